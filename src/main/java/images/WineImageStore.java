package images;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.AppDatabase;

/**
 * Keeps a server image in the local image table, keyed by its location, so rows that store the
 * location as an image id can find its variations offline.
 */
public final class WineImageStore {

    private WineImageStore() {
    }

    public static void saveImage(WineImageBackend backend) {
        WineImage wineImage = new WineImage();
        wineImage.setLocation(backend.getLocation());
        ImageVariations variations = backend.variations;
        if (variations != null) {
            wineImage.setVariation_small_square(variations.small_square);
            wineImage.setVariation_medium_square(toUri(variations.medium_square));
            wineImage.setVariation_large(toUri(variations.large));
            wineImage.setBottle_large(variations.bottle_large);
            wineImage.setPlaceholder(variations.placeholder);
        }
        AppDatabase.getWineImageDao().insertOrReplace(wineImage);
    }

    private static Uri toUri(String location) {
        return location != null ? Uri.parse(location) : null;
    }
}
