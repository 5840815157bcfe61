package app.market.cards;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.analytics.Analytics;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.soldalin.BandAdapter;

/**
 * Shop band of a coupon campaign: its headline and pitch; a tap opens the campaign's deeplink,
 * where the coupon is applied. Its rows are the campaigns that CartFragment.insertCampaign places.
 */
public final class CampaignCouponBazookaBinder extends BandAdapter<MerchandizingCampaign, RecyclerView.ViewHolder> {

    public CampaignCouponBazookaBinder(BandContext bandContext) {
        super(bandContext);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.CAMPAIGN_COUPON_BAZOOKA;
    }

    @Override
    public String getBandType() {
        return "Campaign coupon bazooka";
    }

    // Its rows are the campaigns placed by insertCampaign: in the band order it loads nothing and
    // hands on to the next band, as the editorial article band does.
    @Override
    public synchronized void handleError(ResultCallback callback) {
        callback.onError();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MerchandizingCampaign campaign = getItem(position);
        TextView row = (TextView) holder.itemView;
        String text = campaign.headline != null ? campaign.headline : "";
        if (campaign.pitch != null) {
            text = text + "<br>" + campaign.pitch;
        }
        row.setText(Html.fromHtml(text));
        // Without a deeplink the row only shows the campaign.
        row.setOnClickListener(campaign.deeplink == null ? null : v -> {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", getBandType(),
                    "Campaign ID", campaign.cmsContentId, "Position of the band", getBandPosition());
            BazookaClickListener.openDeeplink(v.getContext(), campaign.deeplink);
        });
    }
}
