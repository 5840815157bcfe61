/*
 * Two sync checks. The first stores a wine with a note locally and edits the note from the wine
 * page's log row. It confirms the trimmed note reaches both the local database and the server,
 * then gives the page the note screen's result. The second runs the sync job directly for a wine
 * with no server id yet, and checks that the id from the add answer is used to send its drinking
 * window.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import app.database.AppDatabase;
import app.jobs.UserVintageSyncJob2;
import app.session.AppRun;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/** Job W12: a wine's personal note, edited from its wine page's log, and its drinking window are synced to the server. */
@RunWith(RobolectricTestRunner.class)
public class CellarNoteSyncTest {

    @Test
    public void theNoteEditedFromTheWinePageIsSavedAndSentToTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        AppRun.signIn(7206L, "w12@review.example");
        UserVintage wine = new UserVintage();
        wine.setId(7262L);
        wine.setUser_id(7206L);
        wine.setVintage_id(7261L);
        wine.setCreated_at(new Date());
        wine.setPersonal_note("drink soon");
        // The wine exists only locally, with the note drink soon, so the wine page's log row can
        // show it.
        AppDatabase.getUserVintageDao().insert(wine);
        VintageDetailsActivity page = WinePageRun.open(7261L);

        WinePageRun.row(page, "drink soon").performClick();
        MyCellarNoteActivity screen = AppRun.follow(page, MyCellarNoteActivity.class);
        assertEquals("drink soon", screen.noteInput.getText().toString());
        screen.noteInput.setText("Keep until 2031 ");
        // The 16 typed characters, trailing space included, leave 496, so the counter allows 512.
        assertEquals("496 characters left", screen.charactersLeftView.getText().toString());
        AppRun.click(screen, R.id.done);

        assertTrue(screen.isFinishing());
        // The trailing space is dropped before saving.
        assertEquals("Keep until 2031", AppDatabase.getUserVintageDao().load(wine.getLocal_id()).getPersonal_note());
        String sent = null;
        // The note is sent after the screen closes, so the backend is polled for up to 10 seconds
        // until the stored body holds the new note.
        for (long end = System.currentTimeMillis() + 10_000; !"Keep until 2031".equals(sent) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            JsonElement body = backend.stored("v/9.0.0/personal-note-user-vintage");
            sent = body != null ? body.getAsJsonObject().get("personal_note").getAsString() : null;
        }
        assertEquals("Keep until 2031", sent);
        // Gives the page the note screen's OK result, as returning from that screen would, so the
        // page shows the new note.
        shadowOf(page).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        WinePageRun.row(page, "Keep until 2031");
    }

    /** A drinking window set on a wine saved offline: the wine is added first, then its window is sent. */
    @Test
    public void theDrinkingWindowOfAWineSavedOfflineFollowsItsAdd() throws Throwable {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // The add answer gives the wine server id 7302, and the window answer is keyed by that id,
        // so the window can only be sent after the add.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=5&vintage_id=91302\": {\"id\": 7302, \"vintage_id\": 91302},"
                + "\"v/9.0.0/drinking-window-user-vintage?user_vintage_id=7302\": {\"id\": 7302, \"vintage_id\": 91302,"
                + " \"drinking_window\": {\"id\": 91304, \"start_year\": 2026, \"end_year\": 2032}}}").getAsJsonObject());
        AppDatabase.getLabelScanDao().insertOrReplace(new LabelScan(91303L, null, null, MatchStatus.Matched, null, null, null, 91302L, 5L));
        AppDatabase.getDaoSession().getDrinkingWindowDao().insertOrReplace(new DrinkingWindow(91304L, 2032, 2026));
        // Local id 91302, with no server id yet. It links to the label scan 91303 and the window
        // 91304 stored above.
        UserVintage wine = new UserVintage(91302L);
        wine.setVintage_id(91302L);
        wine.setUser_id(5L);
        wine.setLocal_label_id(91303L);
        wine.setDrinking_window_id(91304L);
        AppDatabase.getUserVintageDao().insertOrReplace(wine);

        // onRun is called on this thread, so both requests are done when it returns.
        new UserVintageSyncJob2(wine).onRun();
        JsonObject window = backend.stored("v/9.0.0/drinking-window-user-vintage").getAsJsonObject().getAsJsonObject("drinking_window");
        assertEquals(2026, window.get("start_year").getAsInt());
        assertEquals(2032, window.get("end_year").getAsInt());
        // Reloaded by its local id, the wine now carries the server id and its window.
        UserVintage synced = AppDatabase.getUserVintageDao().load(91302L);
        assertEquals(Long.valueOf(7302L), synced.getId());
        assertEquals(Integer.valueOf(2032), synced.getDrinkingWindow().getEnd_year());
    }
}
