/*
 * Binds each campaign row into the BandList holder that the base adapter creates. Each bind builds
 * a fresh BandFragment wine list from the vintages the campaign has already loaded, names and
 * positions it for this band, and sets it as the row's inner adapter under the campaign headline.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.bands.BandType;
import app.context.BandContext;
import app.feed.BandFragment;
import app.promo.BandList;
import app.soldalin.MarketBandAdapter;
import app.ui2.BandSource;
import app.ui2.VintageUtils;

/**
 * Shop band of a "vintages list" campaign: the campaign's headline over its wines. Its rows are
 * the campaigns that CartFragment.insertCampaign places.
 */
public final class VintageListBand extends MarketBandAdapter<MerchandizingCampaign> {
    public final FragmentActivity activity;

    public VintageListBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.VINTAGE_LIST;
    }

    @Override
    public String getBandType() {
        return "Vintages list";
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BandList.BandListHolder holder = (BandList.BandListHolder) viewHolder;
        MerchandizingCampaign campaign = getItem(position);
        // A new list is built on each bind, so a recycled row never shows another campaign's
        // wines.
        BandFragment wines = new BandFragment(activity, BandSource.MERCH_WINE_BAND, false, BandType.VINTAGE_LIST);
        // Without loaded vintages the list stays empty instead of failing, and the row still shows
        // the headline.
        if (campaign.loadedVintages != null) {
            wines.setItems(VintageUtils.parse(campaign.loadedVintages));
        }
        wines.name = campaign.cmsCampaignName;
        // The position comes from the outer band, so every wine list of this band carries the same
        // position.
        wines.bandPosition = getBandPosition();
        holder.titleView.setText(campaign.headline);
        holder.recyclerView.setAdapter(wines);
    }
}
