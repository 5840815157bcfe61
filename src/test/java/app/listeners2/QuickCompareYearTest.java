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
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SelectVintageActivity;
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
 * Job S8: a bottle captured in compare mode (a scan link opens the camera in that mode) joins the
 * compare list, and is uploaded and matched; changing the year of a compared bottle creates that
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
        int row = compareScreen.adapter.positionOf(scan.getLocal_id());
        compareScreen.recyclerView.scrollToPosition(row);
        AppRun.idle();
        ((CompareListAdapter.CompareViewHolder) compareScreen.recyclerView.findViewHolderForAdapterPosition(row)).actions.performClick();
        // The popup's first item is Edit (Add is hidden for a bottle in the user's wines)
        findList(shadowOf(CoreApplication.instance).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        AppRun.idle();
        AlertDialog changeWhat = (AlertDialog) ShadowDialog.getLatestDialog();
        changeWhat.getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(compareScreen).getNextStartedActivityForResult().intent;
        assertEquals(SelectVintageActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(compareScreen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("local_wine_id", picker.getLongExtra("local_wine_id", 0)).putExtra("vintage_year", "2015"));

        assertTrue(ScanRun.await(() -> TestBackend.get().stored("v/9.0.0/change-vintage-user-vintage") != null));
        assertEquals(8803L, TestBackend.get().stored("v/9.0.0/change-vintage-user-vintage").getAsJsonObject().get("vintage_id").getAsLong());
        AppDatabase.getLabelScanDao().refresh(scan);
        assertEquals(Long.valueOf(8803L), scan.getVintage_id());
    }

    @Test
    public void aBottleCapturedForComparingIsListedUploadedAndMatched() {
        AppRun.signIn(7108L, "s8@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s8-7108\"}, \"v/9.0.0/get-label?processing_id=s8-7108\": {\"id\": 8811,"
                + " \"match_status\": \"Matched\", \"vintage_id\": 8812}}").getAsJsonObject());
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Activity home = ScanRun.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/scan?scan_mode=QUICK_COMPARE"),
                CoreApplication.instance, MainActivity.class));
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        AppRun.click(camera, R.id.shutter);

        CompareWinesActivity compareScreen = (CompareWinesActivity) ScanRun.launch(ScanRun.nextStarted(camera, CompareWinesActivity.class.getName()));
        QuickCompare last = compareScreen.adapter.items.get(compareScreen.adapter.items.size() - 1);
        assertNull(last.getUserVintage());
        assertTrue(ScanRun.await(() -> MatchStatus.Matched == last.getLabelScan().getMatch_status()));
        assertEquals("s8-7108", last.getLabelScan().getProcessing_id());
        assertEquals(Long.valueOf(8812L), last.getLabelScan().getVintage_id());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
