package app.market.cards;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.feed.BandFragment;
import app.promo.BandList;
import app.soldalin.MarketBandAdapter;
import app.ui2.BandSource;
import soltator.web.app.R;

/**
 * Shop band with wines like the last one the user rated 4 stars or more. It is hidden with fewer
 * than three.
 */
public final class SimilarWinesRatedBand extends MarketBandAdapter<BandFragment> {
    public final FragmentActivity activity;

    public SimilarWinesRatedBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public String getBandType() {
        return "Similar wines for the last wine rated 4 stars";
    }

    /** The vintage the user last rated 4 stars or more, or null. */
    public static Long lastHighlyRatedVintageId() {
        for (UserVintage userVintage : SimilarWinesScannedBand.userVintages(UserVintageDao.Properties.Review_id)) {
            if (SimilarWinesScannedBand.ratedHigh(userVintage)) {
                return userVintage.getVintage_id();
            }
        }
        return null;
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        ArrayList<Vintage> vintages = SimilarWinesScannedBand.similarTo(lastHighlyRatedVintageId());
        if (vintages.size() < 3) {
            callback.onError();
            return;
        }
        model = new BandFragment(activity, BandSource.MERCH_WINE_BAND, false, BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS);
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

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_wines_last_rated_title);
    }
}
