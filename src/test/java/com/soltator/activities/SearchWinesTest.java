package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job X1: a typed query is searched on the server and the matching wines are listed (and stored). */
@RunWith(RobolectricTestRunner.class)
public class SearchWinesTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTypedQueryListsTheMatchingWines() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 412L).commit();
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/explore?q=x1&start=0&limit=10\": {\"records_matched\": 1,"
                + " \"matches\": [{\"vintage\": {\"id\": 1201, \"wine_id\": 1200, \"name\": \"Rioja X1 Reserva 2016\", \"year\": \"2016\"}}]}}")
                .getAsJsonObject());

        SearchWineActivity search = Robolectric.buildActivity(SearchWineActivity.class).setup().get();
        search.queryListener.onQueryTextChange("x1");
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            search.getWindow().getDecorView().findViewsWithText(rows, "Rioja X1 Reserva 2016", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, rows.size());
        assertNotNull(AppDatabase.getVintageDao().load(1201L));
    }
}
