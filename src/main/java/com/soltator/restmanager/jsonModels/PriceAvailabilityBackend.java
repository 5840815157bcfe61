package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class PriceAvailabilityBackend implements Serializable {
    public com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price price;
    // The vintage's median price (amount and type: user or market), which the wine page shows
    public com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price median;
    public com.soltator.restmanager.jsonModels.PriceAvailabilityBackend.MyVintage vintage;

    public PriceAvailabilityBackend() {
    }

    public static class MyVintage implements Serializable {
        public Long id;
        public String year;
    }
}
