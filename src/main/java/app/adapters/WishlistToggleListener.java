/*
 * Adds a vintage to the wishlist or removes it when the user toggles a row's check box, then
 * records the choice in analytics. The row's vintage comes from the owning list fragment, with the
 * fragment's header rows subtracted from the holder's position.
 */
package app.adapters;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.analytics.Analytics;
import app.stats.StatisticsViewHolder;
import app.ui2.UserVintageUtils;

/**
 * Toggles wishlist state on wishlist toggle.
 */
public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final IxdaTixListFragment owner;
    public final StatisticsViewHolder holder;

    public WishlistToggleListener(IxdaTixListFragment owner, StatisticsViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes made while the button is pressed take effect; a setChecked call during
        // binding leaves the wishlist alone.
        if (buttonView.isPressed()) {
            // For example, holder position 3 with one header row gives vintage index 2.
            final int vintagePosition = holder.getAdapterPosition() - owner.getHeaderCount();
            Vintage vintage = owner.getVintageAt(vintagePosition);
            if (vintage != null) {
                UserVintage userVintage = UserVintageUtils.findByVintage(vintage.getId());
                // A vintage with no local UserVintage gets one created, so both the add path and
                // the remove path have an entry to use.
                if (userVintage == null) {
                    userVintage = UserVintageUtils.createForVintage(vintage.getId());
                }
                if (holder.checkBox.isChecked()) {
                    AddToWishlistWorker.enqueueWishlist(userVintage);
                } else {
                    RemoveFromWishlistWorker.removeFromWishlist(userVintage.getLocal_id());
                }
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
                        "Screen", owner.merchant != null ? "Merchant Storefront" : "Explore",
                        "Action", holder.checkBox.isChecked() ? "Select" : "Unselect"
                );
            }
        }
    }
}
