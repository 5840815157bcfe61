/*
 * A point given as latitude and longitude doubles; PickupLocation uses it.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Location implements Serializable {
    public double latitude;
    public double longitude;
}
