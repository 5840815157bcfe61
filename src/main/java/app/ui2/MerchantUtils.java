/*
 * Stores a merchant from the backend in the local Merchant table and returns nothing. A
 * MerchantBackend with an image location has its image saved to the image store, and that location
 * becomes the merchant's image id before the row is inserted or replaced. The save, store and
 * storeMerchant methods all delegate to saveMerchant.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.database.AppDatabase;
import images.WineImageStore;

/** Keeps merchants the backend sends in the local Merchant table (with their logo). */
public final class MerchantUtils {
    private MerchantUtils() {
    }

    public static void saveMerchant(Merchant merchant) {
        // A merchant without an id has no row key, so nothing is stored for it.
        if (merchant == null || merchant.getId() == null) {
            return;
        }
        if (merchant instanceof MerchantBackend) {
            MerchantBackend backend = (MerchantBackend) merchant;
            if (backend.image != null && backend.image.getLocation() != null) {
                WineImageStore.saveImage(backend.image);
                merchant.setImage_id(backend.image.getLocation());
            }
        }
        AppDatabase.getMerchantDao().insertOrReplace(merchant);
    }

    public static void save(Merchant merchant) {
        saveMerchant(merchant);
    }

    public static void store(Merchant merchant) {
        saveMerchant(merchant);
    }

    public static void storeMerchant(Merchant merchant) {
        saveMerchant(merchant);
    }
}
