package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.jsonModels.PlaceBackend;

/**
 * A price as the backend sends it: the stored price with the place it was paid at and its type.
 */
public class PriceBackend extends Price {
    public PlaceBackend location;
    public String type;
}
