/*
 * Picks the box band message from the status of the subscription's previous box. BUILDING and
 * READY share a being-prepared message, SKIPPED shows a skipped-box message, and ISSUE_GENERATION
 * shows a delayed message with the contact button. Any other status, or no previous box, leaves
 * the holder as it is.
 */
package app.soldalin;

import android.view.View;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;

public final class PreviousBoxBinder extends BoxBandAdapter {
    public PreviousBoxBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public final void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        // Guards every read of boxPrevious below. subscriptionInfo itself must be non-null.
        if (subscriptionInfo.boxPrevious != null) {
            // Calling equals on the constants means a null status matches no branch and nothing is
            // bound.
            if (BoxStatus.BUILDING.equals(subscriptionInfo.boxPrevious.status) ||
                    BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status)) {
                bindMessage(holder, R.string.your_box_is_being_prepared,
                        R.color.grapevine_bright, R.color.grapevine_bold,
                        R.string.box_status_your_box_is_being_prepared_message);

                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_vwc_box);
            } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                bindMessage(holder, R.string.you_skipped_your_previous_box,
                        R.color.cork_bright, R.color.cork_bold,
                        R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);

                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)) {
                bindMessage(holder, R.string.your_box_is_delayed,
                        R.color.cork_bright, R.color.cork_bold,
                        R.string.box_status_issue_generation);

                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_no_match);
                // Only the delayed case sets the contact button visible; this method never hides
                // it again.
                holder.contactButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
