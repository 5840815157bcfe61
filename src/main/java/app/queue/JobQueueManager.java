package app.queue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Posts jobs and queued events to the app's job queue, off the caller's thread. */
@Singleton
public final class JobQueueManager {
    public final JobManager jobManager;

    @Inject
    public JobQueueManager(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    public void post(Job job) {
        jobManager.addJobInBackground(job);
    }

    // The screens add their jobs from the main thread, where the queue takes them only in the
    // background
    public void addJob(Job job) {
        post(job);
    }

    public void addJobInBackground(Job job) {
        post(job);
    }
}
