/*
 * Checks that a user adventure seeded on the test backend shows on the Profile tab as "#7212 40%",
 * that tapping vote stores VOTED on the local row and queues an UpdateUserAdventureWorker, and
 * that running that worker by hand sends VOTED to the backend. queuedUpdate reads WorkManager's
 * own spec table because the test needs the queued input data, not just the work's state.
 */
package app.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.profile.ProfileRun;
import com.soltator.workers.UpdateUserAdventureWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui.ProfileFragment2;

/** Job P10: the Profile tab shows the user's adventures from the server; a vote is stored and sent. */
@RunWith(RobolectricTestRunner.class)
public class AdventureProgressTest {

    /**
     * Walks every spec id in WorkManager's database and returns the first spec whose worker class
     * is UpdateUserAdventureWorker and whose adventure_id input equals the argument; a spec
     * without that key reads as 0L. It returns null while nothing matches, which the polling loop
     * below treats as not queued yet.
     */
    private static WorkSpec queuedUpdate(long adventureId) {
        WorkSpecDao specs = ((WorkManagerImpl) WorkManager.getInstance(CoreApplication.instance)).getWorkDatabase().workSpecDao();
        for (String id : specs.getAllWorkSpecIds()) {
            WorkSpec spec = specs.getWorkSpec(id);
            if (UpdateUserAdventureWorker.class.getName().equals(spec.workerClassName) && spec.input.getLong("adventure_id", 0L) == adventureId) {
                return spec;
            }
        }
        return null;
    }

    @Test
    public void theServersAdventureIsShownAndAVoteIsSent() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // The seeded row has id 7211 and adventure id 7212: the local row is loaded by 7211 and
        // the queued work is found by 7212, so the two must not be swapped.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-user-adventures?user_id=7201\": [{\"id\": 7211, \"user_id\": 7201,"
                + " \"adventure_id\": 7212, \"progress\": {\"status\": \"STARTED\"}, \"adventure\": {\"id\": 7212, \"completedProgress\": 40}}]}").getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7201L);

        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("#7212 40%")));
        // The tab loads the adventures more than once (sign-in, resume): the vote follows the last answer
        Thread.sleep(1000);
        AppRun.idle();
        assertTrue(ProfileRun.click(profile.cardList, profile.getString(soltator.web.app.R.string.vote)));

        assertEquals(Progress.ProgressStatus.VOTED, AppDatabase.getUserAdventureDao().load(7211L).getProgress().status);
        // The queued work, run here as WorkManager would (its scheduler is not driven under Robolectric)
        WorkSpec queued = null;
        // Polls every 20 ms for up to five seconds; if no spec appears, queued stays null and the
        // worker call below fails on it.
        for (long end = System.currentTimeMillis() + 5_000; queued == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // WorkManager's database is read off the main thread
            queued = Executors.newSingleThreadExecutor().submit(() -> queuedUpdate(7212L)).get();
        }
        // The work id is a fresh random UUID; only the queued input is carried over from the spec.
        new UpdateUserAdventureWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), queued.input)).doWork();
        assertEquals("VOTED", backend.stored("v/9.0.0/update-user-adventure").getAsJsonObject().get("status").getAsString());
    }
}
