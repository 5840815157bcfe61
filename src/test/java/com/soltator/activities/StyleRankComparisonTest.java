package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cards.RecommendedVintagesAdapter;
import app.cards.StyleRankClickListener;
import app.cards.WineStyleAdapter;
import app.database.AppDatabase;
import app.feed.SectionedAdapter;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W13: a wine page opens the ranking of the wine's style, and the comparison of the wine's stored vintages, newest first, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class StyleRankComparisonTest {

    @Test
    public void showAllOpensTheWinesVintagesNewestFirst() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91411L, null, null, 91401L, "2015", "Casa 2015", null));
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91412L, null, null, 91401L, "2019", "Casa 2019", null));
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91413L, null, null, 91402L, "2020", "Other 2020", null));
        WineHighlightBackend recommended = new WineHighlightBackend();
        recommended.metadata = new WineHighlightBackend.Metadata();
        recommended.metadata.wine_id = 91401L;
        List<WineHighlightBackend> vintages = new ArrayList<>();
        vintages.add(recommended);
        vintages.add(new WineHighlightBackend());
        vintages.add(new WineHighlightBackend());

        BaseActivity winePage = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RecommendedVintagesAdapter card = new RecommendedVintagesAdapter(new SectionedAdapter(), winePage, 91411L);
        card.vintages = vintages;
        card.onCreateViewHolder(new FrameLayout(winePage)).itemView.findViewById(R.id.show_all_vintages).performClick();

        Intent opened = shadowOf(winePage.getApplication()).getNextStartedActivity();
        assertEquals(VintageComparisonActivity.class.getName(), opened.getComponent().getClassName());
        VintageComparisonActivity comparison = Robolectric.buildActivity(VintageComparisonActivity.class, opened).setup().get();
        assertEquals(Long.valueOf(91411L), comparison.currentVintageId);
        assertEquals(2, comparison.adapter.getItemCount());
        assertEquals("2019", comparison.adapter.vintages.get(0).getYear());

        // A tapped vintage opens its own page.
        RecyclerView list = (RecyclerView) ((ViewGroup) comparison.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(0).performClick();
        Intent vintagePage = shadowOf(comparison).getNextStartedActivity();
        assertEquals("com.soltator.activities.VintageDetailsActivity", vintagePage.getComponent().getClassName());
        assertEquals(91412L, vintagePage.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void theCountryRankOpensTheStylesRanking() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        BaseActivity winePage = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new StyleRankClickListener(new WineStyleAdapter(new SectionedAdapter(), winePage, null), 12L, "Rioja Red", 40).onClick(null);

        Intent opened = shadowOf(winePage.getApplication()).getNextStartedActivity();
        WineStyleRankActivity rank = Robolectric.buildActivity(WineStyleRankActivity.class, opened).setup().get();
        assertEquals(12L, rank.styleId);
        assertEquals("country", rank.from);
        assertEquals("Rioja Red", rank.getTitle().toString());
        assertEquals(40, rank.ratingCount);
    }
}
