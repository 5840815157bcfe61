/*
 * Checks that edits to a user vintage reach the backend through UserVintageSyncJob and the wine
 * page. A note edit queued on the job manager is polled for on the personal-note endpoint. A
 * drinking window picked in the wine page's picker is polled for on the drinking-window endpoint
 * and checked in the local row. A wine saved offline gets the server's id once its label scan is
 * Matched, while one still Analyzing makes onRun throw and keeps no id; scannedWine builds the
 * linked scan and user vintage rows for these last two cases.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.google.gson.JsonParser;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.JobComponent;
import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import app.session.WinePageRun;
import dagger.hilt.EntryPoints;

/**
 * Job B10: an edit to a saved wine (its note, the drinking window picked on the wine page) is
 * queued on the app's job queue and replayed to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineEditQueueTest {

    @Test
    public void aQueuedNoteEditReachesTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Current user 5 is the same user id that scannedWine gives its scans.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // 6601 is the local key that the row is stored under, and 6602 is the server id set on it.
        UserVintage userVintage = new UserVintage(6601L);
        userVintage.setId(6602L);
        userVintage.setPersonal_note("open in 2030");
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);

        EntryPoints.get(CoreApplication.instance, JobComponent.class).jobManager()
                .addJobInBackground(new UserVintageSyncJob(userVintage));

        String sent = null;
        // Polls every 20 ms for up to ten seconds until the stored note matches; while no body has
        // been stored, sent stays null and polling continues.
        for (long end = System.currentTimeMillis() + 10_000; !"open in 2030".equals(sent) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            JsonElement body = backend.stored("v/9.0.0/personal-note-user-vintage");
            sent = body != null ? body.getAsJsonObject().get("personal_note").getAsString() : null;
        }
        assertEquals("open in 2030", sent);
    }

    @Test
    public void aDrinkingWindowPickedOnTheWinePageReachesTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        AppRun.signIn(7310L, "cellar7310@example.com");
        // The page lists this window as 2024 - 2028, the row clicked below.
        DrinkingWindow window = new DrinkingWindow(null, 2028, 2024);
        AppDatabase.getDaoSession().getDrinkingWindowDao().insert(window);
        UserVintage userVintage = new UserVintage(7311L);
        userVintage.setId(7312L);
        userVintage.setUser_id(7310L);
        userVintage.setVintage_id(7313L);
        userVintage.setCreated_at(new java.util.Date());
        userVintage.setDrinkingWindow(window);
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
        VintageDetailsActivity page = WinePageRun.open(7313L);

        // The page's log section (the user's own wine) lists the stored window; its row opens the picker
        WinePageRun.row(page, "2024 - 2028").performClick();
        AppRun.idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's custom view holds a group whose second child is the end year picker, moved
        // here to 2032.
        ViewGroup years = (ViewGroup) ((ViewGroup) picker.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((NumberPicker) years.getChildAt(1)).setValue(2032);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();

        JsonElement sent = null;
        // If no matching body arrives within ten seconds, sent holds the last body seen, and the
        // assertions below fail on its years.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            sent = backend.stored("v/9.0.0/drinking-window-user-vintage");
            // Other tests of the run send windows too: this one is 2024 - 2032
            if (sent != null && sent.getAsJsonObject().getAsJsonObject("drinking_window").get("end_year").getAsInt() == 2032
                    && sent.getAsJsonObject().getAsJsonObject("drinking_window").get("start_year").getAsInt() == 2024) {
                break;
            }
        }
        assertEquals(2024, sent.getAsJsonObject().getAsJsonObject("drinking_window").get("start_year").getAsInt());
        assertEquals(2032, sent.getAsJsonObject().getAsJsonObject("drinking_window").get("end_year").getAsInt());
        // The local row must carry the new end year too, not only the request body.
        assertEquals(Integer.valueOf(2032), AppDatabase.getUserVintageDao().load(7311L).getDrinkingWindow().getEnd_year());
    }

    /**
     * Inserts a label scan with local id localId + 1 in the given status for vintage 6690 and user
     * 5, then a user vintage with local id localId linked to that scan. For example, localId 6610
     * gives scan 6611 with 6612 as its second id; the two wines below are spaced ten apart, so
     * their ids never collide.
     */
    private static UserVintage scannedWine(long localId, MatchStatus status) {
        AppDatabase.getLabelScanDao().insertOrReplace(new LabelScan(localId + 1, localId + 2, null, status, null, null, null, 6690L, 5L));
        UserVintage userVintage = new UserVintage(localId);
        userVintage.setLocal_label_id(localId + 1);
        userVintage.setVintage_id(6690L);
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
        return userVintage;
    }

    /** A wine saved offline is added on the server and keeps the server's id; one whose photo is still matched waits. */
    @Test
    public void aWineSavedOfflineIsAddedOnceItsPhotoIsMatched() throws Throwable {
        // add-wine answers id 6699 for vintage 6690, the vintage both scanned wines point at.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/add-wine\": {\"id\": 6699, \"vintage_id\": 6690}}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        new UserVintageSyncJob(scannedWine(6610L, MatchStatus.Matched)).onRun();
        assertEquals(Long.valueOf(6699L), AppDatabase.getUserVintageDao().load(6610L).getId());

        Throwable pending = null;
        try {
            // With its scan still Analyzing, this job is expected to throw from onRun; the
            // throwable is caught so the row can still be checked afterwards.
            new UserVintageSyncJob(scannedWine(6620L, MatchStatus.Analyzing)).onRun();
        } catch (Throwable t) {
            pending = t;
        }
        assertNotNull(pending);
        // No server id was written for the waiting wine.
        assertNull(AppDatabase.getUserVintageDao().load(6620L).getId());
    }
}
