/*
 * Binds one merchandizing campaign per card: background and foreground images, plus a nested
 * horizontal list of the campaign's loaded vintages. That list is driven by a BandFragment, which
 * is used as the inner RecyclerView's adapter, registered with BandResultCache and tagged with the
 * campaign id for analytics.
 */
package app.market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import app.analytics.Analytics;
import app.soldalin.BandAdapter;
import app.feed.BandFragment;
import app.ui2.BandSource;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.context.BandContext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MerchWineBandCard extends BandAdapter {
    public final FragmentActivity activity;

    public static final class MerchWineBandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public MerchWineBandViewHolder(View view) {
            super(view);
            this.background = (ImageView) view.findViewById(R.id.background);
            this.foreground = (ImageView) view.findViewById(R.id.foreground);
            this.wines = (RecyclerView) view.findViewById(R.id.wines);
        }
    }

    public MerchWineBandCard(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext);
        this.activity = fragmentActivity;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.EXPLORE;
    }

    @Override
    public final String getBandType() {
        return "Merchandizing wine band";
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MerchWineBandViewHolder merchWineBandViewHolder = (MerchWineBandViewHolder) viewHolder;
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        // fit() scales the image to the target view's laid-out size, and centerCrop fills it
        // without distortion; each image gets its own request.
        RequestCreator request = Picasso.get().load(merchandizingCampaign.cardBackgroundImage);
        request.fit();
        request.centerCrop();
        request.into(merchWineBandViewHolder.background, null);
        request = Picasso.get().load(merchandizingCampaign.cardForegroundImage);
        request.fit();
        request.centerCrop();
        request.into(merchWineBandViewHolder.foreground, null);
        // Without loaded vintages the adapter is cleared, so a recycled holder does not keep
        // showing a previous campaign's wines, and no shown event is tracked.
        if (merchandizingCampaign.loadedVintages != null) {
            // The same "Id" pair is passed to the nested band's analytics and to trackBandShown.
            Serializable[] serializableArr = new Serializable[]{"Id", merchandizingCampaign.config.campaignId};
            // The key is built from the campaign id, for example "merch-wine-band-42" for id 42.
            BandFragment bandFragment = new BandFragment(this.activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, BandSource.MERCH_WINE_BAND, false, null, serializableArr, "merch-wine-band-" + merchandizingCampaign.config.campaignId, BandType.EXPLORE);
            bandFragment.bandName = "Merchandizing wine band";
            bandFragment.setItems(merchandizingCampaign.loadedVintages);
            bandFragment.bandPosition = getBandPosition();
            // Marks the nested band as embedded inside this card, and it is given this card's band
            // position.
            bandFragment.embedded = true;
            BandResultCache.attach(bandFragment, merchandizingCampaign.loadedVintages);
            merchWineBandViewHolder.wines.setAdapter(bandFragment);
            trackBandShown(getBandPosition(), serializableArr);
        } else {
            merchWineBandViewHolder.wines.setAdapter(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // The layout is inflated with the parent so it gets the right layout params, but it is not
        // attached, because RecyclerView attaches item views itself.
        return new MerchWineBandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_band, viewGroup, false));
    }
}
