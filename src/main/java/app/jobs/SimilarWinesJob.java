/*
 * Finds wines similar to one stored vintage through the explore API. The search uses the wine's
 * style (or its region when it has no style), its type, the vintage's ratings average and a price
 * window, then saves the matches and posts them in a FilterRunnable. Before searching it may fetch
 * and store merchant prices, so the window can be based on the vintage's median price. The run
 * stops silently when the vintage, its wine, its region or its ratings average is missing, and
 * cancellation posts SimilarWinesFailedEvent.
 */
package app.jobs;

import events.SimilarWinesFailedEvent;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui2.CurrencyResolver;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.util.TextHelpers;
import app.database.AppDatabase;
import app.deeplink.FilterRunnable;
import app.pricing.PriceRangeProvider;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;

public final class SimilarWinesJob extends ApiJob {
    public final long vintageId;
    public final int limit;
    public final boolean includeAll;
    /**
     * Filled during onRun with matched vintages from other wines; the posted FilterRunnable
     * carries this list.
     */
    public final ArrayList similarVintages = new ArrayList<>();

    public SimilarWinesJob(long vintageId) {
        super(jobParams());
        this.vintageId = vintageId;
        limit = 50;
        includeAll = true;
    }

    private static Params jobParams() {
        // Priority 10 and network required; unlike the menu jobs, it is neither persisted nor
        // grouped.
        Params jobParams = new Params(10);
        jobParams.requireNetwork();
        return jobParams;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new SimilarWinesFailedEvent());
    }

    @Override
    public final void onRun() throws IOException {
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        if (vintage == null || vintage.getLocal_wine() == null) {
            return;
        }
        Wine wine = vintage.getLocal_wine();
        if (wine.getLocal_region() == null) {
            return;
        }
        VintageStatistics statistics = vintage.getLocal_statistics();
        if (statistics == null || statistics.getRatings_average() == null) {
            return;
        }
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null) {
            // Country and state codes are read from shared preferences, and each is null when
            // unset.
            Response response = TextHelpers.getSoltatorGoRestInterface().getMerchantCheckoutPricesAndAvailability(vintageId, CoreApplication.instance.getPreferences().getString("pref_key_country", null), Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), getApplicationContext().getResources())).execute();
            if (response.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability prices = (MerchantCheckoutPricesAndAvailability) response.body();
                PriceAvailabilityRepository.savePriceAvailability(vintageId, prices.availability, prices.market);
                // refresh reloads the vintage so the price check below sees the availability just
                // saved.
                vintage.refresh();
            }
        }
        float priceMin = 0.0f;
        float priceMax = 0.0f;
        // A missing price, a missing median or a median of zero or less falls back to the default
        // range; if no range is available, both bounds stay 0.
        if (vintage.getPriceAvailability() == null || vintage.getPriceAvailability().getMedian() == null || vintage.getPriceAvailability().getMedian().getAmount() <= 0.0f) {
            PriceRange priceRange = PriceRangeProvider.getPriceRange(false);
            if (priceRange != null) {
                priceMin = priceRange.defaults.minimum;
                priceMax = priceRange.defaults.maximum;
            }
        } else {
            // Price window of 10% around the median, rounded to cents
            double median = vintage.getPriceAvailability().getMedian().getAmount();
            double variation = 0.1 * median;
            // Example: median 19.99 gives variation 1.999, so 17.991 rounds to 17.99 and 21.989
            // rounds to 21.99.
            priceMin = Math.round((float) (median - variation) * 100.0F) / 100.0F;
            priceMax = Math.round((float) (median + variation) * 100.0F) / 100.0F;
        }
        List styles = null;
        List regions = null;
        // Style is preferred; the region filter is sent only for wines without a style, so exactly
        // one of the two lists is non-null.
        if (wine.getStyle_id() != null) {
            styles = Collections.singletonList(wine.getStyle_id());
        } else {
            regions = Collections.singletonList(wine.getLocal_region().getId());
        }
        List wineTypes = wine.getType_id() != null ? Collections.singletonList(Integer.valueOf(wine.getType_id().number())) : null;
        // Requests the first page with up to limit (50) results; because includeAll is true,
        // PriceAvailabilityType.vc and the includeAll flag are also sent.
        Response body = TextHelpers.getSoltatorGoRestInterface().explore(0, limit, styles, wineTypes, null, null, null, regions, null, null, statistics.getRatings_average(), null, null, priceMin, priceMax, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, CoreApplication.getExploreMinRatingCount(), includeAll ? PriceAvailabilityType.vc : null, null, null, null, null, null, null, null, false, null, null, null, includeAll, null, CoreApplication.getMinRatingsCountVintages()).execute();
        if (body.isSuccessful()) {
            ExploreResult result = (ExploreResult) body.body();
            // The whole explore result is saved before the match checks, so it is stored even when
            // too few matches follow to post anything.
            PriceAvailabilityRepository.saveExploreResult(result, true);
            // Continues only when more than two records matched and the match list is non-empty.
            if (!(result.matches == null || result.matches.isEmpty() || result.records_matched <= 2)) {
                result.matches.size();
                AppDatabase.beginTransaction();
                try {
                    for (MatchBackend matchBackend : result.matches) {
                        // Matches from the same wine as the source vintage are skipped; a match
                        // with no wine is kept.
                        if (matchBackend.vintage.wine == null || vintage.getWine_id() != matchBackend.vintage.wine.getId()) {
                            VintageUtils.saveVintage(matchBackend.vintage, false);
                            similarVintages.add(matchBackend.vintage);
                        }
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
                // The count is checked again after filtering, so a result made up mostly of the
                // same wine may post nothing.
                if (similarVintages.size() > 2) {
                    EventBus.getDefault().post(new FilterRunnable(vintageId, similarVintages));
                }
            }
        }
    }

    @Override
    public final void onAdded() {
    }
}
