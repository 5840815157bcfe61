/*
 * A place as the backend sends it, extending Place with coordinates, external reference ids and
 * region statistics.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import java.io.Serializable;

public class PlaceBackend extends Place {
    /**
     * Coordinates come twice: as nullable latitude and longitude, and in the nested Location as
     * primitive lat and lng.
     */
    public Double latitude;
    public com.soltator.jsonModels.PlaceBackend.Location location;
    public Double longitude;
    public com.soltator.jsonModels.PlaceBackend.References references;
    public RegionBackend.Statistics statistics;

    /**
     * The place's ids on Foursquare and Google Places.
     */
    public static class References implements Serializable {
        public String foursquare;
        public String google_places;
    }

    public static class Location implements Serializable {
        public double lat;
        public double lng;
    }
}
