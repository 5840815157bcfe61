/*
 * Checks the region and style browsers that open when a link names something the database does not
 * hold. The region test stores one country with two regions and opens the browser through a link
 * with no matching slug. It checks the country row's count, searches, and taps the found region to
 * open its page. The style tests seed the style and country lists and run the style sync job
 * synchronously so both are stored. They then open the style browser through an unmatched link,
 * tap a style row and idle past the delayed start. The last test also stores a user's rating
 * without rankings and checks the rank the profile page fetches.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.RegionAdapter;
import app.database.AppDatabase;
import app.jobs.WineStyleSyncJob;
import app.session.AppRun;
import app.session.TestBackend;

/** Job W9: a region or style link the phone holds nothing for opens its browser: the stored countries with their region counts, a search the matching regions under their country, the synced styles by country; a row opens its page (W8). */
@RunWith(RobolectricTestRunner.class)
public class RegionBrowserTest {

    /**
     * Scans the items for an exact region-name match and returns the first one, or null. One
     * caller asserts non-null; the other dereferences directly, so a missing row fails there with
     * a NullPointerException.
     */
    private static RegionAdapter.RegionItem row(List<RegionAdapter.RegionItem> items, String name) {
        for (RegionAdapter.RegionItem item : items) {
            if (item.region.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void theRegionBrowserListsCountriesThenTheSearchedRegionWhichOpensItsPage() {
        // Creates the fake backend with nothing seeded; the region browser reads only the rows
        // stored below.
        TestBackend.get();
        // Both regions below are stored under country code zq, and the country row must then show
        // a count of 2.
        AppDatabase.getCountryDao().insertOrReplace(new Country(91601L, "zq", "Zedland", 10, null, 2, "zedland", null));
        // The region's count argument, 3 here, is what its row shows in the search results;
        // Zalmont has 0.
        AppDatabase.getRegionDao().insertOrReplace(new Region(91602L, "Zorbeaux", null, "zorbeaux-w9", 3, "zq", null));
        AppDatabase.getRegionDao().insertOrReplace(new Region(91603L, "Zalmont", null, "zalmont-w9", 0, "zq", null));

        // No stored region has this slug, so the link leads to the browser rather than a region
        // page.
        RegionBrowserActivity browser = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wine-regions/nowhere-w9")),
                RegionBrowserActivity.class);
        RegionAdapter.RegionItem zedland = row(browser.adapter.allItems, "Zedland");
        assertNotNull(zedland);
        assertEquals(2, zedland.subRegionCount);

        // With submit false the query still filters. For "zorb" only Zorbeaux matches, so the list
        // holds its country header at 0 and the region at 1, two items in all, and Zalmont is left
        // out.
        browser.searchView.setQuery("zorb", false);
        AppRun.idle();
        List<RegionAdapter.RegionItem> found = browser.adapter.allItems;
        assertEquals(2, found.size());
        assertEquals("Zedland", found.get(0).region.name);
        assertEquals(3, row(found, "Zorbeaux").subRegionCount);

        // Position 1 is the Zorbeaux row, following the order checked above.
        browser.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        RegionDetailActivity region = AppRun.follow(browser, RegionDetailActivity.class);
        assertEquals("Zorbeaux", region.titleView.getText().toString());
    }

    /** The style browser lists the synced styles under their country (the style sync stores the countries they are grouped by); a style opens its page. */
    @Test
    public void theStyleBrowserListsSyncedStylesAndOpensOne() throws Throwable {
        // Seeds the style list and the country list under the exact paths the sync requests.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 91731, \"name\": \"Yrland Red\", \"seo_name\": \"yrland-red\", \"country\": \"yq\"}],"
                + "\"v/9.0.0/get-countries?include_regions=false&include_states=false\": [{\"code\": \"yq\", \"name\": \"Yrland\", \"seo_name\": \"yrland\"}]}")
                .getAsJsonObject());
        // Sets the user the job runs for and removes the stored next-update value before the run.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 7701L).remove("userstyles_next_update").commit();
        // onRun is called directly instead of being queued, so the styles and their countries are
        // stored before the browser opens.
        new WineStyleSyncJob(7701L).onRun();

        StyleBrowserActivity styles = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wine-styles/nothing-w9")),
                StyleBrowserActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText searches only the bound rows; exactly one must show the style's name.
        styles.recyclerView.findViewsWithText(rows, "Yrland Red", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());

        // findContainingItemView climbs from the text to the row's item view, which takes the
        // click.
        styles.recyclerView.findContainingItemView(rows.get(0)).performClick();
        // The page starts 200 ms after the tap
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StylePageDetailActivity page = AppRun.follow(styles, StylePageDetailActivity.class);
        assertEquals("Yrland Red", page.titleView.getText().toString());
    }

    /** A style the user rated opens its profile page, which fetches the rankings the stored rating lacks and shows them. */
    @Test
    public void aRatedStyleOpensItsProfilePageWithItsRankings() throws Throwable {
        // The user-style answer carries rankings: 1234 for the country and 3 among friends.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 91741, \"name\": \"Xarland White\", \"seo_name\": \"xarland-white\", \"country\": \"xq\"}],"
                + "\"v/9.0.0/get-countries?include_regions=false&include_states=false\": [{\"code\": \"xq\", \"name\": \"Xarland\", \"seo_name\": \"xarland\"}],"
                + "\"v/9.0.0/get-user-wine-styles?user_id=7702&wine_style_id=91741\": {\"style_id\": 91741, \"user_id\": 7702, \"ratings_count\": 4,"
                + " \"ratings_average\": 4.5, \"rankings\": {\"country\": {\"current_rank\": 1234}, \"friends\": {\"current_rank\": 3}}}}")
                .getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 7702L).remove("userstyles_next_update").commit();
        new WineStyleSyncJob(7702L).onRun();
        // The stored rating has no rankings, so the page must fetch them from the server.
        AppDatabase.getUserWineStyleDao().insertOrReplace(new UserWineStyle(null, 91741L, null, 7702L, 4, 4.5f, null, null));

        StyleBrowserActivity styles = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wine-styles/none-w9")),
                StyleBrowserActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        styles.recyclerView.findViewsWithText(rows, "Xarland White", View.FIND_VIEWS_WITH_TEXT);
        styles.recyclerView.findContainingItemView(rows.get(0)).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StyleDetailActivity page = AppRun.follow(styles, StyleDetailActivity.class);
        // The rankings arrive asynchronously, and the ranking group becomes visible once they are
        // shown.
        assertTrue(AppRun.await(() -> page.rankingGroup.getVisibility() == View.VISIBLE));
        // The country rank 1234 is shown with a grouping separator, as "1,234".
        assertEquals("Ranked number 1,234", page.localRank.getText().toString());
    }
}
