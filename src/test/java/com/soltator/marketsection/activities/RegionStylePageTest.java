package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job W8: a region's, style's or grape's page opens from the stored row with its name, then takes the server's data. */
@RunWith(RobolectricTestRunner.class)
public class RegionStylePageTest {

    @Test
    public void theRegionPageShowsTheRegionAndStoresTheServersCopy() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-region?region_id=91701\": "
                + "{\"id\": 91701, \"name\": \"Zorbeaux\", \"country\": \"fr\", \"seo_name\": \"zorbeaux\", \"sub_regions_count\": 4}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        AppDatabase.getRegionDao().insertOrReplace(new Region(91701L, "Zorbeaux", null, "zorbeaux", 3, "fr", null));

        RegionPageDetailActivity page = Robolectric.buildActivity(RegionPageDetailActivity.class,
                new Intent().putExtra("object_id", 91701L)).setup().get();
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
    public void aStylePageShowsTheStyleAndAnUnknownOneOpensTheBrowser() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(91711L, "Zorbeaux Red", "zorbeaux-red", 3, "Bold", 4,
                null, "A bold red.", "Zorbeaux", "Red", WineType.RED, "fr", null, null));
        StylePageDetailActivity page = Robolectric.buildActivity(StylePageDetailActivity.class,
                new Intent().putExtra("object_id", 91711L)).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("Zorbeaux Red", page.titleView.getText().toString());

        StylePageDetailActivity unknown = Robolectric.buildActivity(StylePageDetailActivity.class,
                new Intent().putExtra("object_id", 91719L)).setup().get();
        assertTrue(unknown.isFinishing());
        Intent browser = shadowOf(unknown).getNextStartedActivity();
        assertEquals(StyleBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(ObjectTypeId.STYLE, browser.getSerializableExtra("object_type"));
    }

    @Test
    public void aGrapePageShowsTheGrapeThenItsFlavourProfile() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-grape?grape_id=91721\": {\"flavorProfile\": \"Cherry, plum\", \"color\": 3}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getGrapeDao().insertOrReplace(new Grape(91721L, "Zorbinot", "zorbinot", 50, true));

        GrapePageDetailActivity page = Robolectric.buildActivity(GrapePageDetailActivity.class,
                new Intent().putExtra("object_id", 91721L)).setup().get();
        // The page fills its header once the server's grape arrives
        for (long end = System.currentTimeMillis() + 10_000; page.subTitleView.length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Zorbinot", page.titleView.getText().toString());
        assertEquals("Cherry, plum", page.subTitleView.getText().toString());
    }
}
