package sync;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.activities.JobQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The job queue as the user sync reaches it (DeferredAction queues the sync job on it). */
@Singleton
public class SyncManager extends JobQueue {
    @Inject
    public SyncManager(JobManager jobManager) {
        super(jobManager);
    }
}
