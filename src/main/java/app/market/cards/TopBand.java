/*
 * Shows each MerchandizingCampaign item of the band as one text row. createViewHolder makes a
 * full-width TextView, and bindViewHolder builds an HTML string from the campaign texts and
 * attaches a click listener that passes the deeplink and the stored activity to
 * BazookaClickListener.openDeeplink.
 */
package app.market.cards;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.bands.BandType;
import app.context.BandContext;
import app.soldalin.BandAdapter;

/**
 * Banner at the top of the shop: the headline and subheader of each campaign placed in it; a tap
 * opens the campaign's deeplink.
 */
public final class TopBand extends BandAdapter<MerchandizingCampaign, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public TopBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.TOP_BAND;
    }

    @Override
    public String getBandType() {
        return "Top band";
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MerchandizingCampaign campaign = getItem(position);
        TextView row = (TextView) holder.itemView;
        // A missing headline becomes an empty string, so the text never reads "null"; with only a
        // subheader the text starts with a break, e.g. "<br>Free shipping".
        String text = campaign.headline != null ? campaign.headline : "";
        if (campaign.subheader != null) {
            text = text + "<br>" + campaign.subheader;
        }
        // Html.fromHtml turns the <br> into a line break and also renders any markup inside the
        // campaign texts.
        row.setText(Html.fromHtml(text));
        // The listener is cleared when there is no deeplink, because rows are recycled and could
        // otherwise keep the click of an earlier campaign.
        row.setOnClickListener(campaign.deeplink == null ? null
                : v -> BazookaClickListener.openDeeplink(activity, campaign.deeplink));
    }
}
