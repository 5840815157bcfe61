package api;

import com.birbit.android.jobqueue.JobManager;

import com.soltator.activities.JobQueue;

import sync.SyncManager;

/**
 * Entry point to the background job queue and sync, reached through EntryPoints.
 */
public interface JobComponent {
    JobManager jobManager();

    JobManager getJobManager();

    // The job manager is also where the user events (jobs) are posted
    JobManager getEventBus();

    JobQueue jobQueue();

    SyncManager syncManager();

    UserEventPublisher userEventPublisher();
}
