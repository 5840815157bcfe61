/*
 * Full-width band built from an explore query given as a URI. loadExplore records the headline and
 * subheadline and runs the query. It stores each matched vintage, reloads them from the vintage
 * DAO, requests their prices, caches them and posts a finished BandFragment through the
 * PostingCallback. The headline serves as the deeplink and the subheadline as the title, so both
 * are null until loadExplore has run.
 */
package app.market.cards;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.adapters.PostingCallback;
import app.feed.BandFragment;
import app.ui2.BandSource;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.util.TextHelpers;
import app.context.BandContext;
import app.bands.BandType;
import app.cache.BandResultCache;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import app.database.AppDatabase;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

public final class TakeoverExploreBinder extends SuperCardBand {
    public String headline;
    public String subheadline;

    public TakeoverExploreBinder(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext, fragmentActivity);
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.APP_LAUNCH;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.TAKE_OVER_EXPLORE;
    }

    @Override
    public final String getBandType() {
        return "Takeover Explore";
    }

    /**
     * Ignores its argument and returns the subheadline given to loadExplore.
     */
    @Override
    public final String formatTitle(String str) {
        return this.subheadline;
    }

    @Override
    public final String getDeeplink() {
        return this.headline;
    }

    @Override
    public final BandSource getSource() {
        return BandSource.MARKET_TAKEOVER_EXPLORE;
    }

    /**
     * Blocking: execute() runs the request on the calling thread and any IOException propagates.
     * Nothing is posted when the request fails or matches zero records.
     */
    public final void loadExplore(Uri uri, String headline, String subheadline, PostingCallback postingCallback) throws IOException {
        // Assigned before the request, so they change even when nothing ends up posted.
        this.headline = headline;
        this.subheadline = subheadline;
        Response response = TextHelpers.getSoltatorGoRestInterface().explore(uri.toString(), 20).execute();
        if (response.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) response.body();
            if (exploreResult != null && exploreResult.records_matched > 0) {
                ArrayList<Vintage> vintages = new ArrayList<>();
                for (MatchBackend match : exploreResult.matches) {
                    VintageUtils.store(match.vintage, false);
                    // Each match's vintage is stored through VintageUtils.store and read back by
                    // id, so the band holds database Vintage objects in match order.
                    vintages.add(AppDatabase.getVintageDao().load(Long.valueOf(match.vintage.getId())));
                }
                ArrayList<Long> vintageIds = new ArrayList<>();
                for (Vintage vintage : vintages) {
                    vintageIds.add(Long.valueOf(vintage.getId()));
                }
                PriceAvailabilityRepository.fetch(vintageIds);
                BandResultCache.cache(vintages);
                // Marked ready and given its position here, because the band is posted complete,
                // with null as the entry's second value.
                BandFragment bandFragment = new BandFragment(this.activity, BandSource.MARKET_TAKEOVER_EXPLORE, false, BandType.TAKE_OVER_EXPLORE);
                bandFragment.addItems(vintages);
                bandFragment.bandTypeName = "Takeover Explore";
                bandFragment.ready = true;
                bandFragment.bandPosition = getBandPosition();
                postingCallback.post(new SuperCardBand.Entry(bandFragment, null));
            }
        }
    }

    @Override
    public final void prepareAdapter() {
    }
}
