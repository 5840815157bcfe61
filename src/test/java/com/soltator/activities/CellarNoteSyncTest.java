package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.jobs.UserVintageSyncJob2;
import app.session.TestBackend;

/** Job W12: a wine's personal note and drinking window, edited on the device, are synced to the server. */
@RunWith(RobolectricTestRunner.class)
public class CellarNoteSyncTest {

    @Test
    public void theEditedNoteIsSavedAndSentToTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        UserVintage wine = new UserVintage(91301L);
        wine.setId(7301L);
        wine.setPersonal_note("drink soon");
        AppDatabase.getUserVintageDao().insertOrReplace(wine);

        MyCellarNoteActivity screen = Robolectric.buildActivity(MyCellarNoteActivity.class,
                new Intent().putExtra("local_id", 91301L)).setup().get();
        assertEquals("drink soon", screen.noteInput.getText().toString());
        screen.noteInput.setText("Keep until 2031 ");
        assertEquals("496 characters left", screen.charactersLeftView.getText().toString());
        screen.saveNote();

        assertTrue(screen.isFinishing());
        assertEquals("Keep until 2031", AppDatabase.getUserVintageDao().load(91301L).getPersonal_note());
        String sent = null;
        for (long end = System.currentTimeMillis() + 10_000; !"Keep until 2031".equals(sent) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            JsonElement body = backend.stored("v/9.0.0/personal-note-user-vintage");
            sent = body != null ? body.getAsJsonObject().get("personal_note").getAsString() : null;
        }
        assertEquals("Keep until 2031", sent);
    }

    /** A drinking window set on a wine saved offline: the wine is added first, then its window is sent. */
    @Test
    public void theDrinkingWindowOfAWineSavedOfflineFollowsItsAdd() throws Throwable {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=5&vintage_id=91302\": {\"id\": 7302, \"vintage_id\": 91302},"
                + "\"v/9.0.0/drinking-window-user-vintage?user_vintage_id=7302\": {\"id\": 7302, \"vintage_id\": 91302,"
                + " \"drinking_window\": {\"id\": 91304, \"start_year\": 2026, \"end_year\": 2032}}}").getAsJsonObject());
        AppDatabase.getLabelScanDao().insertOrReplace(new LabelScan(91303L, null, null, MatchStatus.Matched, null, null, null, 91302L, 5L));
        AppDatabase.getDaoSession().getDrinkingWindowDao().insertOrReplace(new DrinkingWindow(91304L, 2032, 2026));
        UserVintage wine = new UserVintage(91302L);
        wine.setVintage_id(91302L);
        wine.setUser_id(5L);
        wine.setLocal_label_id(91303L);
        wine.setDrinking_window_id(91304L);
        AppDatabase.getUserVintageDao().insertOrReplace(wine);

        new UserVintageSyncJob2(wine).onRun();
        JsonObject window = backend.stored("v/9.0.0/drinking-window-user-vintage").getAsJsonObject().getAsJsonObject("drinking_window");
        assertEquals(2026, window.get("start_year").getAsInt());
        assertEquals(2032, window.get("end_year").getAsInt());
        UserVintage synced = AppDatabase.getUserVintageDao().load(91302L);
        assertEquals(Long.valueOf(7302L), synced.getId());
        assertEquals(Integer.valueOf(2032), synced.getDrinkingWindow().getEnd_year());
    }
}
