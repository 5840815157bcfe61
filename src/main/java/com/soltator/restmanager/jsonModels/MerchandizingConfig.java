/*
 * Names where merchandising goes on a screen: a Section constant and a Location that pairs a
 * section with an int index.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MerchandizingConfig implements Serializable {

    public static enum Section {
        TOP,
        ABOVE_SUPERCARDS,
        IN_SUPERCARDS,
        BELOW_SUPERCARDS;
    }

    public static class Location implements Serializable {
        public com.soltator.restmanager.jsonModels.MerchandizingConfig.Section section;
        /**
         * Primitive int, so it stays 0 when the JSON omits it; nothing here checks its range.
         */
        public int index;

        public com.soltator.restmanager.jsonModels.MerchandizingConfig.Section getSection() {
            return section;
        }
    }
}
