package com.soltator.marketsection.activities;

import app.database.AppDatabase;
import app.deeplink.RegionBrowserActivityBase;

/**
 * Concrete activity; everything else comes from RegionBrowserActivityBase.
 */
public class RegionBrowserActivity extends RegionBrowserActivityBase {

    public RegionBrowserActivity() {
        // The database that the screen's injection hands in (AppModule's)
        addOnContextAvailableListener(context -> daoSession = AppDatabase.getInstance());
    }
}
