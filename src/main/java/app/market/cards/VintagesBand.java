package app.market.cards;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.feed.BandFragment;
import app.promo.BandList;
import app.soldalin.MarketBandAdapter;
import app.ui2.BandSource;

/**
 * A shop band that shows a list of vintages: each band finds its vintages in loadData and hands
 * them to showVintages; its show is tracked when its row is created.
 */
public abstract class VintagesBand extends MarketBandAdapter<BandFragment> {
    public final FragmentActivity activity;

    protected VintagesBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    /** Shows the vintages as this band, or hides the band when there are fewer than minimum. */
    protected void showVintages(ResultCallback callback, ArrayList<Vintage> vintages, int minimum, BandSource source) {
        if (vintages.size() < minimum) {
            callback.onError();
            return;
        }
        model = new BandFragment(activity, source, false, getBandCategory());
        model.setItems(vintages);
        model.showTitle = true;
        model.bandPosition = getBandPosition();
        model.name = getBandType();
        BandResultCache.put(vintages);
        callback.onSuccess(model);
    }

    @Override
    public BandList.BandListHolder createViewHolder(ViewGroup parent) {
        BandList.BandListHolder holder = super.createViewHolder(parent);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", getBandType(), "Position of the band", getBandPosition());
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BandList.BandListHolder) viewHolder).recyclerView.setAdapter((BandFragment) getItem(position));
    }
}
