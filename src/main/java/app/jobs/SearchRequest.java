/*
 * Builds an explore query from optional grape, style, country and merchant filters plus public
 * paging, price and rating fields that callers set before running it. execute performs the call
 * synchronously and collects the vintages from the response matches. onRun wraps execute for the
 * job queue and posts the collected list together with the filter lists that produced it.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.WineListEvent;
import app.ui2.CurrencyResolver;
import retrofit2.Response;

/**
 * An explore search for wines of a grape, style, country or merchant. Queued as a job it posts
 * the vintages found as a WineListEvent for targetClass; execute() runs it on the calling thread
 * and leaves them in results.
 */
public final class SearchRequest extends ApiJob {

    private static final long serialVersionUID = -3346094432166830342L;

    public final List<Long> grapeIds = new ArrayList<>();
    public final List<Long> wineStyleIds = new ArrayList<>();
    public final List<String> countryCodes = new ArrayList<>();
    public final Long merchantId;
    public final Class<?> targetClass;

    public int offset = 0;
    public int pageSize = 20;
    public int limit = 0;
    public int wineListViewMode = 0;
    public int minRatings = 0;
    public boolean pagingEnabled = true;
    public boolean firstPage = true;
    public boolean includeVintages = false;
    public Float priceMin;
    public Float priceMax;

    /**
     * transient, so the collected vintages are not serialized with the queued job; execute
     * recreates the list on every run.
     */
    public transient ArrayList<Vintage> results;

    public SearchRequest(Grape grape, WineStyle style, Country country, Class<?> targetClass) {
        this(grape != null ? grape.getId() : null, style != null ? style.getId() : null,
                country != null ? country.getCode() : null, null, targetClass);
    }

    /**
     * Each null argument leaves its filter list empty. The Grape/WineStyle/Country constructor
     * passes null for missing objects, so for example only a country gives a query filtered by
     * country alone.
     */
    public SearchRequest(Long grapeId, Long wineStyleId, String countryCode, Long merchantId, Class<?> targetClass) {
        // requireNetwork holds the queued job back until the device is online.
        super(new Params(1).requireNetwork());
        if (grapeId != null) {
            grapeIds.add(grapeId);
        }
        if (wineStyleId != null) {
            wineStyleIds.add(wineStyleId);
        }
        if (countryCode != null) {
            countryCodes.add(countryCode);
        }
        this.merchantId = merchantId;
        this.targetClass = targetClass;
    }

    /** Runs the search on the calling thread; the vintages found are left in results. */
    public final void execute() throws IOException {
        // limit, when set, overrides the page size.
        int count = limit > 0 ? limit : pageSize;
        // A merchant is sent as a one-element list, and no merchant is sent as null.
        List<Long> merchants = merchantId != null ? Collections.singletonList(merchantId) : null;
        // The country codes go in the explore call's fifth filter position.
        Response<ExploreResult> response = api().explore(offset, count,
                wineStyleIds.isEmpty() ? null : wineStyleIds, null, countryCodes.isEmpty() ? null : countryCodes,
                grapeIds.isEmpty() ? null : grapeIds, null, null, merchants, null, null, null, null,
                priceMin, priceMax, CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getWinePreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null,
                minRatings > 0 ? Integer.valueOf(minRatings) : CoreApplication.getExploreMinRatingCount(),
                null, null, null, null, null, null, null, null, false, null, null, null, includeVintages, null,
                CoreApplication.getMinRatingsCountVintages()).execute();
        // A new list is created before the response is checked, so a failed or empty response
        // leaves results empty rather than null.
        results = new ArrayList<>();
        if (response.isSuccessful() && response.body() != null && response.body().matches != null) {
            for (MatchBackend match : response.body().matches) {
                // Matches without a vintage are skipped, so results can be shorter than the
                // requested count.
                if (match.vintage != null) {
                    results.add(match.vintage);
                }
            }
        }
    }

    @Override
    public final void onRun() throws Throwable {
        execute();
        // Posts even when results is empty, so the target screen learns that the search found
        // nothing.
        EventBus.getDefault().post(new WineListEvent(targetClass, results, wineStyleIds, countryCodes, grapeIds));
    }
}
