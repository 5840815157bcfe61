/*
 * A user's vintage as the backend sends it, extending the stored UserVintage with nested objects:
 * the vintage, label scan, image, price, review, corrections, drinking window and scan location.
 * It also holds deletion and update timestamps as strings.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageBackend extends UserVintage {
    public Corrections corrections;
    public String deleted_at;
    public DrinkingWindow drinking_window;
    public WineImageBackend image;
    public Long label_id;
    public LabelScanBackend label_scan;
    public PriceBackend price;
    public ReviewBackend review;
    /**
     * Reuses the ScanLocation type nested in UserVintageUnifiedBackend.
     */
    public UserVintageUnifiedBackend.ScanLocation scan_location;
    public VintageBackend vintage;
    public String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }
}
