/*
 * Holds the user-vintage payload as a plain serializable object that does not extend the stored
 * model, adding an activity id and a local label id. Its review uses the stored Review type. The
 * nested ScanLocation is also used by UserVintageBackend. Setters exist for the local label id,
 * the update time and a correction's user vintage id.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import java.io.Serializable;
import java.util.List;

public class UserVintageUnifiedBackend implements Serializable {
    public String activityId;
    public com.soltator.databasemanager.vivinomodels.Corrections corrections;
    public String deleted_at;
    public com.soltator.databasemanager.vivinomodels.DrinkingWindow drinking_window;
    public WineImageBackend image;
    public Long label_id;
    public LabelScanBackend label_scan;
    public PriceBackend price;
    public Review review;
    public com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend.ScanLocation scan_location;
    public VintageBackend vintage;
    /**
     * Primitive long, so it is 0 until JSON supplies it or setLocal_label_id is called.
     */
    public long local_label_id;
    public String updated_at;

    public UserVintageUnifiedBackend() {
    }

    public void setLocal_label_id(long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * The corrections field above does not use this nested type; it uses the stored Corrections
     * model.
     */
    public static class Corrections implements Serializable {
        public List<Long> grapes;
        public Long userVintageId;

        public void setUserVintageId(Long userVintageId) {
            this.userVintageId = userVintageId;
        }
    }

    /** The place where the label was scanned, as the server sends it. */
    public static class ScanLocation extends com.soltator.jsonModels.PlaceBackend implements Serializable {
    }
}
