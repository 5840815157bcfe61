/*
 * Configures the shared wine list screen to show the user's cellar: it keeps vintages with a
 * positive cellar count, sorts them by when they were cellared, and puts the list's feed settings
 * into cellar mode.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.feed.FeedSettings;

import app.winelists.WineListType;

import soltator.web.app.R;

public class CellarListActivity extends BaseWineListActivity {

    @Override
    public final int getEmptyLayoutResId() {
        return R.layout.no_wines_cellar;
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Override
    public final String getScreenName() {
        return "My cellar";
    }

    @Override
    public final String getSortOrder() {
        // A row with Cellared_at set sorts by that time, and otherwise by Created_at, newest
        // first.
        return "CASE WHEN UV." + UserVintageDao.Properties.Cellared_at.columnName + " IS NOT NULL THEN UV." + UserVintageDao.Properties.Cellared_at.columnName + " ELSE UV." +
                UserVintageDao.Properties.Created_at.columnName + " END DESC";
    }

    @Override
    public final String getWhereClause() {
        // Any extra clause from the enabled filter is appended to the cellar-count condition.
        return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0" + getExtraWhereClause();
    }

    @Override
    public final WineListType getListType() {
        return WineListType.MYCOLLECTION_WINES;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads wineListFragment after super.onCreate, so it relies on the base class having
        // created it there.
        FeedSettings feedSettings = wineListFragment.feedSettings;
        feedSettings.cellarMode = true;
        feedSettings.actionType = UserVintageUnified.ActionType.WAS_ADDED_CELLAR;
    }
}
