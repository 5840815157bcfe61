package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.RegionAdapter;
import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;

/** Job W9: a region or style link the phone holds nothing for opens its browser: the stored countries with their region counts, a search the matching regions under their country, the stored styles by country; a row opens its page (W8). */
@RunWith(RobolectricTestRunner.class)
public class RegionBrowserTest {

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
        TestBackend.get();
        AppDatabase.getCountryDao().insertOrReplace(new Country(91601L, "zq", "Zedland", 10, null, 2, "zedland", null));
        AppDatabase.getRegionDao().insertOrReplace(new Region(91602L, "Zorbeaux", null, "zorbeaux-w9", 3, "zq", null));
        AppDatabase.getRegionDao().insertOrReplace(new Region(91603L, "Zalmont", null, "zalmont-w9", 0, "zq", null));

        RegionBrowserActivity browser = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wine-regions/nowhere-w9")),
                RegionBrowserActivity.class);
        RegionAdapter.RegionItem zedland = row(browser.adapter.allItems, "Zedland");
        assertNotNull(zedland);
        assertEquals(2, zedland.subRegionCount);

        browser.searchView.setQuery("zorb", false);
        AppRun.idle();
        List<RegionAdapter.RegionItem> found = browser.adapter.allItems;
        assertEquals(2, found.size());
        assertEquals("Zedland", found.get(0).region.name);
        assertEquals(3, row(found, "Zorbeaux").subRegionCount);

        browser.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        RegionDetailActivity region = AppRun.follow(browser, RegionDetailActivity.class);
        assertEquals("Zorbeaux", region.titleView.getText().toString());
    }

    /** The style browser lists the stored styles under their country; a style opens its page. */
    @Test
    public void theStyleBrowserListsStoredStylesAndOpensOne() {
        TestBackend.get();
        AppDatabase.getCountryDao().insertOrReplace(new Country(91601L, "zq", "Zedland", 10, null, 2, "zedland", null));
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(91731L, "Zedland Red", "zedland-red", 3, "Bold", 4,
                null, "A bold red.", "Zedland", "Red", WineType.RED, "zq", null, null));

        StyleBrowserActivity styles = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wine-styles/nothing-w9")),
                StyleBrowserActivity.class);
        ArrayList<View> rows = new ArrayList<>();
        styles.recyclerView.findViewsWithText(rows, "Zedland Red", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());

        styles.recyclerView.findContainingItemView(rows.get(0)).performClick();
        // The page starts 200 ms after the tap
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StylePageDetailActivity page = AppRun.follow(styles, StylePageDetailActivity.class);
        assertEquals("Zedland Red", page.titleView.getText().toString());
    }
}
