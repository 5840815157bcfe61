/*
 * Loads search suggestions one page at a time and groups the matching vintages into one entry per
 * wine. `loadSuggestions` cancels the running call, then builds the request URL from the text,
 * offset and limit, enqueues it, and keeps the call in `call` so `cancel` can stop it. When a
 * response arrives, the callback drops it if the call was cancelled or the screen is finishing.
 * Otherwise it reports a `LoadError` or passes the page through `buildEntries` to
 * `onSuggestionsLoaded`. `cancel` and `loadSuggestions` hold the lock on `call`; the callbacks
 * themselves run without it.
 */
package app.suggestions;

import android.net.Uri;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.errors.LoadError;
import app.session.UserSession;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the wines that match a search text, one page at a time, grouped into one entry per wine.
 */
public final class SuggestionLoader {

    public final SuggestionLoaderCallbacks callbacks;
    public Call<ExploreResult> call;

    public SuggestionLoader(SuggestionLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /** Starts a load, dropping any load still running; false when the text is empty. */
    public synchronized boolean loadSuggestions(final String query, int limit, final long offset) {
        // Cancelling first makes any earlier page's call report `isCanceled`, so its late response
        // is dropped and never mixed with this load's results.
        cancel();
        // Blank or whitespace-only text starts no request, but the earlier call has still been
        // cancelled and `call` stays null.
        if (query == null || query.trim().isEmpty()) {
            return false;
        }
        // `appendQueryParameter` encodes each value; for example, text "rioja", offset 20 and
        // limit 10 give q=rioja, start=20, limit=10.
        String url = Uri.parse("v/9.0.0/explore").buildUpon()
                .appendQueryParameter("q", query)
                .appendQueryParameter("start", String.valueOf(offset))
                .appendQueryParameter("limit", String.valueOf(limit))
                .build().toString();
        final Call<ExploreResult> started = UserSession.getRestInterface().explore(url);
        // The call is stored before `enqueue`, so a `cancel` from elsewhere right afterwards can
        // still reach it.
        call = started;
        started.enqueue(new Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> c, Response<ExploreResult> response) {
                // The `isFinishing` check keeps results from reaching a screen that is closing.
                if (c.isCanceled() || callbacks.isFinishing()) {
                    return;
                }
                // A non-success status and an empty body both become the same `LoadError`, with no
                // status detail.
                if (!response.isSuccessful() || response.body() == null) {
                    callbacks.onError(new LoadError());
                    return;
                }
                PriceAvailabilityRepository.ExploreResultHolder holder =
                        PriceAvailabilityRepository.parseExploreResult(response.body(), true);
                // The offset and text are echoed back so the receiver can tell which page and
                // which search the entries belong to.
                callbacks.onSuggestionsLoaded(offset, query, buildEntries(VintageUtils.toVintages(holder.wines), holder.prices));
            }

            @Override
            public void onFailure(Call<ExploreResult> c, Throwable t) {
                // Retrofit also calls `onFailure` for a cancelled call, so this check keeps a
                // cancel from being reported as an error.
                if (!c.isCanceled() && !callbacks.isFinishing()) {
                    callbacks.onError(new LoadError());
                }
            }
        });
        // True only means a request was started; its outcome arrives later through the callbacks.
        return true;
    }

    /** One entry per wine, its vintages in the order received. */
    public static ArrayList<SuggestionEntry> buildEntries(List<Vintage> vintages, LongSparseArray<?> prices) {
        // Insertion order keeps the wines in the order of their first vintage.
        Map<Object, SuggestionEntry> byWine = new LinkedHashMap<>();
        for (Vintage vintage : vintages) {
            // A vintage without a wine id is keyed by its own id and so becomes an entry of its
            // own. For example, vintages A and B of wine 7 and C of wine 9 give two entries, [A,
            // B] and [C].
            Object key = vintage.getWine_id() != null ? vintage.getWine_id() : vintage.getId();
            SuggestionEntry entry = byWine.get(key);
            if (entry == null) {
                entry = new SuggestionEntry(new Wine(vintage.getWine_id(), vintage.getName()));
                byWine.put(key, entry);
            }
            entry.wine.vintages.add(vintage);
            // The entry takes the price of the first of its vintages that has one in `prices`;
            // later vintages never replace it.
            if (prices != null && vintage.getId() != null && entry.price == null) {
                entry.price = prices.get(vintage.getId());
            }
        }
        return new ArrayList<>(byWine.values());
    }

    /** The rows of an explore page: one per wine (see buildEntries). */
    public static ArrayList buildItems(ArrayList<Vintage> vintages, LongSparseArray<?> prices) {
        // These rows carry no query and no click listener, so tapping them does nothing by
        // themselves.
        ArrayList items = new ArrayList();
        for (SuggestionEntry entry : buildEntries(vintages, prices)) {
            items.add(new SuggestionItemView(entry, null, null));
        }
        return items;
    }

    /** The vintage whose year is named in the text, else the first one. */
    public static Vintage findMatchingVintage(String query, List<Vintage> vintages) {
        if (vintages == null || vintages.isEmpty()) {
            return null;
        }
        if (query != null) {
            for (Vintage vintage : vintages) {
                String year = vintage.getYear();
                // Empty years are skipped because every text contains "". The check is a plain
                // substring test: "barolo 2015" picks the first vintage whose year is "2015".
                if (year != null && !year.isEmpty() && query.contains(year)) {
                    return vintage;
                }
            }
        }
        return vintages.get(0);
    }

    /**
     * `isFinishing` is checked before every delivery, so `onError` and `onSuggestionsLoaded` are
     * never called once it returns true.
     */
    public interface SuggestionLoaderCallbacks {
        void onError(LoadError error);

        void onSuggestionsLoaded(long offset, String query, ArrayList suggestions);

        boolean isFinishing();
    }

    /** A listener of suggestion loads; its implementers add their own callbacks. */
    public interface Listener {
    }

    public static final class Wine {
        public final Long id;
        public final String name;
        public final List<Vintage> vintages = new ArrayList<>();

        public Wine(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class SuggestionEntry {
        public final Wine wine;
        /**
         * Holds whatever type the prices array holds; it stays null when no vintage of the wine
         * had a price.
         */
        public Object price;

        public SuggestionEntry(Wine wine) {
            this.wine = wine;
        }
    }
}
