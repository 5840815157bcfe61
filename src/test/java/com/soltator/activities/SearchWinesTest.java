package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job X1: the Explore tab's search row opens the wine search; a typed query is searched on the
 * server, the matching wines are listed (and stored) without the offline screen's Retry, and a
 * tapped wine opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWinesTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        AppRun.idle();
    }

    @Test
    public void aTypedQueryListsTheMatchingWinesAndATapOpensTheWine() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/explore?q=x1&start=0&limit=10\": {\"records_matched\": 1,"
                + " \"matches\": [{\"vintage\": {\"id\": 1201, \"wine_id\": 1200, \"name\": \"Rioja X1 Reserva 2016\", \"year\": \"2016\"}}]}}")
                .getAsJsonObject());
        MainActivity home = AppRun.signIn(7101, "sam@x1.search.example");
        AppRun.click(home, R.id.wine_explorer_tab);
        assertTrue(AppRun.await(() -> home.findViewById(R.id.search_soltator) != null));
        AppRun.click(home, R.id.search_soltator);
        SearchWineActivity search = AppRun.follow(home, SearchWineActivity.class);

        AppRun.type(search, R.id.searchView, "x1");
        ArrayList<View> rows = new ArrayList<>();
        assertTrue(AppRun.await(() -> {
            search.getWindow().getDecorView().findViewsWithText(rows, "Rioja X1 Reserva 2016", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }));
        assertNotNull(AppDatabase.getVintageDao().load(1201L));
        // Retry belongs to the offline screen: with the results listed, none shows
        ArrayList<View> retry = new ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(retry, "Retry", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(retry.stream().noneMatch(View::isShown));

        rows.get(0).performClick();
        VintageDetailsActivity wine = AppRun.follow(search, VintageDetailsActivity.class);
        assertEquals(1201L, wine.getIntent().getLongExtra("VINTAGE_ID", 0L));
    }
}
