package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class WinePreferenceProfileBackend implements Serializable {
    public List<UserWinePreferenceBackend> interested;
    public List<UserWinePreferenceBackend> uninterested;
    public List<UserWinePreferenceBackend> wineTypes;
    public PricePreferences pricePreferences;

    // The user's bottle price statistics; mean is stored as the median bottle price.
    public static class PricePreferences implements Serializable {
        public float mean;
    }
}
