/*
 * Runs one wishlist change. A user vintage from the first constructor is queued for removal by its
 * local id. A vintage id goes through WishlistTask.wishlist with its origin and add flag, and the
 * local id that call returns is passed back.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.RemoveFromWishlistWorker;

/** WishlistTask for a vintage known by its id (see WishlistTask). */
public final class WishlistOperation {
    private final UserVintage userVintage;
    private final Long vintageId;
    private final Object origin;
    private final boolean add;

    /**
     * This form only removes, so add is false and no origin is kept.
     */
    public WishlistOperation(UserVintage userVintage) {
        this.userVintage = userVintage;
        this.vintageId = null;
        this.origin = null;
        this.add = false;
    }

    public WishlistOperation(Long vintageId, Object origin, boolean add) {
        this.userVintage = null;
        this.vintageId = vintageId;
        this.origin = origin;
        this.add = add;
    }

    public Long execute() {
        if (userVintage != null) {
            RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
            // A removal returns null, as WishlistTask.execute does.
            return null;
        }
        return WishlistTask.wishlist(vintageId, origin, add);
    }
}
