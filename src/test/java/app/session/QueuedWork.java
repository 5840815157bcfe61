package app.session;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.soltator.CoreApplication;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * The parameters a worker runs with: those of the work the app queued under a unique name, with the
 * input the app gave it, or of a given input. WorkManager waits for a network that Robolectric never
 * reports, so tests run the worker themselves.
 */
public final class QueuedWork {
    private QueuedWork() {
    }

    public static WorkerParameters params(String uniqueName) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork(uniqueName).get();
        WorkInfo info = infos.get(infos.size() - 1);
        // Room refuses the main thread.
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()).input).get();
        return params(info.getId(), input);
    }

    /** The parameters of the worker's work on the tag's queue whose input has the key's value. */
    public static WorkerParameters paramsByTag(String tag, Class<?> worker, String key, long value) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(CoreApplication.instance).getWorkInfosByTag(tag).get();
        // Room refuses the main thread.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> infos.stream()
                .map(info -> WorkManagerImpl.getInstance(CoreApplication.instance).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()))
                .filter(work -> work.workerClassName.equals(worker.getName()) && work.input.getLong(key, -1) == value)
                .findFirst().get()).get();
        return params(UUID.fromString(spec.id), spec.input);
    }

    public static WorkerParameters params(UUID id, Data input) {
        return new WorkerParameters(id, input, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, 0, null, null, null, null, null);
    }
}
