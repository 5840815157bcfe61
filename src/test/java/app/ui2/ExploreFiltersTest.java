package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.activities.ExploreResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import app.session.TestBackend;

/** Job X2: explorer filters (style, price range) reach the results screen's server query, and the wines found are listed. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFiltersTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theChosenFiltersAreSearchedAndTheWinesListed() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Activity explorer = Robolectric.buildActivity(Activity.class).setup().get();
        ExploreSearchParams params = new ExploreSearchParams(explorer);
        params.styles = new ArrayList<>(Collections.singletonList(77L));
        params.priceMin = 10f;
        params.priceMax = 30f;
        params.launchResults();
        Intent launched = shadowOf(explorer).getNextStartedActivity();
        assertEquals(ExploreResultsActivity.class.getName(), launched.getComponent().getClassName());

        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, launched).setup().get();
        String query = results.buildUrl(0);
        assertTrue(query, query.contains("&wine_style_ids[]=77&") && query.contains("&price_range_min=10.0&price_range_max=30.0"));
        TestBackend.get().seed(JsonParser.parseString("{\"" + query + "\": {\"records_matched\": 1,"
                + " \"matches\": [{\"vintage\": {\"id\": 7701, \"name\": \"Priorat X2 2019\"}}]}}").getAsJsonObject());
        results.refreshResults(false);
        for (int i = 0; i < 100 && results.resultsAdapter.results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Long.valueOf(7701L), results.resultsAdapter.results.get(0).getId());
        assertEquals("1", results.binding.headerSubtitle.getText().toString());
    }
}
