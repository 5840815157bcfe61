/*
 * A pickup point: id, hours, coordinates and a map string; CartBackend holds one as
 * pickup_location_details.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class PickupLocation implements Serializable {
    public String hours;
    public String id;
    public Location location;
    public String map;
}
