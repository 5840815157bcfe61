/*
 * A serializable highlight for one vintage, with nested metadata holding the wine id, vintage
 * year, a price and rating figures. HighlightType pairs a colour string with a drawable id behind
 * getters.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class WineHighlightBackend implements Serializable {
    /**
     * The declared type is a separate highlight type class from another package, not the nested
     * HighlightType below.
     */
    public com.soltator.databasemanager.othermodels.WineHighlightType highlight_type;
    public com.soltator.restmanager.vivinomodels.WineHighlightBackend.Metadata metadata;
    public long vintage_id;

    public static class Metadata implements Serializable {
        public long wine_id;
        public int vintage_year;
        public com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price price;
        public long ratings_count;
        public float ratings_average;
    }

    public static class HighlightType implements Serializable {
        public String textColor;
        public int drawableId;

        public String getTextColor() {
            return textColor;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
