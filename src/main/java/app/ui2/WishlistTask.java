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
    private final Long vintageId;
    private final Object origin;
    private final boolean add;

    /** Takes the user vintage off the wishlist. */
    public WishlistTask(UserVintage userVintage) {
        this.userVintage = userVintage;
        this.vintageId = null;
        this.origin = null;
        this.add = false;
    }

    /**
     * Puts the vintage on (add) or off the wishlist. The origin is the local id of the label scan
     * the wish starts from (a Long), or the screen it was made on, which is not stored.
     */
    public WishlistTask(Vintage vintage, Object origin, boolean add) {
        this.userVintage = null;
        this.vintageId = vintage != null ? vintage.getId() : null;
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
        return wishlist(vintageId, origin, add);
    }

    static Long wishlist(Long vintageId, Object origin, boolean add) {
        if (vintageId == null) {
            return null;
        }
        UserVintage entry = UserVintageUtils.findByVintage(vintageId);
        if (!add) {
            if (entry != null) {
                RemoveFromWishlistWorker.enqueueRemoval(entry.getLocal_id());
            }
            return null;
        }
        if (entry == null) {
            LabelScan labelScan = origin instanceof Long ? AppDatabase.getLabelScanDao().load((Long) origin) : null;
            entry = labelScan != null ? UserVintageUtils.createForScan(labelScan, vintageId)
                    : UserVintageUtils.createForVintage(vintageId);
        }
        entry.setWishlisted_at(new Date());
        entry.update();
        AddToWishlistWorker.enqueueWishlist(entry);
        return entry.getLocal_id();
    }
}
