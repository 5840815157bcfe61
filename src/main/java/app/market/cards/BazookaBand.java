/*
 * Renders merchandising campaigns as cards in a RecyclerView band. onCreateViewHolder inflates the
 * intro layout into a BazookaViewHolder, and onBindViewHolder fills it from the
 * MerchandizingCampaign at that position. Binding sets the headline color, both images through
 * Picasso, the HTML headline and a click listener that opens the campaign deeplink, then reports
 * the band as shown. Each of these is set or cleared on every path, because holders are reused
 * across campaigns.
 */
package app.market.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.bands.BandType;
import app.soldalin.BandAdapter;
import app.context.BandContext;
import com.squareup.picasso.Picasso;

/**
 * Band to display merchandising campaigns
 */
public final class BazookaBand extends BandAdapter {

    /**
     * Kept so that BazookaClickListener can start the deeplink activity from it.
     */
    public final Context context;

    public BazookaBand(BandContext bandContext, Context context) {
        super(bandContext);
        this.context = context;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.BAZOOKA;
    }

    @Override
    public final String getBandType() {
        return "Bazooka";
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BazookaViewHolder(inflateBand(parent, R.layout.market_bazooka_intro));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BazookaViewHolder holder = (BazookaViewHolder) viewHolder;
        MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);
        // The color captured when the holder was created is restored first. Without this, a reused
        // holder would keep the previous campaign's headline color when this campaign has no color
        // or one that cannot be parsed.
        holder.messageView.setTextColor(holder.defaultTextColors);
        if (!TextUtils.isEmpty(campaign.headlineColor)) {
            try {
                // Color.parseColor throws on a string it does not recognise, and the catch below
                // absorbs that.
                int color = Color.parseColor(campaign.headlineColor);
                holder.messageView.setTextColor(color);
            } catch (Exception e) {
                // an unparsable color keeps the default text color
            }
        }
        Picasso.get().load(campaign.cardBackgroundImage).into(holder.backgroundView, null);
        Picasso.get().load(campaign.cardForegroundImage).into(holder.foregroundView, null);
        if (!TextUtils.isEmpty(campaign.headline)) {
            // The headline is parsed as HTML, so markup in it is rendered rather than shown as
            // plain text.
            holder.messageView.setText(Html.fromHtml(campaign.headline));
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.messageView.setVisibility(View.GONE);
        }
        // The listener is cleared when there is no deeplink, so a reused view cannot still open
        // the previous campaign's link.
        if (campaign.deeplink != null) {
            holder.itemView.setOnClickListener(new BazookaClickListener(this, campaign, position));
        } else {
            holder.itemView.setOnClickListener(null);
        }

        // This runs on every bind, so a card scrolled back into view is reported again.
        int bandPosition = getBandPosition();
        trackBandShown(
                bandPosition,
                "Campaign type", campaign.cmsCampaignType,
                "Campaign ID", campaign.cmsContentId,
                "Campaign Name", campaign.cmsCampaignName,
                "Message", campaign.headline);
    }

    public static final class BazookaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundView;
        public final ImageView foregroundView;
        public final TextView messageView;
        final ColorStateList defaultTextColors;

        public BazookaViewHolder(View itemView) {
            super(itemView);
            backgroundView = (ImageView) itemView.findViewById(R.id.background);
            foregroundView = (ImageView) itemView.findViewById(R.id.foreground);
            messageView = (TextView) itemView.findViewById(R.id.message);
            // Read before any bind changes the color, which gives onBindViewHolder a value to
            // reset to.
            defaultTextColors = messageView.getTextColors();
        }
    }
}
