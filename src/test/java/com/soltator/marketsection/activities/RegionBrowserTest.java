package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapters.RegionAdapter;
import app.database.AppDatabase;
import app.session.TestBackend;

/** Job W9: the region browser lists the stored countries with their region counts, a search the matching regions under their country; the style browser lists the stored styles. */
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
    public void countriesThenMatchingRegionsAreListed() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getCountryDao().insertOrReplace(new Country(91601L, "zq", "Zedland", 10, null, 2, "zedland", null));
        AppDatabase.getRegionDao().insertOrReplace(new Region(91602L, "Zorbeaux", null, "zorbeaux", 3, "zq", null));
        AppDatabase.getRegionDao().insertOrReplace(new Region(91603L, "Zalmont", null, "zalmont", 0, "zq", null));

        RegionBrowserActivity browser = Robolectric.buildActivity(RegionBrowserActivity.class).setup().get();
        RegionAdapter.RegionItem zedland = row(browser.adapter.allItems, "Zedland");
        assertNotNull(zedland);
        assertEquals(2, zedland.subRegionCount);

        browser.searchView.setQuery("zorb", false);
        List<RegionAdapter.RegionItem> found = browser.adapter.allItems;
        assertEquals(2, found.size());
        assertEquals("Zedland", found.get(0).region.name);
        assertEquals(3, row(found, "Zorbeaux").subRegionCount);
    }

    /** The style browser lists the stored styles by country; opened for another kind of object it closes. */
    @Test
    public void theStyleBrowserListsStoredStylesOnly() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getCountryDao().insertOrReplace(new Country(91601L, "zq", "Zedland", 10, null, 2, "zedland", null));
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(91731L, "Zedland Red", "zedland-red", 3, "Bold", 4,
                null, "A bold red.", "Zedland", "Red", WineType.RED, "zq", null, null));

        StyleBrowserActivity styles = Robolectric.buildActivity(StyleBrowserActivity.class,
                new Intent().putExtra("object_type", ObjectTypeId.STYLE)).setup().get();
        Cursor rows = styles.adapter.cursor;
        boolean listed = false;
        for (rows.moveToFirst(); !rows.isAfterLast() && !listed; rows.moveToNext()) {
            listed = "Zedland Red".equals(rows.getString(rows.getColumnIndex("name")));
        }
        assertTrue(listed);

        assertTrue(Robolectric.buildActivity(StyleBrowserActivity.class,
                new Intent().putExtra("object_type", ObjectTypeId.REGION)).setup().get().isFinishing());
    }
}
