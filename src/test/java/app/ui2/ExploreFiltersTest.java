/*
 * Drives the Explore tab of a signed-in user against answers seeded on the shared backend, each
 * keyed by its exact request path and query. The first test opens merchant 2's wines from its
 * card, then opens the merchant filter from the section header and checks the narrowed results.
 * The second runs the price-range worker by hand, then sets a wine type and a minimum price on the
 * filter page. The test itself hands each filter page's result back to its results screen.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.MainActivity;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.workers.LoadPriceRangeWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.apptik.widget.MultiSlider;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job X2: the Explore tab shows its sections (the merchants' from the server); a merchant's card
 * opens the wines it sells, and the merchants' header opens the merchant filter on the results,
 * where a chosen merchant narrows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreFiltersTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        // Runs on the main thread what the pause gave background threads time to post.
        AppRun.idle();
    }

    /**
     * Returns the first view under root whose text contains the text, or null. findViewsWithText
     * matches case-insensitively and sees only views now in the hierarchy, which is why the
     * sections list is scrolled before each search.
     */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void theSectionsOpenTheirResultsAndTheMerchantFilterNarrowsThem() {
        // Both merchant-id lists answer merchants 2 and 3. The unfiltered explore answer matches 9
        // records, with a merchant facet of ids 2 and 3 (1 and 8 results). The answer filtered to
        // merchant 2 has 1 record, Priorat X2 2019.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-merchants?merchant_ids=1&merchant_ids=2&merchant_ids=3\": [{\"id\": 2, \"name\": \"Bodega X2\"}, {\"id\": 3, \"name\": \"Cave X2\"}],"
                + "\"v/9.0.0/get-merchants?merchant_ids=2&merchant_ids=3\": [{\"id\": 2, \"name\": \"Bodega X2\"}, {\"id\": 3, \"name\": \"Cave X2\"}],"
                + "\"v/9.0.0/explore?start=0&limit=25&merchant_ids=2&order_by=ratings_average&order=desc\": {\"records_matched\": 1, \"matches\": [{\"vintage\": {\"id\": 7701, \"name\": \"Priorat X2 2019\"}}]},"
                + "\"v/9.0.0/explore?start=0&limit=25&order_by=ratings_average&order=desc\": {\"records_matched\": 9, \"matches\": [],"
                + " \"facets\": [{\"name\": \"merchant\", \"ids\": [\"2\", \"3\"], \"results\": [1, 8]}]}}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7201, "max@x2.search.example");
        AppRun.click(home, R.id.wine_explorer_tab);
        WineExplorerFragment explore = (WineExplorerFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView sections = explore.recyclerView;
        // The merchants' section comes last
        assertTrue(AppRun.await(() -> {
            // Scrolling on every poll brings the last section back into view as the list grows.
            sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            return shown(sections, "Cave X2") != null;
        }));

        // A merchant's card: the wines that merchant sells
        ((View) shown(sections, "Bodega X2").getParent()).performClick();
        ExploreResultsActivity results = AppRun.follow(home, ExploreResultsActivity.class);
        assertTrue(AppRun.await(() -> shown(results.binding.recyclerView, "Priorat X2 2019") != null));
        // The subtitle shows records_matched from the merchant_ids=2 answer, which is 1.
        assertEquals("1", results.binding.headerSubtitle.getText().toString());

        // The merchants' header: the merchant filter on all results, listing the merchants found
        View header = shown(sections, home.getString(R.string.browse_by_merchant));
        ((View) header.getParent()).performClick();
        // The header opens the unfiltered results, which in turn open the filter page.
        ExploreResultsActivity all = AppRun.follow(home, ExploreResultsActivity.class);
        FilterSelectActivity filter = AppRun.follow(all, FilterSelectActivity.class);
        assertTrue(AppRun.await(() -> shown(filter.getWindow().getDecorView(), "Bodega X2") != null));
        View row = shown(filter.getWindow().getDecorView(), "Bodega X2");
        ((View) row.getParent()).performClick();
        // Choosing a row finishes the filter page; the wait lets that happen before its result is
        // read.
        assertTrue(AppRun.await(filter::isFinishing));
        // The filter's result code and data are handed to the results screen here, matched by the
        // filter's intent.
        shadowOf(all).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertTrue(AppRun.await(() -> shown(all.binding.recyclerView, "Priorat X2 2019") != null));
        // The count drops from 9 unfiltered records to the 1 of merchant 2.
        assertEquals("1", all.binding.headerSubtitle.getText().toString());
    }

    @Test
    public void theWineTypesHeaderOpensTheTypeAndPricePage() throws Exception {
        // The price range spans 0 to 100 EUR. The filtered explore answer is keyed by type 1 and a
        // minimum of 20.0, the value the drag below sets.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-price-range\": {\"currency\": \"EUR\", \"defaults\": {\"minimum\": 10, \"maximum\": 50},"
                + " \"price_range\": {\"minimum\": 0, \"maximum\": 100}},"
                + "\"v/9.0.0/explore?start=0&limit=25&wine_type_ids[]=1&price_range_min=20.0&order_by=ratings_average&order=desc\":"
                + " {\"records_matched\": 1, \"matches\": [{\"vintage\": {\"id\": 7702, \"name\": \"Barolo X2 2016\"}}]}}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7202, "ida@x2.search.example");
        // The market's price range, as the home screen's queued work loads it
        assertEquals(ListenableWorker.Result.success(), new LoadPriceRangeWorker(CoreApplication.instance,
                QueuedWork.params("LoadPriceRangeWorker")).doWork());
        AppRun.click(home, R.id.wine_explorer_tab);
        RecyclerView sections = ((WineExplorerFragment) home.getSupportFragmentManager().findFragmentByTag("f1")).recyclerView;
        assertTrue(AppRun.await(() -> shown(sections, home.getString(R.string.explore_wines_type)) != null));
        ((View) shown(sections, home.getString(R.string.explore_wines_type)).getParent()).performClick();
        ExploreResultsActivity all = AppRun.follow(home, ExploreResultsActivity.class);
        FilterSelectActivity filter = AppRun.follow(all, FilterSelectActivity.class);

        // Red, and the lowest price dragged to a fifth of the slider
        shown(filter.getWindow().getDecorView(), "Red").performClick();
        MultiSlider slider = filter.findViewById(R.id.price_range_seek_bar);
        // x lies a fifth of the way along the track between the paddings: on the 0 to 100 range
        // that is 0 + 0.2 × 100 = 20.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 0.2f;
        // Pressed at x 0, then dragged to x and released there, with rising event times; y stays 1
        // throughout.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals("\u20ac20", ((TextView) filter.findViewById(R.id.price_range_min_value)).getText().toString());
        AppRun.click(filter, R.id.filter_done);
        // As in the first test, the result is handed back here, and the results screen then sends
        // the type-and-price query.
        shadowOf(all).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertTrue(AppRun.await(() -> shown(all.binding.recyclerView, "Barolo X2 2016") != null));
    }
}
