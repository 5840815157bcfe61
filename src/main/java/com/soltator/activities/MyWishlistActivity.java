/*
 * Configures the shared wine list for the wishlist. It builds the SQL parts on the UV alias: only
 * rows with a wishlisted time, most recent first. The base's extra clause is appended to that
 * condition. The empty layout, the filter and the screen name are set the same way as for the
 * user's own wines.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.winelists.WineListType;

import soltator.web.app.R;

/**
 * The user's own wishlist, most recently wishlisted first; the list is the shared wine list
 * fragment of BaseWineListActivity.
 */
public class MyWishlistActivity extends BaseWineListActivity {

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
        return "My wishlist";
    }

    @Override
    public final String getSortOrder() {
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC";
    }

    @Override
    public final String getWhereClause() {
        // The base's extra clause follows directly after the IS NOT NULL test, so it must supply
        // its own leading operator.
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL" + getExtraWhereClause();
    }

    @Override
    public final WineListType getListType() {
        return WineListType.WISHLISTED_WINES;
    }
}
