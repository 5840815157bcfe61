package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.database.AppDatabase;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W4: tapping a wine's average opens its rating pages: the average and count, then the breakdown. */
@RunWith(RobolectricTestRunner.class)
public class RatingBreakdownTest {

    @Test
    public void theAverageScreenShowsTheVintagesRatings() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91501L, null, null, 91500L, "2018", "Casa 2018", null));
        AppDatabase.getDaoSession().getVintageStatisticsDao().insertOrReplace(
                new VintageStatistics(91501L, 4.1f, 250, StatisticsStatus.NORMAL));

        AverageRatingActivity screen = Robolectric.buildActivity(AverageRatingActivity.class,
                new Intent().putExtra("VINTAGE_ID", 91501L)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(2, screen.pagerAdapter.getCount());
        TextView average = (TextView) ((ViewGroup) screen.pagerAdapter.ratingFragment.getView()).getChildAt(0);
        assertEquals(screen.getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", 4.1f)),
                average.getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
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
        world.total = 1000;
        AppDatabase.getDaoSession().getVintageRankingDao().insertOrReplace(new VintageRanking(91502L, world, null));

        AverageRatingActivity screen = Robolectric.buildActivity(AverageRatingActivity.class,
                new Intent().putExtra("VINTAGE_ID", 91502L)).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) screen.pagerAdapter.ratingFragment.getView();
        assertEquals(screen.getString(R.string.frag_top_percent, 1), ((TextView) page.getChildAt(2)).getText().toString());
    }
}
