package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;
import app.database.AppDatabase;
import java.util.List;

public class WineBackend extends Wine {
    public List grapes;
    public WineImageBackend image;
    public WineryBackend winery;

    // Writes this copy over the stored wine with the same id
    public void update() {
        AppDatabase.getDaoSession().getWineDao().update(this);
    }
}
