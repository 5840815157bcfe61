package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import app.database.AppDatabase;
import app.filters.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the explore links the app opens itself, and opens the explore filters.
 */
public final class DeepLinkBuilder {
    // The web host the app's links use (the manifest's intent filters)
    private static final String EXPLORE_URL = "https://www.wineapp.example/explore";

    /** Posted when the explorer's search was changed, so the results reload. */
    public static final class SearchUpdatedEvent {
        public final WineExplorerSearch search;

        public SearchUpdatedEvent(WineExplorerSearch search) {
            this.search = search;
        }
    }

    private DeepLinkBuilder() {
    }

    /** The explore link for a query string such as "wine_type_ids[]=1&min_rating=4". */
    public static String buildUrl(String exploreQuery) {
        if (TextUtils.isEmpty(exploreQuery)) {
            return EXPLORE_URL;
        }
        if (exploreQuery.startsWith("http")) {
            return exploreQuery;
        }
        String query = exploreQuery.startsWith("?") ? exploreQuery.substring(1) : exploreQuery;
        return EXPLORE_URL + "?" + query;
    }

    public static String build(String exploreQuery) {
        return buildUrl(exploreQuery);
    }

    /** The ids of the stored wine styles, in id order. */
    public static List<Long> getWineStyleIds() {
        List<Long> ids = new ArrayList<>();
        for (WineStyle style : AppDatabase.getWineStyleDao().queryBuilder().orderAsc(WineStyleDao.Properties.Id).list()) {
            ids.add(style.getId());
        }
        return ids;
    }

    // Wine types carry no image in the local store: the card shows its placeholder
    public static WineImage wineTypeImage(int wineTypeId) {
        return null;
    }

    /** Opens the explore results with the filter's page open on them (ExploreResultsActivity). */
    public static void openFilter(FilterType filterType, Context context) {
        ExploreSearchParams params = new ExploreSearchParams(context);
        params.openFilterType = filterType;
        params.launchResults();
    }
}
