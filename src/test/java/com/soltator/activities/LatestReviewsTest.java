package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job R4: a wine's latest community reviews are fetched, stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class LatestReviewsTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLatestReviewsAreStoredAndListed() throws Exception {
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 410L).commit();
        Vintage vintage = new Vintage();
        vintage.setId(4401L);
        vintage.setWine_id(4400L);
        vintage.setYear("2018");
        AppDatabase.getVintageDao().insertOrReplace(vintage);
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-reviews-for-vintage?vintage_id=4401&limit=20&page=1\": ["
                + "{\"id\": 4402, \"rating\": 4.5, \"note\": \"Silky and long\"},"
                + "{\"id\": 4403, \"rating\": 3.0, \"note\": \"Too young\"}]}").getAsJsonObject());

        LatestActivity latest = Robolectric.buildActivity(LatestActivity.class,
                new Intent().putExtra("VINTAGE_ID", 4401L)).setup().get();
        for (int i = 0; i < 100 && latest.reviewsAdapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ArrayList<View> rows = new ArrayList<>();
        latest.getWindow().getDecorView().findViewsWithText(rows, "4.5  Silky and long", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        assertEquals(2, latest.reviewsAdapter.getItemCount());
        assertEquals("Too young", AppDatabase.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.Id.eq(4403L)).unique().getNote());
    }
}
