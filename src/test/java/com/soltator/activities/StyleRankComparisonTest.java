package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import format.OrdinalFormatter;
import soltator.web.app.R;

/** Job W13: a wine page opens the ranking of the wine's style (the user's rank over the ranked users), and the comparison of the wine's stored vintages, newest first, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class StyleRankComparisonTest {

    /** A year-less wine's page recommends its vintages, each with its own bottle; "show all" compares the wine's stored vintages, newest first, each opening its page. */
    @Test
    public void showAllOpensTheWinesVintagesNewestFirst() {
        String details = "{\"id\": 7633, \"name\": \"Casa NV\", \"year\": \"\", \"wine\": {\"id\": 7630, \"name\": \"Casa\", \"type_id\": 1}}";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7633&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7633&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-wine-highlights?wine_id=7630&offset=0&limit=3\": [{\"vintage_id\": 7632, \"metadata\": {\"wine_id\": 7630, \"vintage_year\": 2019}},"
                + " {\"vintage_id\": 7631, \"metadata\": {\"wine_id\": 7630, \"vintage_year\": 2015}},"
                + " {\"vintage_id\": 7634, \"metadata\": {\"wine_id\": 7630, \"vintage_year\": 2012}}]}").getAsJsonObject());
        AppRun.signIn(7603L, "w13@vintages.example");
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(7631L, null, null, 7630L, "2015", "Casa 2015", null));
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(7632L, null, null, 7630L, "2019", "Casa 2019", null));

        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7633")), VintageDetailsActivity.class);
        AppRun.await(() -> page.binding.recyclerView.findViewById(R.id.show_all_vintages) != null);
        // Each cell shows its own vintage's bottle: 7634, not stored here, the plain placeholder, not the red page's
        RecyclerView grid = ((ViewGroup) page.binding.recyclerView.findViewById(R.id.show_all_vintages).getParent()).findViewById(R.id.recycler_view);
        ImageView bottle = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bottle);
        assertEquals(R.drawable.bottle_placeholder, shadowOf(bottle.getDrawable()).getCreatedFromResId());
        AppRun.click(page.binding.recyclerView, R.id.show_all_vintages);
        VintageComparisonActivity comparison = AppRun.follow(page, VintageComparisonActivity.class);
        assertEquals(Long.valueOf(7633L), comparison.currentVintageId);
        assertEquals("2019", comparison.adapter.vintages.get(0).getYear());

        // A tapped vintage opens its own page.
        RecyclerView list = (RecyclerView) ((ViewGroup) comparison.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(0).performClick();
        Intent vintagePage = shadowOf(comparison).getNextStartedActivity();
        assertEquals("com.soltator.activities.VintageDetailsActivity", vintagePage.getComponent().getClassName());
        assertEquals(7632L, vintagePage.getLongExtra("VINTAGE_ID", 0));
    }

    /** A wine page's style card shows the user's rank in the wine's style; tapping it opens the style's ranking, the user's rank over the ranked users. */
    @Test
    public void theStyleCardsRankOpensTheStylesRankedList() {
        String details = "{\"id\": 7611, \"name\": \"Rioja 2017\", \"year\": \"2017\", \"wine\": {\"id\": 7610, \"name\": \"Rioja\", \"style_id\": 7620}}";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7611&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7611&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-user-wine-styles?user_id=7601&wine_style_id=7620\": {\"style_id\": 7620, \"ratings_count\": 8, \"ratings_average\": 3.9,"
                + " \"rankings\": {\"country\": {\"current_rank\": 3, \"previous_rank\": 5}}},"
                + "\"v/9.0.0/top-users?country_code=es&offset=0&limit=3\": {\"rankings\": [{\"user\": {\"id\": 7602, \"alias\": \"Lucia Top\"}}]}}")
                .getAsJsonObject());
        AppRun.signIn(7601L, "w13@styles.example");
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_country", "es").commit();
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(7620L, "Rioja Red", "rioja-red", 3, "Bold", 4,
                null, "A bold red.", "Rioja", "Tempranillo", WineType.RED, "es", null, null));

        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7611")), VintageDetailsActivity.class);
        AppRun.await(() -> page.binding.recyclerView.findViewById(R.id.OverallRankInCountry) != null
                && page.binding.recyclerView.findViewById(R.id.OverallRankInCountry).isShown());
        AppRun.click(page.binding.recyclerView, R.id.OverallRankInCountry);
        WineStyleRankActivity rank = AppRun.follow(page, WineStyleRankActivity.class);
        AppRun.await(() -> rank.rankedUsers.getCount() == 1);

        assertEquals("Rioja Red", rank.getTitle().toString());
        assertEquals(rank.getString(R.string.wine_style_rank_with_placement, 3, OrdinalFormatter.suffix(rank, 3)), rank.ownRank.getText().toString());
        assertEquals("1. Lucia Top", rank.rankedUsers.getItem(0));
    }

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // The wine page's background loads post main-thread events: they are delivered before the next test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }
}
