package mr;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.workers.LoadPriceRangeWorker;

/**
 * The price range and the saved explorer searches (main and store front) that carry it, as kept
 * in the preferences.
 */
public final class PriceRangeProvider {
    private static final String SEARCH_KEY = "PREF_KEY_WINE_EXPLORER_SEARCH_MODEL";
    private static final String STORE_FRONT_SEARCH_KEY = "PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL";

    private PriceRangeProvider() {
    }

    public static WineExplorerSearch createSearch() {
        return new WineExplorerSearch();
    }

    /** The saved explorer search, or a new one when none is saved. */
    public static WineExplorerSearch getSearch() {
        return savedSearch(SEARCH_KEY);
    }

    public static WineExplorerSearch getStoreFrontSearch() {
        return savedSearch(STORE_FRONT_SEARCH_KEY);
    }

    /** The stored price range; when there is none and loadIfMissing is set, a load is scheduled (inferred). */
    public static PriceRange getDefaultRange(boolean loadIfMissing) {
        PriceRange range = LoadPriceRangeWorker.getSavedPriceRange();
        if (range == null && loadIfMissing) {
            LoadPriceRangeWorker.schedule(false);
        }
        return range;
    }

    private static WineExplorerSearch savedSearch(String key) {
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        String json = preferences.getString(key, null);
        WineExplorerSearch search = json != null ? new Gson().fromJson(json, WineExplorerSearch.class) : null;
        return search != null ? search : createSearch();
    }
}
