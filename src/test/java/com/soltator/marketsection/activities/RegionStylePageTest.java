package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;

/** Job W8: a region, style or grape link opens its page from the stored row with its name, then takes the server's data (the browsers' rows open them too: RegionBrowserTest). */
@RunWith(RobolectricTestRunner.class)
public class RegionStylePageTest {

    @Test
    public void theRegionPageShowsTheRegionAndStoresTheServersCopy() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-region?region_id=91701\": "
                + "{\"id\": 91701, \"name\": \"Zorbeaux\", \"country\": \"fr\", \"seo_name\": \"zorbeaux\", \"sub_regions_count\": 4}}").getAsJsonObject());
        AppDatabase.getRegionDao().insertOrReplace(new Region(91701L, "Zorbeaux", null, "zorbeaux", 3, "fr", null));

        RegionPageDetailActivity page = (RegionPageDetailActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine-regions/zorbeaux"));
        assertFalse(page.isFinishing());
        assertEquals("Zorbeaux", page.titleView.getText().toString());

        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && AppDatabase.getRegionDao().load(91701L).getSub_regions_count() != 4; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AppDatabase.getRegionDao().detachAll();
        assertEquals(Integer.valueOf(4), AppDatabase.getRegionDao().load(91701L).getSub_regions_count());
    }

    @Test
    public void aStyleLinkShowsTheStyle() {
        TestBackend.get();
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(91711L, "Zorbeaux Red", "zorbeaux-red", 3, "Bold", 4,
                null, "A bold red.", "Zorbeaux", "Red", WineType.RED, "fr", null, null));
        StylePageDetailActivity page = (StylePageDetailActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine-styles/zorbeaux-red"));
        assertFalse(page.isFinishing());
        assertEquals("Zorbeaux Red", page.titleView.getText().toString());
    }

    @Test
    public void aGrapePageShowsTheGrapeThenItsFlavourProfile() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-grape?grape_id=91721\": {\"flavorProfile\": \"Cherry, plum\", \"color\": 3}}")
                .getAsJsonObject());
        AppDatabase.getGrapeDao().insertOrReplace(new Grape(91721L, "Zorbinot", "zorbinot", 50, true));

        GrapePageDetailActivity page = (GrapePageDetailActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/grapes/zorbinot"));
        // The page fills its header once the server's grape arrives
        for (long end = System.currentTimeMillis() + 10_000; page.subTitleView.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Zorbinot", page.titleView.getText().toString());
        assertEquals("Cherry, plum", page.subTitleView.getText().toString());
    }
}
