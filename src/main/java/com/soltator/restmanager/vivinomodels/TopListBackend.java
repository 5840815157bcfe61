package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import java.util.List;

public class TopListBackend extends TopList {
    public List<com.soltator.restmanager.jsonModels.TopListItem> items;

    // Nothing is derived from the JSON after Gson fills this model, so there is nothing to rebuild
    public void restore() {
    }
}
