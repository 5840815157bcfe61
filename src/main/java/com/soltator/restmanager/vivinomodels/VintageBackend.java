package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import app.database.AppDatabase;

public class VintageBackend extends Vintage {
    public WineImageBackend image;
    public WineBackend wine;
    // The vintage's rating statistics, stored as its VintageStatistics row
    public com.soltator.databasemanager.othermodels.Statistics statistics;

    // Writes this copy over the stored vintage with the same id
    public void update() {
        AppDatabase.getDaoSession().getVintageDao().update(this);
    }
}
