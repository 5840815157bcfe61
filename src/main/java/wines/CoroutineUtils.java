package wines;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.database.AppDatabase;
import images.WineImageStore;

/** Stores wines as the backend sends them, with their winery and image. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /**
     * Saves the wine, its winery and its image, keeping the stored region when the backend's copy
     * has none. The flag is the callers' list-position hint; the stored rows do not depend on it.
     */
    public static void saveWine(WineBackend wine, boolean forceAtEndOfList) {
        if (wine == null || wine.getId() == null) {
            return;
        }
        if (wine.winery != null && wine.winery.getId() != null) {
            AppDatabase.getWineryDao().insertOrReplace(wine.winery);
            wine.setWinery_id(wine.winery.getId());
        }
        if (wine.image != null && wine.image.getLocation() != null) {
            WineImageStore.saveImage(wine.image);
        }
        Wine stored = AppDatabase.getWineDao().load(wine.getId());
        if (stored != null && wine.getRegion_id() == null) {
            wine.setRegion_id(stored.getRegion_id());
        }
        AppDatabase.getWineDao().insertOrReplace(wine);
    }
}
