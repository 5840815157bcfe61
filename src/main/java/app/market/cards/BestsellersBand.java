/*
 * Loads and shows a band of best-selling vintages for the user's region. loadData makes a blocking
 * explore request and turns the result into vintages. It wraps them in a BandFragment stored as
 * the band's model and reports that model through the ResultCallback. The title names the user's
 * state when a state code is known, and the country otherwise.
 */
package app.market.cards;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import app.soldalin.MarketBandAdapter;
import app.context.BandContext;
import app.feed.BandFragment;
import com.soltator.databasemanager.othermodels.Address;
import app.promo.BandList;
import app.session.UserSession;
import app.ui2.BandSource;
import app.ui2.CountryCacheWriter;
import app.ui2.CurrencyResolver;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import retrofit2.Response;

public final class BestsellersBand extends MarketBandAdapter<BandFragment> {
    public final FragmentActivity activity;

    public BestsellersBand(BandContext callback, FragmentActivity activity) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public final String getBandType() {
        return "Bestsellers";
    }


    @Override
    public final BandType getBandCategory() {
       return BandType.BESTSELLERS;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public final BandList.BandListHolder onCreateViewHolder(ViewGroup parent) {
        BandList.BandListHolder holder = super.onCreateViewHolder(parent);
        // Tracked here rather than in bind, so the event fires once per holder creation and not
        // once per bind.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Bestsellers", "Position of the band", getBandPosition(), "Layout", "Perfect Bottles");
        return holder;
    }

    /**
     * Synchronized, so concurrent calls on the same band run one after another and do not
     * interleave their writes to model.
     */
    @Override
    public final synchronized void loadData(final ResultCallback callback) throws IOException {
        // execute() runs the Retrofit call synchronously on the calling thread, so this method
        // must not be called on the main thread. An IOException from the call leaves the method
        // without invoking the callback. The request carries the resolved currency and the
        // "pref_key_state" preference.
        Response exploreResponse = UserSession.getInstance().getRestInterface().exploreUWPP(null, null, null, null, null, null, null, null, null, null, null, null, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, null, Boolean.FALSE, null, null, true, TopListFilter.VC, null, null, true, true, null).execute();
        boolean success = false;
        if (exploreResponse.isSuccessful()) {
            ExploreResult result = (ExploreResult) exploreResponse.body();
            if (result != null) {
                ArrayList vintages = VintageUtils.parse(PriceAvailabilityRepository.fromExplore(result, true).items);
                // An empty vintage list is handled the same way as a failed request.
                if(!vintages.isEmpty()) {
                    Analytics.AnalyticsEvent launchEvent = Analytics.AnalyticsEvent.APP_LAUNCH;
                    model = new BandFragment(activity, BandSource.MARKET_BESTSELLERS, false, BandType.BESTSELLERS);
                    model.setItems(vintages);
                    model.showTitle = true;
                    model.bandPosition = getBandPosition();
                    model.name = "Bestsellers";
                    BandResultCache.put(vintages);
                    callback.onSuccess(model);
                    success = true;
                }
            }
        }
        // Reached for an unsuccessful response, a null body or an empty vintage list. When no
        // exception is thrown, the callback therefore gets exactly one of onSuccess or onError.
        if(!success) {
            callback.onError();
        }
    }

    @Override
    public final String getTitle() {
        // Uses the state name when UserSession has a state code, and otherwise the country name
        // for UserSession.getCountry3().
        return activity.getString(R.string.bestsellers_title, TextUtils.isEmpty(UserSession.getStateCode()) ? CountryCacheWriter.getCountryName(UserSession.getCountry3()) : Address.getStateName(UserSession.getStateCode(), activity.getResources()));
    }
}
