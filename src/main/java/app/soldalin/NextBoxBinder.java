/*
 * Fills the next-box row from a single check of subscriptionInfo.boxNext.status against SKIPPED,
 * which picks the message, colors, icon and button for that state. The method only makes views
 * visible and hides none, so it relies on them starting hidden in the row layout.
 */
package app.soldalin;

import android.view.View;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.ActivityHost;
import app.checkout.TaggedClickListener;

/**
 * Box band for the next box while it is scheduled or skipped: its date, skip (scheduled) or unskip
 * (skipped), both wired by BoxBandAdapter, and the subscription's cancel (TaggedClickListener, tag 22).
 */
public final class NextBoxBinder extends BoxBandAdapter {
    public NextBoxBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext, activity, ixdaTix, subscriptionInfo, clickListener);
    }

    @Override
    public void bindBandDetails(BoxBandAdapter.BoxViewHolder holder) {
        // Any status other than SKIPPED, null included, takes the scheduled branch, but boxNext
        // itself must be non-null.
        boolean skipped = BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status);
        if (skipped) {
            bindMessage(holder, R.string.you_skipped_your_next_box, R.color.cork_bright, R.color.cork_bold,
                    R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);
        } else {
            bindMessage(holder, R.string.your_next_box, R.color.grapevine_bright, R.color.grapevine_bold, R.string.skip_cancel_any_time);
        }
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(skipped ? R.drawable.ic_on_hold : R.drawable.ic_vwc_box);
        // The date line appears only when a scheduled date exists, formatted in the medium date
        // style of the locale from AppSettings.
        if (subscriptionInfo.boxNext.scheduledFor != null) {
            holder.untilDate.setText(activity.getString(R.string.your_next_box_date,
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, app.settings.AppSettings.getInstance().getLocale()).format(subscriptionInfo.boxNext.scheduledFor)));
            holder.untilDate.setVisibility(View.VISIBLE);
        }
        (skipped ? holder.unskipButton : holder.skipButton).setVisibility(View.VISIBLE);
        // The cancel view is looked up in the row itself, so the row layout must contain
        // cancel_subscription or the next line throws NullPointerException.
        View cancel = holder.itemView.findViewById(R.id.cancel_subscription);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new TaggedClickListener(this, 22));
    }
}
