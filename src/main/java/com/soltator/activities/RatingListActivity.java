/*
 * Configures the shared wine list of BaseWineListActivity to show the user's rated wines. These
 * are the rows of the user-vintage table, aliased UV, that have a review id, sorted by creation
 * time with the newest first. Filtering is on, and an empty list shows the cellar empty layout.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.winelists.WineListType;

import soltator.web.app.R;

/**
 * The wines the user has rated, newest rating first; the list is the shared wine list
 * fragment of BaseWineListActivity.
 */
public class RatingListActivity extends BaseWineListActivity {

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
        return "My ratings";
    }

    @Override
    public final String getSortOrder() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public final String getWhereClause() {
        // getExtraWhereClause is appended right after "IS NOT NULL" with nothing in between, so
        // any clause it returns must start with its own connector to form valid SQL.
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL" + getExtraWhereClause();
    }

    @Override
    public final WineListType getListType() {
        return WineListType.RATED_WINES;
    }
}
