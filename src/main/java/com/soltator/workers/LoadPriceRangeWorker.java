/*
 * Fetches the current price range from the REST API in the background and keeps it as JSON in the
 * wine preferences. schedule can first move the saved range under a "previous" key and then
 * enqueues one unique job. doWork downloads a range, saves it and, when its currency code differs
 * from the range saved before, resets the price bounds of the explorer and store-front searches to
 * the new defaults and saves both. getSavedPriceRange is the read side, used by doWork and open to
 * any caller as a public static method.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.IOException;

import uo.PriceRangeUpdatedEvent;

import androidx.work.ExistingWorkPolicy;

import app.session.UserSession;

import retrofit2.Response;

import mr.PriceRangeProvider;

public class LoadPriceRangeWorker extends ConnectedWorker {

    /**
     * Serves both as the unique work name and as the log tag.
     */
    private final static String DEFAULT = "LoadPriceRangeWorker";

    public LoadPriceRangeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(boolean clearSaved) {
        // This runs only when asked and only when a current range exists. Copying it under the
        // previous key before removing it keeps getSavedPriceRange returning a value, and lets
        // doWork still compare currencies, while the new fetch is pending.
        if (clearSaved && CoreApplication.instance.getWinePreferences().contains("PREF_KEY_PRICE_RANGE")) {
            CoreApplication.instance.getWinePreferences()
                    .edit()
                    .putString("PREF_KEY_PREVIOUS_PRICE_RANGE", CoreApplication.instance.getWinePreferences().getString("PREF_KEY_PRICE_RANGE",null))
                    .apply();
            CoreApplication.instance.getWinePreferences().edit().remove("PREF_KEY_PRICE_RANGE").apply();
        }
        // REPLACE makes a newer schedule call supersede a job of the same name that is still
        // pending, so the latest request wins.
        enqueueUnique(DEFAULT, LoadPriceRangeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    // Falls back to the previous price range while the current one is missing.
    @Nullable
    public static PriceRange getSavedPriceRange() {
        String savedPriceRange = null;
        // The current key is tried first. For example, after schedule(true) has removed it, the
        // loop reaches the previous key.
        String[] keys = new String[]{"PREF_KEY_PRICE_RANGE", "PREF_KEY_PREVIOUS_PRICE_RANGE"};
        for (String key : keys) {
            if (CoreApplication.instance.getWinePreferences().contains(key)) {
                savedPriceRange = CoreApplication.instance.getWinePreferences().getString(key, null);
                break;
            }
        }
        // Null comes back when neither key exists; otherwise the stored string and the PriceRange
        // class are passed on and the result is cast.
        return savedPriceRange != null ? (PriceRange) android.support.v4.media.b_2.d(PriceRange.class, savedPriceRange) : null;
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            // Called only for what getInstance does before the static getRestInterface is used;
            // its return value is dropped.
            UserSession.getInstance();
            // execute runs the request synchronously on the worker thread, so a network failure
            // surfaces as the IOException caught below.
            Response<PriceRange> response = UserSession.getRestInterface().getPriceRange().execute();
            // A non-success status or an empty body still ends in success, leaving the saved range
            // untouched and posting no event.
            if (response.isSuccessful()) {
                PriceRange newPriceRange = response.body();
                if (newPriceRange != null) {
                    // This is read before the write below, so the comparison uses the range stored
                    // before this fetch, or the previous one after schedule(true).
                    final PriceRange oldPriceRange = getSavedPriceRange();
                    CoreApplication.instance.getWinePreferences()
                            .edit()
                            .putString("PREF_KEY_PRICE_RANGE", new Gson().toJson(newPriceRange, PriceRange.class))
                            .apply();

                    // The currency changed, so the saved searches get the new default price range.
                    if (oldPriceRange != null && !oldPriceRange.currency.getCurrencyCode().equals(newPriceRange.currency.getCurrencyCode())) {
                        // The live explorer search is updated in memory first, then copied into a
                        // fresh search holding only its currency and bounds, and that copy is what
                        // gets persisted.
                        WineExplorerSearch explorer = PriceRangeProvider.getSearch();
                        // Defaults are narrowed to float; for example, a default minimum of 10
                        // becomes 10.0f.
                        explorer.setPrice_range_minimum((float) newPriceRange.defaults.minimum);
                        explorer.setPrice_range_maximum((float) newPriceRange.defaults.maximum);

                        SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit();
                        Gson gson = new Gson();
                        WineExplorerSearch savedSearch = PriceRangeProvider.createSearch();
                        savedSearch.setCurrency(explorer.getCurrency());
                        savedSearch.setPrice_range_maximum(explorer.getPrice_range_maximum());
                        savedSearch.setPrice_range_minimum(explorer.getPrice_range_minimum());
                        editor.putString("PREF_KEY_WINE_EXPLORER_SEARCH_MODEL", gson.toJson(savedSearch)).apply();
                        // The same update and save repeat for the store-front search under its own
                        // preference key.
                        explorer = PriceRangeProvider.getStoreFrontSearch();

                        explorer.setPrice_range_minimum((float) newPriceRange.defaults.minimum);
                        explorer.setPrice_range_maximum((float) newPriceRange.defaults.maximum);
                        SharedPreferences.Editor storeFrontEditor = CoreApplication.instance.getWinePreferences().edit();
                        Gson storeFrontGson = new Gson();
                        WineExplorerSearch savedStoreFrontSearch = PriceRangeProvider.createSearch();
                        savedStoreFrontSearch.setCurrency(explorer.getCurrency());
                        savedStoreFrontSearch.setPrice_range_maximum(explorer.getPrice_range_maximum());
                        savedStoreFrontSearch.setPrice_range_minimum(explorer.getPrice_range_minimum());
                        storeFrontEditor.putString("PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL", storeFrontGson.toJson(savedStoreFrontSearch)).apply();


                    }


                    // This is posted after every successful fetch with a body, whether or not the
                    // currency changed.
                    postEvent(new PriceRangeUpdatedEvent());
                }
            }
        } catch (IOException e) {
            Log.e(DEFAULT, "IOException", e);
            // Retry lets WorkManager run the job again later under its backoff policy.
            return Result.retry();
        }
        return Result.success();
    }
}
