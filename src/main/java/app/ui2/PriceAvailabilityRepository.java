/*
 * Fetches vintage prices and availability and writes them to local MarketPrice, Median and
 * PriceAvailability rows. Explore results are stored as they arrive. Id lists are fetched one
 * request per vintage, either blocking or as a task queued on a single background thread. Every
 * path that stores a price goes through save. Many public methods are plain aliases that forward
 * their arguments unchanged.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import app.database.AppDatabase;
import app.dispatch3.DispatchRunnable2;
import app.session.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * Fetches the prices and availability of vintages for the user's country, and keeps them in the
 * local PriceAvailability and MarketPrice tables (one availability row per vintage id).
 */
public final class PriceAvailabilityRepository {
    private static final String TAG = "PriceAvailability";

    // Price types the app shows as a price (the backend sends them as strings)
    public static final Set<String> SUPPORTED_PRICE_TYPES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(PriceAvailabilityType.market.name(), PriceAvailabilityType.vc.name(), PriceAvailabilityType.xdo.name())));
    /**
     * These three names refer to the same unmodifiable set object as SUPPORTED_PRICE_TYPES, so
     * they always hold the same three names.
     */
    public static final Set<String> VALID_PRICE_TYPES = SUPPORTED_PRICE_TYPES;
    public static final Set<String> availableTypes = SUPPORTED_PRICE_TYPES;
    public static final Set<String> priceTypes = SUPPORTED_PRICE_TYPES;
    // The same types as stored in MarketPrice
    public static final Set<PriceAvailabilityType> supportedPriceTypes = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(PriceAvailabilityType.market, PriceAvailabilityType.vc, PriceAvailabilityType.xdo)));
    // Prices sold through the app itself, which open the vintage comparison
    public static final Set<String> vcPriceTypes = Collections.singleton(PriceAvailabilityType.vc.name());

    /**
     * Bound to the main looper. mainHandler is the same Handler instance, not a second one.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;

    /**
     * With a single worker thread, tasks queued by fetch(ids, listener) run one at a time in the
     * order they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Gets the result on the main thread. */
    public interface PriceAvailabilityListener {
        default void onLoaded(PriceAvailabilityResponse response) {
        }

        default void onPriceAvailabilityLoaded(PriceAvailabilityResponse response) {
        }

        // What the repository calls: listeners implement one of the two above
        default void onResult(PriceAvailabilityResponse response) {
            // Both defaults are called in this order. A listener that overrides both therefore
            // gets the same response twice.
            onLoaded(response);
            onPriceAvailabilityLoaded(response);
        }
    }

    /** Gets a wine's checkout availability and the id of its exclusive price (null for none). */
    public interface AvailabilityCallback {
        void onResult(MerchantCheckoutPricesAndAvailability availability, Long exclusivePriceId);
    }

    public interface Callback extends AvailabilityCallback {
    }

    /** The vintages of an explore result, and the price of each by vintage id. */
    public static final class ExploreResultHolder {
        public final List<Vintage> vintages = new ArrayList<>();
        /**
         * wines and items alias the vintages list, so an add through any of the three names shows
         * up in all of them.
         */
        public final List<Vintage> wines = vintages;
        public final List<Vintage> items = vintages;
        /**
         * Only matches that carry a price get an entry. A lookup for any other vintage id returns
         * null.
         */
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();
    }

    private PriceAvailabilityRepository() {
    }

    // ---- Explore results ----

    /** Stores the matched vintages (and, with storePrices, their prices) and returns them. */
    public static ExploreResultHolder saveExploreResult(ExploreResult result, boolean storePrices) {
        // The holder is never null. A null result or a result without matches gives an empty
        // holder.
        ExploreResultHolder holder = new ExploreResultHolder();
        if (result == null || result.matches == null) {
            return holder;
        }
        for (MatchBackend match : result.matches) {
            // A match without a vintage or vintage id is skipped entirely. It is neither saved nor
            // listed, and its price is dropped too.
            if (match == null || match.vintage == null || match.vintage.getId() == null) {
                continue;
            }
            ResultParser.saveVintage(match.vintage, false);
            holder.vintages.add(match.vintage);
            // The price goes into the holder whether or not storePrices is set. The flag only
            // decides the database write, so with false the caller still gets the prices.
            if (match.price != null) {
                holder.prices.put(match.vintage.getId(), match.price);
                if (storePrices) {
                    // The wrapper carries only the price, so save finds no median here and keeps
                    // whatever median link the vintage's stored row already had.
                    PriceAvailabilityBackend availability = new PriceAvailabilityBackend();
                    availability.price = match.price;
                    savePriceAvailability(match.vintage.getId(), availability, result.market);
                }
            }
        }
        return holder;
    }

    public static ExploreResultHolder parseExploreResult(ExploreResult result, boolean storePrices) {
        return saveExploreResult(result, storePrices);
    }

    public static ExploreResultHolder fetch(ExploreResult result, boolean storePrices) {
        return saveExploreResult(result, storePrices);
    }

    public static ExploreResultHolder extract(ExploreResult result, boolean storePrices) {
        return saveExploreResult(result, storePrices);
    }

    public static ExploreResultHolder fromExplore(ExploreResult result, boolean storePrices) {
        return saveExploreResult(result, storePrices);
    }

    // ---- Fetching by vintage id (blocking: callers run off the main thread) ----

    /**
     * Asks the backend for each vintage's checkout price and availability in the user's country,
     * stores them, and returns them by vintage id; null when nothing could be fetched.
     */
    public static PriceAvailabilityResponse fetchPriceAvailability(List<Long> vintageIds) {
        // An empty or null list returns null before any preference is read or any request is made.
        if (vintageIds == null || vintageIds.isEmpty()) {
            return null;
        }
        // Country and state are read again on every call and may be null. They are passed to the
        // request as they are.
        String country = CoreApplication.instance.getWinePreferences().getString("pref_key_country", null);
        String state = CoreApplication.instance.getWinePreferences().getString("pref_key_state", null);
        PriceAvailabilityResponse response = new PriceAvailabilityResponse();
        response.vintages = new HashMap<>();
        // Set after any request that returns, even with an error status. For example, ids [1, 2]
        // where 1 throws and 2 gets a 404 give a non-null response with an empty vintages map.
        // Null comes back only when every request threw or every id was null.
        boolean reached = false;
        for (Long vintageId : vintageIds) {
            if (vintageId == null) {
                continue;
            }
            try {
                Response<MerchantCheckoutPricesAndAvailability> answer = UserSession.getRestInterface()
                        .getMerchantCheckoutPricesAndAvailability(vintageId, country, state).execute();
                reached = true;
                // A non-2xx answer, an empty body or a body without availability skips that
                // vintage without storing anything.
                MerchantCheckoutPricesAndAvailability body = answer.isSuccessful() ? answer.body() : null;
                if (body == null || body.availability == null) {
                    continue;
                }
                response.vintages.put(vintageId, body.availability);
                // The currency is taken from the first availability that has a price. Later
                // vintages in another currency do not change it. It is the fallback passed to save
                // for prices that lack their own currency.
                if (response.market == null && body.availability.price != null) {
                    response.market = new MarketBackend();
                    response.market.currency = body.availability.price.currency;
                }
                savePriceAvailability(vintageId, body.availability, response.market);
            } catch (IOException e) {
                Log.w(TAG, "Price availability of " + vintageId + " not fetched", e);
            }
        }
        return reached ? response : null;
    }

    /**
     * These six methods, fetch through request, simply forward to fetchPriceAvailability.
     */
    public static PriceAvailabilityResponse fetch(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse fetchAvailability(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse fetchPrices(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse getPrices(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse prefetch(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse request(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    /** Fetches in the background; the listener gets the result on the main thread. */
    public static void fetch(List<Long> vintageIds, PriceAvailabilityListener listener) {
        // Returns at once. The work runs later on the single executor thread, after any tasks
        // already queued.
        executor.execute(new DispatchRunnable2(14, vintageIds, listener));
    }

    public static void loadPrices(List<Long> vintageIds, PriceAvailabilityListener listener) {
        fetch(vintageIds, listener);
    }

    /** The price's amount, 0 when there is none. */
    public static float getPrice(PriceAvailabilityBackend availability) {
        // The double amount is narrowed to float. A missing availability or price also gives 0, so
        // a zero price cannot be told apart from no price.
        return availability != null && availability.price != null ? (float) availability.price.amount : 0.0f;
    }

    // ---- Storing ----

    /**
     * Stores the vintage's price as its market price. The currency is the price's own, else the
     * market's. Without a price nothing is stored.
     */
    public static void savePriceAvailability(Long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        // A null market means no fallback currency, so only the price's own currency can be
        // stored.
        save(vintageId, availability, market != null ? market.currency : null);
    }

    // Some responses name the market by its currency code
    public static void savePriceAvailability(Long vintageId, PriceAvailabilityBackend availability, String marketCurrency) {
        save(vintageId, availability, marketCurrency);
    }

    /**
     * These overloads forward unchanged, either to save directly or through the MarketBackend
     * version.
     */
    public static void saveAvailability(Long vintageId, PriceAvailabilityBackend availability, String marketCurrency) {
        save(vintageId, availability, marketCurrency);
    }

    public static void saveAvailability(Long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void storeAvailability(Long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void storeAvailability(Long vintageId, PriceAvailabilityBackend availability, String marketCurrency) {
        save(vintageId, availability, marketCurrency);
    }

    public static void storePrices(Long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void cachePrice(Long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    private static void save(Long vintageId, PriceAvailabilityBackend availability, String marketCurrency) {
        // Without a price nothing is written, not even a median the availability may carry.
        if (vintageId == null || availability == null || availability.price == null) {
            return;
        }
        PriceAvailabilityResponse.Price price = availability.price;
        // The MarketPrice row is keyed by the price's id, not the vintage id, so vintages sharing
        // a price id replace the same row. An unrecognised type is stored as null.
        MarketPrice marketPrice = new MarketPrice(price.id, (float) price.amount, type(price.type), null);
        AppDatabase.getDaoSession().getMarketPriceDao().insertOrReplace(marketPrice);

        // The earlier row is read so that an answer without a median keeps the vintage's previous
        // median link instead of clearing it.
        PriceAvailability stored = AppDatabase.getPriceAvailabilityDao().load(vintageId);
        Long medianId = stored != null ? stored.getMedian_id() : null;
        // The answer's median is kept as the vintage's own row (one median per vintage)
        if (availability.median != null) {
            // The median row uses the vintage id as its key, so each new median for a vintage
            // replaces the old one.
            medianId = vintageId;
            AppDatabase.getDaoSession().getMedianDao().insertOrReplace(
                    new Median(medianId, (float) availability.median.amount, type(availability.median.type)));
        }
        // The currency is the price's own code, else the market's. For example, price.currency
        // null with marketCurrency "EUR" stores EUR. A code Currency does not know is stored as
        // null.
        PriceAvailability priceAvailability = new PriceAvailability(vintageId,
                currency(price.currency != null ? price.currency : marketCurrency), price.id, medianId, vintageId);
        AppDatabase.getPriceAvailabilityDao().insertOrReplace(priceAvailability);
    }

    // An unknown type is stored without one
    private static PriceAvailabilityType type(String name) {
        try {
            // valueOf matches constant names exactly and is case-sensitive, so "Market" gives null
            // while "market" matches.
            return name != null ? PriceAvailabilityType.valueOf(name) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Currency currency(String code) {
        if (code == null) {
            return null;
        }
        try {
            // Currency.getInstance throws IllegalArgumentException for a code that is not a known
            // ISO 4217 code, which becomes null here.
            return Currency.getInstance(code);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
