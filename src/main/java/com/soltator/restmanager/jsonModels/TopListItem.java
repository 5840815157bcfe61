/*
 * A top-list ranking row extended with the ranked vintage as the backend sends it, read through
 * getVintage.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class TopListItem extends com.soltator.databasemanager.vivinomodels.VintageTopListRanking implements Serializable {
    public VintageBackend vintage;

    public VintageBackend getVintage() {
        return vintage;
    }
}
