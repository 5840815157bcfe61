package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/** The pickup points the server found around a place (LocationPickerViewModel.pickupLocations). */
public class PickupLocations implements Serializable {
    public List<PickupLocation> pickup_locations;
}
