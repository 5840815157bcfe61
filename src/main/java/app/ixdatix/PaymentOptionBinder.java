/*
 * Fills a subscription box band with a payment warning when the subscription's status is
 * ISSUE_PAYMENT. The adapter state set up by the constructor supplies the subscription, and the
 * band's payment button is handed an ActionClickListener bound to this binder.
 */
package app.ixdatix;

import android.view.View;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.checkout.ActionClickListener;
import app.soldalin.BoxBandAdapter;

/**
 * Box band for a subscription whose payment had a problem; its payment button opens the payment
 * options (ActionClickListener, tag 25).
 */
public final class PaymentOptionBinder extends BoxBandAdapter {
    public PaymentOptionBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        // Binds nothing unless the subscription status is ISSUE_PAYMENT.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            // The title string, the two ruby colours and the payment problem text all come from
            // resources and are passed to the shared bindMessage.
            bindMessage(holder, R.string.attention_required,
                    R.color.ruby_bright, R.color.ruby_bold,
                    R.string.payment_problem_message);
            holder.paymentButton.setVisibility(View.VISIBLE);
            // The button is only shown and wired inside this branch, so other statuses bind no
            // click for it here.
            holder.paymentButton.setOnClickListener(new ActionClickListener(this, 25));
        }
    }
}
