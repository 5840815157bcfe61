/*
 * One stored wine preference: the object it concerns by id and type id, its source, its kind
 * (typeOf) and details holding a ratio.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserWinePreferenceBackend implements Serializable {
    public com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend.Details details;
    public Long id;
    public long objectId;
    public com.soltator.databasemanager.vivinomodels.ObjectTypeId objectTypeId;
    public com.soltator.databasemanager.vivinomodels.Source source;
    public com.soltator.databasemanager.vivinomodels.TypeOf typeOf;

    public static class Details implements Serializable {
        /**
         * Primitive float, so it is 0 when the JSON omits it.
         */
        public float ratio;
    }
}
