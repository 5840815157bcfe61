package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserWinePreferenceBackend implements Serializable {
    public com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend.Details details;
    public Long id;
    public long objectId;
    public String objectTypeId;
    public String source;
    public String typeOf;

    public static class Details implements Serializable {
        public float ratio;
    }
}
