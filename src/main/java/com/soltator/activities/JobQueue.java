package com.soltator.activities;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The screens' handle on the app's job manager: queues jobs without blocking the caller.
 */
@Singleton
public class JobQueue {
    private final JobManager jobManager;

    @Inject
    public JobQueue(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    // Callers run on the main thread, where JobManager.addJob may not be called
    public void addJob(Job job) {
        jobManager.addJobInBackground(job);
    }

    public void add(Job job) {
        addJob(job);
    }

    // 1-based JobStatus position: DeferredAction reads 4 (UNKNOWN) as "no such job queued"
    public int getJobStatus(String id) {
        return jobManager.getJobStatus(id).ordinal() + 1;
    }
}
