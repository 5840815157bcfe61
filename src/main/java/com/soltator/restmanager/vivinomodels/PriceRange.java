/*
 * Price range data for a currency. price_range holds the overall minimum and maximum, and defaults
 * holds a second minimum and maximum pair, all as whole ints.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

public class PriceRange implements Serializable {
    public Currency currency;
    public Range defaults;
    public com.soltator.restmanager.vivinomodels.PriceRange.PriceRangeInfo price_range;

    public PriceRange() {
    }

    public static class PriceRangeInfo implements Serializable {
        public int minimum;
        public int maximum;
    }
}
