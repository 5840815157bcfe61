package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.othermodels.MatchStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;

import app.database.AppDatabase;
import app.feed.CompareListAdapter;
import app.session.AppRun;
import app.session.ScanRun;
import app.session.TestBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import soltator.web.app.R;

/**
 * Job S8: bottles captured in compare mode (a scan link opens the camera in that mode) join the
 * compare list, are uploaded and matched, and each row names its matched wine. Job S7 from a
 * compared bottle: changing its wine lists the wines of its winery; changing its year creates that
 * vintage on the server and relinks the scan and the user's wine.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCompareYearTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedYearBecomesTheComparedBottlesVintage() throws Exception {
        MainActivity home = AppRun.signIn(7109L, "s8-year@scan.example");
        Vintage scanned = new Vintage();
        scanned.setId(8801L);
        scanned.setWine_id(8800L);
        scanned.setYear("2012");
        AppDatabase.getVintageDao().insertOrReplace(scanned);
        LabelScan scan = new LabelScan();
        scan.setUser_id(7109L);
        scan.setVintage_id(8801L);
        AppDatabase.getLabelScanDao().insert(scan);
        UserVintage userVintage = new UserVintage();
        userVintage.setId(880200L + scan.getLocal_id());
        userVintage.setUser_id(7109L);
        userVintage.setLocal_label_id(scan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);
        AppDatabase.getQuickCompareDao().insert(new QuickCompare(null, userVintage.getLocal_id(), scan.getLocal_id(), new Date()));
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-new-vintage?wine_id=8800&year=2015\": {\"id\": 8803, \"year\": \"2015\"}}").getAsJsonObject());
        // Nothing sent yet in this run
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + "/v/9.0.0/change-vintage-user-vintage")
                .delete().build()).execute().close();

        // The home menu's Compare, then the bottle's actions: Edit, "Change year"
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_compare));
        CompareWinesActivity compareScreen = (CompareWinesActivity) ScanRun.launch(ScanRun.nextStarted(home, CompareWinesActivity.class.getName()));
        // The popup's first item is Edit (Add is hidden for a bottle in the user's wines)
        Intent picker = change(compareScreen, scan.getLocal_id(), 0, 1);
        assertEquals(SelectVintageActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(compareScreen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("local_wine_id", picker.getLongExtra("local_wine_id", 0)).putExtra("vintage_year", "2015"));

        assertTrue(ScanRun.await(() -> TestBackend.get().stored("v/9.0.0/change-vintage-user-vintage") != null));
        assertEquals(8803L, TestBackend.get().stored("v/9.0.0/change-vintage-user-vintage").getAsJsonObject().get("vintage_id").getAsLong());
        AppDatabase.getLabelScanDao().refresh(scan);
        assertEquals(Long.valueOf(8803L), scan.getVintage_id());
    }

    @Test
    public void twoBottlesCapturedForComparingAreListedByTheirMatchedWines() {
        AppRun.signIn(7108L, "s8@scan.example");
        CompareWinesActivity first = ScanRun.compareShot("s8-7108a", 8812L, "Tinto Velho", "2015");
        long firstLabel = first.adapter.items.get(first.adapter.items.size() - 1).getLabel_id();
        CompareWinesActivity compare = ScanRun.compareShot("s8-7108b", 8822L, "Branco Novo", "2019");
        QuickCompare last = compare.adapter.items.get(compare.adapter.items.size() - 1);
        assertNull(last.getUserVintage());

        // Each row names the wine its label was matched to
        assertTrue(ScanRun.await(() -> "Tinto Velho 2015".equals(ScanRun.compareRow(compare, firstLabel))
                && "Branco Novo 2019".equals(ScanRun.compareRow(compare, last.getLabel_id()))));
        assertEquals(Long.valueOf(8822L), last.getLabelScan().getVintage_id());
        // Only the second camera uploaded the second bottle: no second upload dropped the scan the
        // first made on the server
        JsonElement dropped = TestBackend.get().stored("DELETE v/9.0.0/delete-label");
        assertTrue(dropped == null || !"s8-7108b".equals(dropped.getAsJsonObject().get("label_id").getAsString()));
    }

    @Test
    public void changeWineFromAComparedBottleListsItsWinerysWines() {
        AppRun.signIn(7114L, "s7-compare@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-winery-wines?winery_id=8834&include_all=true&offset=0\": ["
                + "{\"id\": 8833, \"name\": \"Tinto Velho\", \"type_id\": 1}, {\"id\": 8836, \"name\": \"Tinto Reserva\", \"type_id\": 1}]}").getAsJsonObject());
        CompareWinesActivity compareScreen = ScanRun.compareShot("s7-7114", 8832L, "Tinto Velho", "2016");
        QuickCompare shot = compareScreen.adapter.items.get(compareScreen.adapter.items.size() - 1);
        assertTrue(ScanRun.await(() -> MatchStatus.Matched == shot.getLabelScan().getMatch_status()));

        // Edit is the popup's second item (Add shows for a bottle not in the user's wines), then "Change wine"
        WineListForChangeWine wines = (WineListForChangeWine) ScanRun.launch(change(compareScreen, shot.getLabel_id(), 1, 0));
        assertTrue(ScanRun.await(() -> wines.wineList.getAdapter() != null && wines.wineList.getAdapter().getCount() > 2));
        ArrayList<View> shown = new ArrayList<>();
        wines.wineList.findViewsWithText(shown, "Tinto Reserva", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    // The row's actions, the popup's item at the position, then the change dialog's item: the
    // picker that the compare screen opens for its result
    private static Intent change(CompareWinesActivity compareScreen, long labelId, int popupItem, int dialogItem) {
        int row = compareScreen.adapter.positionOf(labelId);
        compareScreen.recyclerView.scrollToPosition(row);
        AppRun.idle();
        ((CompareListAdapter.CompareViewHolder) compareScreen.recyclerView.findViewHolderForAdapterPosition(row)).actions.performClick();
        AppRun.findList(shadowOf(CoreApplication.instance).getLatestPopupWindow().getContentView()).performItemClick(null, popupItem, popupItem);
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, dialogItem, dialogItem);
        return shadowOf(compareScreen).getNextStartedActivityForResult().intent;
    }
}
