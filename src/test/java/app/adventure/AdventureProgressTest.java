package app.adventure;

import static org.junit.Assert.assertEquals;

import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.soltator.workers.UpdateUserAdventureWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job P10: starting an adventure stores its progress and UpdateUserAdventureWorker sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class AdventureProgressTest {

    private static WorkSpec queuedUpdate() {
        WorkSpecDao specs = ((WorkManagerImpl) WorkManager.getInstance(CoreApplication.instance)).getWorkDatabase().workSpecDao();
        for (String id : specs.getAllWorkSpecIds()) {
            WorkSpec spec = specs.getWorkSpec(id);
            if (UpdateUserAdventureWorker.class.getName().equals(spec.workerClassName) && spec.input.getLong("adventure_id", 0L) == 8102L) {
                return spec;
            }
        }
        return null;
    }

    @Test
    public void aStartedAdventureIsStoredAndSent() throws Exception {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        UserAdventure adventure = new UserAdventure(8101L, 5L, null, 8102L);

        AdventureManager.updateProgress(adventure, new WineAdventure.ProgressBackend(Progress.ProgressStatus.STARTED));

        assertEquals(Progress.ProgressStatus.STARTED, AppDatabase.getUserAdventureDao().load(8101L).getProgress().status);
        // The queued work, run here as WorkManager would (its scheduler is not driven under Robolectric)
        WorkSpec queued = null;
        for (long end = System.currentTimeMillis() + 5_000; queued == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // WorkManager's database is read off the main thread
            queued = Executors.newSingleThreadExecutor().submit(AdventureProgressTest::queuedUpdate).get();
        }
        new UpdateUserAdventureWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), queued.input)).doWork();
        String sent = backend.stored("v/9.0.0/update-user-adventure").getAsJsonObject().get("status").getAsString();
        assertEquals("STARTED", sent);
    }
}
