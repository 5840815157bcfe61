package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;

import java.io.Serializable;

/** A country as the backend sends it; the cache stores it as the Country row it extends. */
public class CountryBackend extends Country implements Serializable {
    // The features of the app's market in this country (MarketSettings): deals, the virtual cellar
    public Boolean has_deals;
    public Boolean has_vc;
}
