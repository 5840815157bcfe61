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
 * Shop band with the wines the user rated 4 stars or more, newest rating first, to buy again. It
 * is hidden with fewer than three.
 */
public final class WorthTastingAgainBand extends MarketBandAdapter<BandFragment> {
    public final FragmentActivity activity;

    public WorthTastingAgainBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.WORTH_TASTING_AGAIN;
    }

    @Override
    public String getBandType() {
        return "Worth tasting again";
    }

    /** The vintages the user rated 4 stars or more, at most 20, newest rating first. */
    public static ArrayList<Vintage> highlyRatedVintages() {
        ArrayList<Vintage> vintages = new ArrayList<>();
        for (UserVintage userVintage : SimilarWinesScannedBand.userVintages(UserVintageDao.Properties.Review_id)) {
            if (SimilarWinesScannedBand.ratedHigh(userVintage) && userVintage.getLocal_vintage() != null) {
                vintages.add(userVintage.getLocal_vintage());
                if (vintages.size() == 20) {
                    break;
                }
            }
        }
        return vintages;
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        ArrayList<Vintage> vintages = highlyRatedVintages();
        if (vintages.size() < 3) {
            callback.onError();
            return;
        }
        model = new BandFragment(activity, BandSource.MYLOG, false, BandType.WORTH_TASTING_AGAIN);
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
        return activity.getString(R.string.worth_tasting_again_title);
    }
}
