/*
 * Fixed count for a review section: type 0 yields 2, and every other type, including any
 * unexpected value, yields 7.
 */
package app.listeners2;

import app.review.ReviewSection;

public final class MaxCountProvider implements ReviewSection.LimitSource {

    public final int type;

    public MaxCountProvider(int i) {
        this.type = i;
    }

    @Override
    public final int getLimit() {
        switch (this.type) {
            case 0:
                return 2;
            default:
                return 7;
        }
    }
}
