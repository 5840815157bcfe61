package app.market.cards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.Analytics;

/**
 * Listener handling clicks on the bazooka card
 */
public final class BazookaClickListener
        implements View.OnClickListener {

    public final BazookaBand band;
    public final MerchandizingCampaign campaign;
    public final int position;

    public BazookaClickListener(BazookaBand band, MerchandizingCampaign campaign, int position) {
        this.band = band;
        this.campaign = campaign;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Tracks before launching, so the click is recorded even if no activity handles the
        // deeplink.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Message", campaign.headline,
                "Campaign type", campaign.cmsCampaignType,
                "Campaign ID", campaign.cmsContentId,
                "Campaign Name", campaign.cmsCampaignName,
                "action", "click",
                "Band type", "Bazooka",
                "Position of the band", position);
        // BazookaBand attaches this listener only when deeplink is non-null.
        // Starting ACTION_VIEW from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so band.context should be an Activity.
        openDeeplink(band.context, campaign.deeplink);
    }

    /** Opens a campaign's deeplink; a link that no installed activity handles is ignored. */
    static void openDeeplink(Context context, String deeplink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
        } catch (ActivityNotFoundException e) {
            // No installed activity handles this deeplink; the click is ignored.
        }
    }
}
