/*
 * Opens the mixed-case screen for the case shown in one item of a mixed-case band. It keeps the
 * item's view holder rather than the case, so the case is looked up from the adapter at tap time.
 * It records a "what's in the case" tap, then sends a market band "Open" event. That event carries
 * the band's object type and id plus the case's merchant, price, rating and free-shipping flag.
 * Last, it starts MixedCaseActivity with only the case as an extra.
 */
package app.market.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import app.promo.MixedCaseSection;
import app.ui2.SubscriptionTrackingEvents;
import app.analytics.Analytics;
import app.bands.BandType;

public final class MixedCaseItemClickListener extends SingleClickListener {

    public final MixedCaseAdapter adapter;
    /**
     * Holding the holder instead of the case lets the listener find whatever item the holder shows
     * when it is tapped.
     */
    public final MixedCaseSection.MixedCaseHolder item;

    public MixedCaseItemClickListener(MixedCaseAdapter adapter,
                                      MixedCaseSection.MixedCaseHolder mixedCase) {
        this.adapter = adapter;
        this.item = mixedCase;
    }

    @Override
    public void onSingleClick(View view) {
        SubscriptionTrackingEvents.TrackingEvent.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.track(BandType.MIXED_CASES, adapter.marketService);

        // The holder's current adapter position is mapped to an item index by
        // config.toItemPosition, and that item is cast to MixedCaseAdapter.ItemHolder to get its
        // case.
        final MixedCase mixedCase = ((MixedCaseAdapter.ItemHolder) adapter.getItem(adapter.config.toItemPosition(item.getAdapterPosition()))).mixedCase;

        // The binder's objectTypeId picks both the value of "Type" and the key under which
        // objectId is sent, so that key changes with the object type.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", adapter.getBandType(),
                "Action", "Open",
                "Type", MixedCaseAdapter.getTypeLabel(adapter.binder.objectTypeId),
                MixedCaseAdapter.getTypeValue(adapter.binder.objectTypeId), adapter.binder.objectId,
                "merchant_id", mixedCase.merchantId,
                "total_price", mixedCase.totalPrice,
                "average_rating", mixedCase.averageRating,
                "qualify_free_shipping", mixedCase.qualifyFreeShipping
        );

        Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);
        // Unlike the merchandizing listener, no source or background extras are added.
        intent.putExtra("mixed_case", mixedCase);
        adapter.activity.startActivity(intent);
    }
}
