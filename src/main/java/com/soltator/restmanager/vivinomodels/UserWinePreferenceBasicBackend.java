package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import java.io.Serializable;

/**
 * One entry of a wine preference form: the object liked or disliked, or a wine type with its
 * rating ratio.
 */
public class UserWinePreferenceBasicBackend implements Serializable {
    public ObjectTypeId object_type_id;
    public long object_id;
    public Float ratio;

    public UserWinePreferenceBasicBackend() {
    }

    public UserWinePreferenceBasicBackend(ObjectTypeId objectTypeId, long objectId) {
        this.object_type_id = objectTypeId;
        this.object_id = objectId;
    }

    public UserWinePreferenceBasicBackend(int wineTypeId, Float ratio) {
        this.object_id = wineTypeId;
        this.ratio = ratio;
    }
}
