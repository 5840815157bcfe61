/*
 * Fills the box band shared through BoxBandAdapter with a delivery-address warning, but only when
 * the subscription status is ISSUE_SHIPPING; for any other status, bindBandDetails leaves the
 * holder unchanged. The constructor passes every argument to BoxBandAdapter, which supplies
 * subscriptionInfo and bindMessage.
 */
package app.soldalin;

import android.view.View;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.checkout.ActionClickListener;

public final class IssueShippingBinder extends BoxBandAdapter {
    public IssueShippingBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public final void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        // Calling equals on the constant means a null status simply skips the warning;
        // subscriptionInfo itself must be non-null.
        if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            bindMessage(holder, R.string.attention_required,
                    R.color.ruby_bright, R.color.ruby_bold,
                    R.string.there_was_a_problem_with_your_chosen_delivery_address);

            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_delivery_problem);
            // The date text is emptied but the view is kept visible, so it still takes up its
            // space in the layout.
            holder.untilDate.setText("");
            holder.untilDate.setVisibility(View.VISIBLE);
            holder.addressButton.setVisibility(View.VISIBLE);
            holder.addressButton.setOnClickListener(new ActionClickListener(this, 26));
        }
    }
}
