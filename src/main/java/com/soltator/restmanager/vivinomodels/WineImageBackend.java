/*
 * Adds image variations and a mobile string to the stored wine image.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineImage;

public class WineImageBackend extends WineImage {
    public ImageVariations variations;
    public String mobile;

    public WineImageBackend() {
    }
}
