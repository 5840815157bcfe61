/*
 * A box band that passes all its data to BoxBandAdapter and, for its details, only sets the row's
 * click listener.
 */
package app.ixdatix;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.checkout.ActionClickListener;
import app.soldalin.BoxBandAdapter;

/**
 * Box band of the club itself; a tap on it opens the subscription management screen
 * (ActionClickListener, tag 24).
 */
public final class IxdaTixBandBinder extends BoxBandAdapter {
    /**
     * The management activity arrives twice, as the screen and as the click listener, and both are
     * handed on unchanged.
     */
    public IxdaTixBandBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        // A new listener on each bind replaces whatever an earlier band set on the recycled row.
        holder.itemView.setOnClickListener(new ActionClickListener(this, 24));
    }
}
