package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.database.AppDatabase;
import app.jobs.RefreshWineReviewsJob;
import app.session.TestBackend;

/** Job W1: a wine's page loads the vintage from the server, stores it and shows its name and year; its reviews are refreshed. */
@RunWith(RobolectricTestRunner.class)
public class VintagePageTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that the page's background loads posted must be delivered before the
        // next test resets the looper: a dropped one leaves the shared event bus delivering none.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theWinePageShowsTheLoadedVintage() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-vintage-details?vintage_id=91901&include_prices=true"
                + "&toplists=reference&include_reviews=true&include_highlights=true\": {\"id\": 91901, \"name\": \"Casa Nova\", \"year\": \"2016\","
                + " \"wine\": {\"id\": 91900, \"name\": \"Casa Nova\"}}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent().putExtra("VINTAGE_ID", 91901L)).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !"Casa Nova".contentEquals(String.valueOf(page.binding.toolbar.getTitle())); ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Casa Nova", String.valueOf(page.binding.toolbar.getTitle()));
        assertEquals("2016", String.valueOf(page.binding.toolbar.getSubtitle()));
        assertEquals("Casa Nova", AppDatabase.getVintageDao().load(91901L).getName());
    }

    /** The page's review refresh replaces the wine's community reviews with the server's helpful ones; a missing set is skipped. */
    @Test
    public void theWinesCommunityReviewsAreRefreshed() throws Throwable {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=91900&year=2016&page=1\": "
                + "[{\"id\": 91951, \"note\": \"Silky\", \"rating\": 4.5, \"userId\": 77}]}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91902L, null, null, 91900L, "2016", "Casa Nova", null));
        AppDatabase.getDaoSession().getCommunityReviewDao().insertOrReplace(new CommunityReview(91959L, 91900L));

        new RefreshWineReviewsJob(91902L, 1).onRun();
        List<CommunityReview> community = AppDatabase.getDaoSession().getCommunityReviewDao().queryBuilder()
                .where(CommunityReviewDao.Properties.WineId.eq(91900L)).list();
        assertEquals(1, community.size());
        assertEquals("Silky", AppDatabase.getReviewDao().load(community.get(0).getId()).getNote());
    }
}
