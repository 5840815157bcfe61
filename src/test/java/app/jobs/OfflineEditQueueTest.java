package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonElement;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.JobComponent;
import app.database.AppDatabase;
import app.session.TestBackend;
import dagger.hilt.EntryPoints;

/** Job B10: an edit to a saved wine is queued on the app's job queue and replayed to the server. */
@RunWith(RobolectricTestRunner.class)
public class OfflineEditQueueTest {

    @Test
    public void aQueuedNoteEditReachesTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        UserVintage userVintage = new UserVintage(6601L);
        userVintage.setId(6602L);
        userVintage.setPersonal_note("open in 2030");
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);

        EntryPoints.get(CoreApplication.instance, JobComponent.class).jobManager()
                .addJobInBackground(new UserVintageSyncJob(userVintage));

        String sent = null;
        for (long end = System.currentTimeMillis() + 10_000; !"open in 2030".equals(sent) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            JsonElement body = backend.stored("v/9.0.0/personal-note-user-vintage");
            sent = body != null ? body.getAsJsonObject().get("personal_note").getAsString() : null;
        }
        assertEquals("open in 2030", sent);
    }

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
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/add-wine\": {\"id\": 6699, \"vintage_id\": 6690}}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        new UserVintageSyncJob(scannedWine(6610L, MatchStatus.Matched)).onRun();
        assertEquals(Long.valueOf(6699L), AppDatabase.getUserVintageDao().load(6610L).getId());

        Throwable pending = null;
        try {
            new UserVintageSyncJob(scannedWine(6620L, MatchStatus.Analyzing)).onRun();
        } catch (Throwable t) {
            pending = t;
        }
        assertNotNull(pending);
        assertNull(AppDatabase.getUserVintageDao().load(6620L).getId());
    }
}
