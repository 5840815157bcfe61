package app.ui2;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.database.AppDatabase;
import images.WineImageStore;

/**
 * Stores vintages the backend sends (with their wine, winery and image) and reads the derived
 * values of a stored vintage.
 */
public final class ResultParser {
    private ResultParser() {
    }

    /**
     * Saves the vintage with its image, wine and winery, joining the caller's transaction when one
     * is open. The flag is the callers' list-position hint; the stored rows do not depend on it.
     */
    public static void saveVintage(Vintage vintage, boolean forceAtEndOfList) {
        if (vintage == null || vintage.getId() == null) {
            return;
        }
        VintageBackend backend = vintage instanceof VintageBackend ? (VintageBackend) vintage : null;
        boolean alreadyInTransaction = AppDatabase.inTransaction();
        if (!alreadyInTransaction) {
            AppDatabase.beginTransaction();
        }
        try {
            if (backend != null && backend.image != null && backend.image.getLocation() != null) {
                WineImageStore.saveImage(backend.image);
                vintage.setImage_id(backend.image.getLocation());
            }
            WineBackend wine = backend != null ? backend.wine : null;
            if (wine != null && wine.getId() != null) {
                if (wine.winery != null && wine.winery.getId() != null) {
                    AppDatabase.getWineryDao().insertOrReplace(wine.winery);
                    wine.setWinery_id(wine.winery.getId());
                }
                if (wine.image != null && wine.image.getLocation() != null) {
                    WineImageStore.saveImage(wine.image);
                }
                Wine stored = AppDatabase.getWineDao().load(wine.getId());
                // The backend's wine may come without its region: keep the stored one
                if (stored != null && wine.getRegion_id() == null) {
                    wine.setRegion_id(stored.getRegion_id());
                }
                AppDatabase.getWineDao().insertOrReplace(wine);
                vintage.setWine_id(wine.getId());
            }
            Vintage stored = AppDatabase.getVintageDao().load(vintage.getId());
            if (stored != null) {
                // Fields the backend does not send are kept from the stored row
                if (vintage.getDrinking_window_id() == null) {
                    vintage.setDrinking_window_id(stored.getDrinking_window_id());
                }
                if (vintage.getWine_id() == null) {
                    vintage.setWine_id(stored.getWine_id());
                }
                if (vintage.getImage_id() == null) {
                    vintage.setImage_id(stored.getImage_id());
                }
            }
            AppDatabase.getVintageDao().insertOrReplace(vintage);
            if (backend != null && backend.statistics != null) {
                AppDatabase.getDaoSession().getVintageStatisticsDao().insertOrReplace(new VintageStatistics(vintage.getId(),
                        backend.statistics.ratingsAverage, backend.statistics.ratingsCount, backend.statistics.status));
            }
            if (!alreadyInTransaction) {
                AppDatabase.setTransactionSuccessful();
            }
        } finally {
            if (!alreadyInTransaction) {
                AppDatabase.endTransaction();
            }
        }
    }

    public static void storeVintage(Vintage vintage, boolean forceAtEndOfList) {
        saveVintage(vintage, forceAtEndOfList);
    }

    private static Region getRegion(Vintage vintage) {
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        return wine != null ? wine.getLocal_region() : null;
    }

    /** The country code of the vintage's region, or null. */
    public static String getCountry(Vintage vintage) {
        Region region = getRegion(vintage);
        return region != null ? region.getCountry() : null;
    }

    public static String getRegionName(Vintage vintage) {
        Region region = getRegion(vintage);
        return region != null ? region.getName() : null;
    }

    /** The vintage's year as a number; null for a non-vintage or unknown year. */
    public static Integer parseYear(Vintage vintage) {
        if (vintage == null || vintage.getYear() == null) {
            return null;
        }
        try {
            return Integer.valueOf(vintage.getYear().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Screens up to hdpi load the medium image variations, denser screens the large ones
    public static boolean preferMediumImages() {
        return Resources.getSystem().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH;
    }

    /** Whether a campaign was found: both halves of the pair are set. */
    public static boolean hasCampaignPair(Pair<?, ?> pair) {
        return pair != null && pair.first != null && pair.second != null;
    }
}
