/*
 * Opens the mixed-case screen when a merchandizing campaign card or its button is tapped. It first
 * records a "what's in the case" tap and a market band "Open" event keyed by the campaign id. It
 * then starts MixedCaseActivity with the loaded case, the card background and two source tags,
 * using the adapter's activity.
 */
package app.market.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.Analytics;
import app.bands.BandType;
import app.ui2.SubscriptionTrackingEvents;

public final class MerchandizingMixedCaseClickListener extends SingleClickListener {

    /**
     * The adapter supplies marketService for tracking, the band type label and the activity that
     * starts the screen.
     */
    public final MerchandizingMixedCaseAdapter adapter;
    public final MerchandizingCampaign campaign;

    public MerchandizingMixedCaseClickListener(MerchandizingMixedCaseAdapter adapter,
                                               MerchandizingCampaign campaign) {
        this.adapter = adapter;
        this.campaign = campaign;
    }

    @Override
    public void onSingleClick(View view) {
        SubscriptionTrackingEvents.TrackingEvent.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.track(BandType.MERCHANDIZING_MIXED_CASE, adapter.marketService);
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", adapter.getBandType(),
                "Action", "Open",
                "Id", campaign.config.campaignId);
        Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);
        // Tags the source with the campaign id, so campaign 12 gives "merch-mixed-case-12", while
        // mixed_case_source stays the same for every campaign.
        intent.putExtra("source", "merch-mixed-case-" + campaign.config.campaignId);
        // putExtra only accepts a Serializable or Parcelable value here. The adapter attaches this
        // listener only when loadedMixedCase is non-null.
        intent.putExtra("mixed_case", campaign.loadedMixedCase);
        // This may be the empty string set by the adapter's handleError.
        intent.putExtra("mixed_case_background", campaign.cardBackgroundImage);
        intent.putExtra("mixed_case_source", "merch-mixed-case");
        adapter.activity.startActivity(intent);
    }
}
