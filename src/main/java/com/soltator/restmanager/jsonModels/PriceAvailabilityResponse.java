/*
 * The answer of a price-availability lookup: the market and a map from vintage id to that
 * vintage's price data. Price is the shared amount, type, id and currency shape that other models
 * reuse.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Map;

public class PriceAvailabilityResponse implements Serializable {
    public com.soltator.restmanager.jsonModels.MarketBackend market;
    /**
     * Gson turns the JSON object's string keys into Long ids when it fills this map.
     */
    public Map<Long,com.soltator.restmanager.jsonModels.PriceAvailabilityBackend> vintages;

    public static class Price implements Serializable {
        public double amount;
        public String type;
        public long id;
        public String currency;
    }
}
