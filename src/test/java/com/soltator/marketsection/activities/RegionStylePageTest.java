/*
 * Opens region, style and grape pages through links and checks that each first shows the name from
 * the stored row, then takes the server's data. The region test polls the database until the
 * server's copy replaces the stored row. The style test runs the price-range worker directly,
 * because the seeded explore path holds that range's bounds. It then checks the titled band of
 * three wines and that the first wine can be scrolled into view. The grape test polls until the
 * server's flavour profile fills the subtitle.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.workers.LoadPriceRangeWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job W8: a region, style or grape link opens its page from the stored row with its name, then takes the server's data: the style's top wines, the grape's profile (the browsers' rows open them too: RegionBrowserTest). */
@RunWith(RobolectricTestRunner.class)
public class RegionStylePageTest {

    @Test
    public void theRegionPageShowsTheRegionAndStoresTheServersCopy() throws Exception {
        // The server's copy has a sub-region count of 4 against the stored 3, so a stored 4 shows
        // the copy was saved.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-region?region_id=91701\": "
                + "{\"id\": 91701, \"name\": \"Zorbeaux\", \"country\": \"fr\", \"seo_name\": \"zorbeaux\", \"sub_regions_count\": 4}}").getAsJsonObject());
        AppDatabase.getRegionDao().insertOrReplace(new Region(91701L, "Zorbeaux", null, "zorbeaux", 3, "fr", null));

        // The cast fails if the link opened any other activity.
        RegionPageDetailActivity page = (RegionPageDetailActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine-regions/zorbeaux"));
        assertFalse(page.isFinishing());
        assertEquals("Zorbeaux", page.titleView.getText().toString());

        // Polls for up to 10 s in 20 ms steps, idling the main looper each time, until the stored
        // count reads 4.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && AppDatabase.getRegionDao().load(91701L).getSub_regions_count() != 4; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Without detachAll, load could return the cached entity instead of reading the row again.
        AppDatabase.getRegionDao().detachAll();
        assertEquals(Integer.valueOf(4), AppDatabase.getRegionDao().load(91701L).getSub_regions_count());
    }

    /** The style page explores the style's wines in the user's price range and shows them in its titled band. */
    @Test
    public void aStyleLinkShowsTheStyleThenItsTopWines() throws Exception {
        // The explore key holds min 10, max 40 and EUR, the price-range defaults seeded here. Any
        // other bounds in the app's request would miss this answer.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-price-range\": {\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 40}},"
                + "\"v/9.0.0/explore?start=0&limit=50&wine_style_ids=91711&price_range_min=10&price_range_max=40&currency_code=EUR&price_type=0&p30=vc"
                + "&p38=false&p42=false\": {\"matches\": [" + match(91712, "Quinta Alta") + ", " + match(91713, "Quinta Baixa") + ", "
                + match(91714, "Quinta Velha") + "]}}").getAsJsonObject());
        AppRun.signIn(91701L, "w8@style.example");
        // The price range that the start queued to load (WorkManager waits for a network Robolectric never reports)
        new LoadPriceRangeWorker(CoreApplication.instance, QueuedWork.params("LoadPriceRangeWorker")).doWork();
        // Id 91711 and seo name "douro-red" must match both the link's slug and wine_style_ids in
        // the explore path.
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(91711L, "Douro Red", "douro-red", 3, "Bold", 4,
                null, "A bold red.", "Douro", "Red", WineType.RED, "pt", null, null));

        StylePageDetailActivity page = (StylePageDetailActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine-styles/douro-red"));
        assertEquals("Douro Red", page.titleView.getText().toString());
        ArrayList<View> shown = new ArrayList<>();
        // The list is cleared each round because findViewsWithText appends to it.
        AppRun.await(() -> {
            shown.clear();
            page.recyclerView.findViewsWithText(shown, "Quinta Alta", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        ArrayList<View> title = new ArrayList<>();
        // The band's title is the formatted top-rated string with the style's name, and it must
        // appear exactly once.
        page.recyclerView.findViewsWithText(title, page.getString(R.string.top_rated_style_name_x, "Douro Red"), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // Three matches were seeded, so the band holds three wines.
        assertEquals(3, page.sectionAdapter.band.getItemCount());
        // The user scrolls down to the band's first wine
        View wine = shown.get(0);
        // With immediate true the parents scroll without animation, and getGlobalVisibleRect then
        // reports whether any part of the view is on screen.
        wine.requestRectangleOnScreen(new Rect(0, 0, wine.getWidth(), wine.getHeight()), true);
        AppRun.idle();
        assertTrue(wine.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Builds one explore match JSON with the vintage named "<wine> 2017" and a wine id 10 above
     * the vintage id, e.g. 91712 gives wine 91722.
     */
    private static String match(long vintageId, String wine) {
        return "{\"vintage\": {\"id\": " + vintageId + ", \"name\": \"" + wine + " 2017\", \"year\": \"2017\", \"wine\": {\"id\": "
                + (vintageId + 10) + ", \"name\": \"" + wine + "\"}}}";
    }

    @Test
    public void aGrapePageShowsTheGrapeThenItsFlavourProfile() throws Exception {
        // The answer holds only the flavour profile and colour; the title comes from the stored
        // grape.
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
