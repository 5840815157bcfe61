/*
 * The first test seeds the wine's details and three reviews, then opens the wine page through a
 * link. Once the reviews have loaded and the average is clickable, it opens the rating screen from
 * the average and checks the average page and the per-star breakdown. The second test puts a
 * vintage, its statistics and a world ranking straight into the local DAOs, then opens the rating
 * screen by VINTAGE_ID with no server answers. After each test, the main-thread events posted by
 * background loads are delivered.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W4: on a wine page, tapping the average opens its rating pages: the average, then the breakdown of the stored ratings by star. */
@RunWith(RobolectricTestRunner.class)
public class RatingBreakdownTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // The wine page's background loads post main-thread events: they are delivered before the next test.
        Thread.sleep(300);
        // Runs the main-thread tasks posted during the sleep, so they don't spill into the next
        // test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAverageOpensTheRatingsAndTheirBreakdown() {
        // The same details answer the two request paths seeded below: one with include_highlights
        // and one without.
        String details = "{\"id\": 7411, \"name\": \"Casa 2018\", \"year\": \"2018\", \"wine\": {\"id\": 7410, \"name\": \"Casa\"},"
                + " \"statistics\": {\"ratingsAverage\": 3.8, \"ratingsCount\": 3, \"status\": \"NORMAL\"}}";
        // The three seeded ratings are 4.5, 4.0 and 3.0, all for vintage 7411.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7411&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7411&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=7410&year=2018&page=4\": [{\"id\": 7421, \"rating\": 4.5, \"vintageId\": 7411},"
                + " {\"id\": 7422, \"rating\": 4.0, \"vintageId\": 7411}, {\"id\": 7423, \"rating\": 3.0, \"vintageId\": 7411}]}").getAsJsonObject());
        AppRun.signIn(7401L, "w4@rating.example");
        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7411")), VintageDetailsActivity.class);
        // The result isn't asserted. If the wait times out, the click and the following checks
        // fail instead.
        AppRun.await(() -> page.reviewAdapter.getItemCount() == 3 && page.binding.averageRating.hasOnClickListeners());

        page.binding.averageRating.performClick();
        AverageRatingActivity screen = AppRun.follow(page, AverageRatingActivity.class);
        // Two pages: the average and the breakdown.
        assertEquals(2, screen.pagerAdapter.getCount());
        // The average has one decimal in the default locale: 3.8f gives "3.8", with that locale's
        // separator.
        assertEquals(screen.getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", 3.8f)),
                ((TextView) ((ViewGroup) screen.pagerAdapter.ratingFragment.getView()).getChildAt(0)).getText().toString());
        ViewGroup breakdown = (ViewGroup) screen.pagerAdapter.breakdownFragment.getView();
        // Five rows in the breakdown.
        assertEquals(5, breakdown.getChildCount());
        // Row 1 is the 4-star row with two ratings. As the counts show, 4.5 and 4.0 both land
        // there.
        assertEquals(screen.getString(R.string.frag_stars_ratings, 4, screen.getResources().getQuantityString(R.plurals.x_ratings, 2, 2)),
                ((TextView) breakdown.getChildAt(1)).getText().toString());
        // Row 2 is the 3-star row, holding the single 3.0 rating.
        assertEquals(screen.getString(R.string.frag_stars_ratings, 3, screen.getResources().getQuantityString(R.plurals.x_ratings, 1, 1)),
                ((TextView) breakdown.getChildAt(2)).getText().toString());
    }

    /** A world rank is shown as a share of all wines, never below the top 1 %. */
    @Test
    public void aTopRankedVintageIsAmongTheTopOnePercent() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91502L, null, null, 91500L, "2019", "Casa 2019", null));
        AppDatabase.getDaoSession().getVintageStatisticsDao().insertOrReplace(
                new VintageStatistics(91502L, 4.6f, 900, StatisticsStatus.NORMAL));
        RankingItem world = new RankingItem();
        world.rank = 5;
        // Rank 5 of 1000 is 0.5 %, and the check below expects it shown as the top 1 %.
        world.total = 1000;
        // Only the world ranking is stored; the other ranking is null.
        AppDatabase.getDaoSession().getVintageRankingDao().insertOrReplace(new VintageRanking(91502L, world, null));

        // The screen is opened directly with the vintage id, so it can only use the stored rows.
        AverageRatingActivity screen = Robolectric.buildActivity(AverageRatingActivity.class,
                new Intent().putExtra("VINTAGE_ID", 91502L)).setup().get();
        // Lets tasks posted during the screen's setup run before the page is read.
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) screen.pagerAdapter.ratingFragment.getView();
        // The third child of the average page holds the share line.
        assertEquals(screen.getString(R.string.frag_top_percent, 1), ((TextView) page.getChildAt(2)).getText().toString());
    }
}
