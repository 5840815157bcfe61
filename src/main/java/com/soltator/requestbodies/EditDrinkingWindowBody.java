/*
 * Wraps a start year and an end year in a nested drinking_window object.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class EditDrinkingWindowBody implements Serializable {
    public DrikingWindow drinking_window;

    public EditDrinkingWindowBody() {
    }

    public EditDrinkingWindowBody(DrikingWindow drinkingWindow) {
        this.drinking_window = drinkingWindow;
    }

    /**
     * Both years are ints, so an instance made with the empty constructor holds 0 for each.
     */
    public static class DrikingWindow implements Serializable {
        public int start_year;
        public int end_year;

        public DrikingWindow() {
        }

        public DrikingWindow(int startYear, int endYear) {
            this.start_year = startYear;
            this.end_year = endYear;
        }
    }
}
