package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;
import mr.PriceRangeProvider;

/** Job B6: the reference data refresh stores the critics and the price range the server gives. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataRefreshTest {

    private static WorkerParameters params() {
        return QueuedWork.params(UUID.randomUUID(), Data.EMPTY);
    }

    private static void seed() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-critics\": [{\"id\": 7301}, {\"id\": 7302}],"
                + "\"v/9.0.0/get-price-range\": {\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 90}}}")
                .getAsJsonObject());
    }

    @Test
    public void criticsAndPriceRangeAreStored() {
        seed();
        CoreApplication.instance.getWinePreferences().edit().remove("PREF_KEY_PRICE_RANGE").commit();
        assertEquals(ListenableWorker.Result.success(), new LoadWineCriticsWorker(CoreApplication.instance, params()).doWork());
        assertEquals(ListenableWorker.Result.success(), new LoadPriceRangeWorker(CoreApplication.instance, params()).doWork());

        assertNotNull(AppDatabase.getWineCriticDao().load(7301L));
        assertNotNull(AppDatabase.getWineCriticDao().load(7302L));
        assertEquals("EUR", LoadPriceRangeWorker.getSavedPriceRange().currency.getCurrencyCode());
        assertEquals(90, LoadPriceRangeWorker.getSavedPriceRange().defaults.maximum);
    }

    /** A new currency resets the saved searches' price bounds to the new defaults; schedule(true) keeps the old range to compare. */
    @Test
    public void aCurrencyChangeResetsTheSavedSearchBounds() {
        seed();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putString("PREF_KEY_PRICE_RANGE", "{\"currency\": \"USD\", \"defaults\": {\"minimum\": 1, \"maximum\": 2}}")
                .putString("PREF_KEY_WINE_EXPLORER_SEARCH_MODEL", "{\"currency\": \"USD\", \"price_range_minimum\": 1.0, \"price_range_maximum\": 2.0}")
                .commit();
        LoadPriceRangeWorker.schedule(true);
        assertEquals("USD", LoadPriceRangeWorker.getSavedPriceRange().currency.getCurrencyCode());

        assertEquals(ListenableWorker.Result.success(), new LoadPriceRangeWorker(CoreApplication.instance, params()).doWork());
        WineExplorerSearch search = PriceRangeProvider.getSearch();
        assertEquals(10f, search.getPrice_range_minimum(), 0f);
        assertEquals(90f, search.getPrice_range_maximum(), 0f);
        assertEquals(10f, PriceRangeProvider.getStoreFrontSearch().getPrice_range_minimum(), 0f);
    }
}
