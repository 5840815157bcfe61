/*
 * Fills the box band shared through BoxBandAdapter with an attention-required preview message in
 * cork colours. bindBandDetails has no status check, so it binds the same content whenever it is
 * called. It shows the on-hold image, the new-selection view with a click listener, and the
 * contact button.
 */
package app.soldalin;

import android.view.View;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.checkout.TaggedClickListener;

public final class PreviewIssueBinder extends BoxBandAdapter {
    public PreviewIssueBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public final void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        bindMessage(holder, R.string.attention_required,
                R.color.cork_bright, R.color.cork_bold,
                R.string.preview_issue_message);

        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_on_hold);
        holder.newSelectionView.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so a recycled holder never keeps a listener from
        // another binder.
        holder.newSelectionView.setOnClickListener(new TaggedClickListener(this, 23));
        holder.contactButton.setVisibility(View.VISIBLE);
    }
}
