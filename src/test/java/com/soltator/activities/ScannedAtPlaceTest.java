/*
 * Runs two scenarios on the vintage details page, opened through a web link after seeding a
 * vintage-details answer, signing a user in and inserting local rows. The first finds the row
 * showing the scan place and taps it to open ScannedAtActivity. It then submits a query there and
 * waits on a latch that the test's own VintageSavedEvent subscriber counts down. Only after that
 * does it check the stored scan location and that the search screen finishes. The second checks
 * that a price at a place with an empty name is still listed with its amount.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import events.VintageSavedEvent;

/** Job S9: the wine page shows the user's own wine's log with where it was scanned; tapping the place opens the place search, and the place picked there becomes the wine's scan location and is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ScannedAtPlaceTest {
    /**
     * Counted down once by onSaved, so the first test reads the database only after a save event
     * has arrived.
     */
    private final CountDownLatch sent = new CountDownLatch(1);

    /**
     * Receives events only while the test is registered on the default bus, which happens just
     * around the search submit.
     */
    @Subscribe
    public void onSaved(VintageSavedEvent event) {
        sent.countDown();
    }

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLogsPlaceOpensThePlaceSearchAndThePickedPlaceIsStoredAndSent() throws Exception {
        String details = "{\"id\": 7511, \"name\": \"Casa 2020\", \"year\": \"2020\", \"wine\": {\"id\": 7510, \"name\": \"Casa\"}}";
        // The same vintage body is seeded under two query strings, with and without
        // include_highlights, so the page gets its details whichever request it sends.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7511&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7511&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + "}")
                .getAsJsonObject());
        AppRun.signIn(7501L, "s9@places.example");
        Place scannedAt = place(7521L, "Bodega Vieja S9");
        Place picked = place(7522L, "Bodega Nueva S9");
        UserVintage own = new UserVintage();
        own.setId(7512L);
        own.setUser_id(7501L);
        own.setVintage_id(7511L);
        own.setCreated_at(new Date());
        // Links the log to the place through the place's local id, read after place has inserted
        // it.
        own.setScan_location_id(scannedAt.getLocal_id());
        AppDatabase.getUserVintageDao().insert(own);

        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7511")), VintageDetailsActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        // The recycler view fills asynchronously, so the search is rerun until exactly one view
        // carries the place name; rows is cleared each round because findViewsWithText appends to
        // it.
        AppRun.await(() -> {
            rows.clear();
            page.binding.recyclerView.findViewsWithText(rows, scannedAt.getName(), View.FIND_VIEWS_WITH_TEXT);
            return rows.size() == 1;
        });
        ((View) rows.get(0).getParent()).performClick();
        ScannedAtActivity search = AppRun.follow(page, ScannedAtActivity.class);
        // Registering only here means the latch counts saves caused by the pick, not by opening
        // the page.
        EventBus.getDefault().register(this);
        try {
            search.searchView.setQuery(picked.getName());
            search.searchView.submit();
            // await returns false after 30 seconds without an event, which fails the test.
            assertTrue(sent.await(30, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // refresh reloads own from the database, replacing its in-memory scan location with the
        // saved one.
        AppDatabase.getUserVintageDao().refresh(own);
        assertEquals(picked.getLocal_id(), own.getScan_location_id());
        assertTrue(search.isFinishing());
    }

    @Test
    public void aPriceAtAnUnnamedPlaceWithNoScanPlaceShowsThePrice() {
        String details = "{\"id\": 7531, \"name\": \"Casa 2021\", \"year\": \"2021\", \"wine\": {\"id\": 7530, \"name\": \"Casa\"}}";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7531&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7531&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + "}")
                .getAsJsonObject());
        AppRun.signIn(7502L, "s9price@places.example");
        Price price = new Price();
        price.setAmount(12.5);
        price.setCurrency("EUR");
        // An empty name gives the price a place but nothing to show for it; the row must still
        // show the amount.
        price.setLocationId(place(7523L, "").getLocal_id());
        AppDatabase.getDaoSession().getPriceDao().insert(price);
        UserVintage own = new UserVintage();
        own.setId(7532L);
        own.setUser_id(7502L);
        own.setVintage_id(7531L);
        own.setCreated_at(new Date());
        // The price id is read after its insert, so the key assigned there links the log to this
        // price.
        own.setPrice_id(price.getId());
        AppDatabase.getUserVintageDao().insert(own);

        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7531")), VintageDetailsActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        assertTrue(AppRun.await(() -> {
            rows.clear();
            // An amount of 12.5 must appear formatted as 12.50, in exactly one view.
            page.binding.recyclerView.findViewsWithText(rows, "12.50", View.FIND_VIEWS_WITH_TEXT);
            return rows.size() == 1;
        }));
    }

    /**
     * Inserts a Place with the given id and name and returns that same object, whose local id the
     * tests read afterwards.
     */
    private static Place place(long id, String name) {
        Place place = new Place();
        place.setId(id);
        place.setName(name);
        AppDatabase.getPlaceDao().insert(place);
        return place;
    }
}
