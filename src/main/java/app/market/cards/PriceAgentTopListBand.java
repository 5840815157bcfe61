/*
 * Loads a market band of vintages found by a price agent and describes how it looks. The loading
 * method sends one explore request with the resolved currency and the stored state preference. It
 * passes the result through the price availability repository, converts it to a vintage list and
 * needs more than one vintage to build a pinned BandFragment. That model is stored in the
 * inherited model field, the list is cached, and the model goes to callback.onResult. Anything
 * else ends in onError. A show event is tracked whenever a view holder is created, and the title,
 * subtitle, icon and colour scheme are fixed resources.
 */
package app.market.cards;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.soldalin.MarketBandAdapter;
import app.context.BandContext;
import app.cache.BandResultCache;
import app.feed.BandFragment;
import retrofit2.Response;
import app.promo.BandList;
import app.session.UserSession;
import app.ui2.BandSource;
import app.ui2.CurrencyResolver;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;

final public class PriceAgentTopListBand extends MarketBandAdapter<BandFragment> {
    public final FragmentActivity activity;

    public PriceAgentTopListBand(BandContext bandContext,
                                 FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.PRICE_AGENT_TOP_LIST;
    }

    @Override
    public synchronized void handleError(ResultCallback callback) throws IOException {
        UserSession api = UserSession.getInstance();

        // Arguments are positional, and most are null. The state preference is null when it was
        // never saved, and execute() blocks and throws IOException on network failure.
        Response<ExploreResult> response =
                api.getService().exploreUWPP(null, null, null, null, null, null, null,
                        null, null, null, null, null,
                        CurrencyResolver.resolveCurrency(),
                        CoreApplication.instance.getWinePreferences().getString("pref_key_state", null),
                        null, null, null, null, null, null, null, null,
                        null, null, 0, null, null, null,
                        Boolean.TRUE, null, null, false, null, null, null,
                        true, true, PriceAvailabilityType.vc).execute();

        // A null response, an unsuccessful status or an empty body all lead to onError.
        if (response != null && response.isSuccessful()) {
            ExploreResult exploreResult = response.body();
            if (exploreResult != null) {
                List<Vintage> vintages = PriceAvailabilityRepository.fetch(exploreResult, true).vintages;
                ArrayList<Vintage> vintageList = VintageUtils.toVintageList(vintages);

                // Needs at least two vintages: a single result, for example, gives size 1, fails
                // this check and calls onError.
                if (vintageList.size() > 1) {
                    // Replaces any model built by an earlier load.
                    model = new BandFragment(
                            activity,
                            BandSource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT,
                            false,
                            BandType.PRICE_AGENT_TOP_LIST);

                    model.setVintages(vintageList);
                    model.pinned = true;
                    // The band position is taken at load time and stored on the model.
                    model.bandPosition = getBandPosition();
                    model.sourceLabel = "Found by Acme price agent";
                    // The list is cached before the callback runs, so the cache already holds it
                    // when the result is delivered.
                    BandResultCache.store(vintageList);
                    callback.onResult(model);
                    return;
                }
            }
        }
        callback.onError();
    }

    @Override
    public BandList.BandListHolder createViewHolder(ViewGroup parent) {
        BandList.BandListHolder holder = super.createViewHolder(parent);
        // Fires once for each holder created, not for each bind, so recycled holders do not log
        // again.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                "Band type", "Found by Acme price agent",
                "Position of the band", getBandPosition()
        );
        return holder;
    }

    @Override
    public BubblesTextureView.Scheme getColorScheme() {
        return BubblesTextureView.Scheme.GRAPEVINE;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.found_by_soltator_price_agent);
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.price_agent_top_list_subtitle);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getBandType() {
        // Matches the source label set on the model and the analytics band type.
        return "Found by Acme price agent";
    }
}
