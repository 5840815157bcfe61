/*
 * Turns a wishlist checkbox toggle into a queued background add or remove. Checking tracks an
 * analytics event and queues an add for the UserVintage found for the item. Unchecking looks up
 * the vintage that findOwnUserVintage returns for the found vintage's local vintage id and queues
 * its removal by local id. When no match is found, nothing is queued; the uncheck case also logs a
 * warning.
 */
package activity.feed;

import android.util.Log;
import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.analytics.Analytics;

public final class WishlistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WishlistAdapter wishlistAdapter;
    public final WishlistAdapter.WishlistItem item;

    public WishlistCheckedListener(WishlistAdapter wishlistAdapter, WishlistAdapter.WishlistItem item) {
        this.wishlistAdapter = wishlistAdapter;
        this.item = item;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignore changes that were not made by the user
        if (!buttonView.isPressed()) {
            return;
        }
    
        UserVintage userVintage = wishlistAdapter.findUserVintage(item);
        if (isChecked) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_WISHLISTED);
        
            if (userVintage != null) {
                AddToWishlistWorker.enqueueWishlist(userVintage);
            }
        } else {
            // A null userVintage short-circuits to null, so the removal is skipped and the warning
            // is logged.
            UserVintage ownUserVintage = userVintage == null ? null
                    : WishlistAdapter.findOwnUserVintage(userVintage.getLocal_vintage().getId());
            if (ownUserVintage != null) {
                final long userVintageId = ownUserVintage.getLocal_id();
                RemoveFromWishlistWorker.enqueueRemoval(userVintageId);
            }
            else {
                Log.w("q", "ownUserVintage is null");
            }
        }
    }
}
