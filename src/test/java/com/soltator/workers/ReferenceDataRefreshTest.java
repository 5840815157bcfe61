/*
 * Runs the reference-data workers directly under Robolectric against a seeded TestBackend, then
 * checks what they leave in the database and the wine preferences. The first test runs the critics
 * and price-range workers by hand and reads their results back. The second signs a user in, stores
 * an old price range and an availability row, and picks a state through the picker screen. It then
 * waits for a new entry in the DownloadPriceAvailabilityWorker queue and runs that worker itself.
 * The third checks that a currency change rewrites the saved searches' bounds.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import app.database.AppDatabase;
import app.listeners2.SelectStateActivity;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui2.AddressChecks;
import mr.PriceRangeProvider;

/**
 * Job B6: the home screen's start queues the reference data refresh, which stores the critics and
 * the price range the server gives; a new state (or market) makes the home screen drop the old
 * market's price availability and load the price range again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataRefreshTest {

    /**
     * Fresh random id and empty input; only the third test uses these.
     */
    private static WorkerParameters params() {
        return QueuedWork.params(UUID.randomUUID(), Data.EMPTY);
    }

    private static void seed() {
        // These are the answers the workers fetch: two critics and a EUR range whose defaults run
        // from 10 to 90. The bounds the third test expects come from these defaults.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-critics\": [{\"id\": 7301}, {\"id\": 7302}],"
                + "\"v/9.0.0/get-price-range\": {\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 90}}}")
                .getAsJsonObject());
    }

    @Test
    public void theHomeStartStoresCriticsAndPriceRange() throws Exception {
        seed();
        AppRun.signIn(7301L, "refdata7301@example.com");

        // The workers are built and run synchronously rather than through WorkManager, so the
        // Result of doWork is compared directly.
        assertEquals(ListenableWorker.Result.success(), new LoadWineCriticsWorker(CoreApplication.instance, QueuedWork.params("LoadWineCriticsWorker")).doWork());
        assertEquals(ListenableWorker.Result.success(), new LoadPriceRangeWorker(CoreApplication.instance, QueuedWork.params("LoadPriceRangeWorker")).doWork());
        assertNotNull(AppDatabase.getWineCriticDao().load(7301L));
        assertNotNull(AppDatabase.getWineCriticDao().load(7302L));
        // getSavedPriceRange reads back what the worker stored, so EUR and 90 trace straight to
        // the seeded JSON.
        assertEquals("EUR", LoadPriceRangeWorker.getSavedPriceRange().currency.getCurrencyCode());
        assertEquals(90, LoadPriceRangeWorker.getSavedPriceRange().defaults.maximum);
    }

    @Test
    public void aNewStateRefreshesPriceAvailabilityAndPriceRange() throws Exception {
        // The US address format holds a single state entry, key CA titled California, so the
        // picker shows exactly one row; user 7303's settings update also gets an answer.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-address-format?country_code=us\":"
                + " {\"fields\": {\"state\": {\"list\": {\"entries\": [{\"key\": \"CA\", \"title\": \"California\"}]}}}},"
                + "\"v/9.0.0/update-user-settings?user_id=7303\": {\"id\": 7303, \"alias\": \"User 7303\"}}").getAsJsonObject());
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // Matches the country_code=us in the seeded address-format key.
        prefs.edit().putString("pref_key_country", "us").commit();
        MainActivity home = AppRun.signIn(7303L, "refdata7303@example.com");
        // An old USD range and an availability row represent the previous market's data; the
        // assertions below expect the row gone and this preference key removed.
        prefs.edit().putString("PREF_KEY_PRICE_RANGE", "{\"currency\": \"USD\", \"defaults\": {\"minimum\": 1, \"maximum\": 2}}").commit();
        AppDatabase.getPriceAvailabilityDao().insertOrReplace(new PriceAvailability(7304L));
        // Snapshot of the unique queue before the change, so the wait below can tell a newly
        // enqueued entry from any queued at sign-in.
        List<WorkInfo> before = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("DownloadPriceAvailabilityWorker").get();

        // The user picks a state, as the carts' state picker offers it
        AddressChecks.showStatePicker(home, null, "Market", null, false, null, null, null);
        // follow returns the SelectStateActivity the home screen started; its list fills
        // asynchronously, hence the await before clicking the first (and only) row.
        SelectStateActivity picker = AppRun.follow(home, SelectStateActivity.class);
        assertTrue(AppRun.await(() -> picker.stateList.getChildCount() > 0));
        picker.stateList.getChildAt(0).performClick();
        // The stored value is the entry's title, California, not its key CA.
        assertTrue(AppRun.await(() -> "California".equals(prefs.getString("pref_key_state", null))));

        // The preference's listeners hear of it on the main thread, after the value is readable
        assertTrue(AppRun.await(() -> {
            // get() blocks on the ListenableFuture, and its checked exceptions are rethrown
            // unchecked because the lambda cannot throw them.
            try {
                List<WorkInfo> after = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("DownloadPriceAvailabilityWorker").get();
                return !after.isEmpty() && !before.contains(after.get(after.size() - 1));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        // The queued run is not awaited; a separate worker is run here instead, and afterwards the
        // availability table must be empty.
        assertEquals(ListenableWorker.Result.success(), new DownloadPriceAvailabilityWorker(CoreApplication.instance, QueuedWork.params("DownloadPriceAvailabilityWorker")).doWork());
        assertEquals(0, AppDatabase.getPriceAvailabilityDao().count());
        // The price range is loaded again, the old one kept meanwhile
        assertFalse(prefs.contains("PREF_KEY_PRICE_RANGE"));
        // With PREF_KEY_PRICE_RANGE already removed, getSavedPriceRange still has to answer USD,
        // so it cannot depend on that preference alone.
        assertEquals("USD", LoadPriceRangeWorker.getSavedPriceRange().currency.getCurrencyCode());
    }

    /** A new currency resets the saved searches' price bounds to the new defaults; schedule(true) keeps the old range to compare. */
    @Test
    public void aCurrencyChangeResetsTheSavedSearchBounds() {
        seed();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // The stored USD range of 1 to 2 and a search model in the same currency are the old state
        // that the EUR answer seeded above must replace.
        prefs.edit().putString("PREF_KEY_PRICE_RANGE", "{\"currency\": \"USD\", \"defaults\": {\"minimum\": 1, \"maximum\": 2}}")
                .putString("PREF_KEY_WINE_EXPLORER_SEARCH_MODEL", "{\"currency\": \"USD\", \"price_range_minimum\": 1.0, \"price_range_maximum\": 2.0}")
                .commit();
        LoadPriceRangeWorker.schedule(true);
        assertEquals("USD", LoadPriceRangeWorker.getSavedPriceRange().currency.getCurrencyCode());

        // The seeded answer is in EUR, which differs from the stored USD, so the saved search's
        // bounds become the defaults 10 and 90 instead of 1 and 2. The store-front search gets the
        // same minimum.
        assertEquals(ListenableWorker.Result.success(), new LoadPriceRangeWorker(CoreApplication.instance, params()).doWork());
        WineExplorerSearch search = PriceRangeProvider.getSearch();
        assertEquals(10f, search.getPrice_range_minimum(), 0f);
        assertEquals(90f, search.getPrice_range_maximum(), 0f);
        assertEquals(10f, PriceRangeProvider.getStoreFrontSearch().getPrice_range_minimum(), 0f);
    }
}
