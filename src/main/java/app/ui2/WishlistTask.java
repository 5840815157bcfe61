package app.ui2;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.database.AppDatabase;

import java.util.Date;

/**
 * Adds a vintage to the signed-in user's wishlist, or takes a user vintage off it: the local row
 * changes at once and a worker tells the backend.
 */
public final class WishlistTask implements Runnable {
    private final UserVintage userVintage;
    private final Vintage vintage;
    private final Object origin;
    private final boolean add;

    /** Takes the user vintage off the wishlist. */
    public WishlistTask(UserVintage userVintage) {
        this.userVintage = userVintage;
        this.vintage = null;
        this.origin = null;
        this.add = false;
    }

    /**
     * Puts the vintage on (add) or off the wishlist. The origin is the local id of the label scan
     * the wish starts from (a Long), or the screen it was made on, which is not stored.
     */
    public WishlistTask(Vintage vintage, Object origin, boolean add) {
        this.userVintage = null;
        this.vintage = vintage;
        this.origin = origin;
        this.add = add;
    }

    @Override
    public void run() {
        execute();
    }

    /** The local id of the wishlisted user vintage; null when one was taken off. */
    public Long execute() {
        if (userVintage != null) {
            RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
            return null;
        }
        if (vintage == null || vintage.getId() == null) {
            return null;
        }
        UserVintage entry = UserVintageUtils.findByVintage(vintage.getId());
        if (!add) {
            if (entry != null) {
                RemoveFromWishlistWorker.enqueueRemoval(entry.getLocal_id());
            }
            return null;
        }
        if (entry == null) {
            LabelScan labelScan = origin instanceof Long ? AppDatabase.getLabelScanDao().load((Long) origin) : null;
            entry = labelScan != null ? UserVintageUtils.createForScan(labelScan, vintage.getId())
                    : UserVintageUtils.createForVintage(vintage.getId());
        }
        entry.setWishlisted_at(new Date());
        entry.update();
        AddToWishlistWorker.enqueueWishlist(entry);
        return entry.getLocal_id();
    }
}
