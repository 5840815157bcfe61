package com.soltator.models;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import soltator.web.app.R;

/** The order of the explore results: the field they are sorted by, the direction and its label. */
public final class ExploreResultsSortData {
    public static final ExploreResultsSortData BEST_PICKS = new ExploreResultsSortData("best_picks", "desc", "Best picks");
    public static final ExploreResultsSortData HIGHEST_RATED = new ExploreResultsSortData("ratings_average", "desc", "Highest rated");
    public static final ExploreResultsSortData RELEVANCE = new ExploreResultsSortData("relevance", "desc", "Relevance");

    public final String orderBy;
    public final String order;
    public final String label;

    public ExploreResultsSortData(String orderBy, String order, String label) {
        this.orderBy = orderBy;
        this.order = order;
        this.label = label;
    }

    /** The label of the sort button. */
    public String getSortByText() {
        return label;
    }

    /** The order a sort menu item picks; other items keep the fallback. */
    public static ExploreResultsSortData getExploreResultsSortData(int menuItemId, ExploreResultsSortData fallback) {
        if (menuItemId == R.id.action_best_picks) {
            return BEST_PICKS;
        }
        return fallback;
    }

    // A typed search is sorted by relevance, a filter-only one by rating (inferred)
    public static ExploreResultsSortData getDefaultSorting(WineExplorerSearch filterState, String searchState) {
        return TextUtils.isEmpty(searchState) ? HIGHEST_RATED : RELEVANCE;
    }
}
