/*
 * Queues and runs background work that likes a feed activity on the server. enqueue puts the
 * activity id into the work input and queues it under a per-activity unique name. doWork reads the
 * id back, calls the like endpoint, and maps the result to success, failure or retry.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import java.io.IOException;

/**
 * Sends the current user's like of a feed activity.
 */
public class ActivityLikeWorker extends ConnectedWorker {

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(Long activityId) {
        // A null id queues nothing.
        if (activityId == null) {
            return;
        }
        Data data = new Data.Builder().putLong("activity_id", activityId).build();
        // Shares its name with ActivityUnlikeWorker, so the last toggle of an activity wins.
        enqueueUniqueWork("ActivityLike" + activityId, data, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /**
     * Same as enqueue.
     */
    public static void schedule(Long activityId) {
        enqueue(activityId);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long activityId = getInputData().getLong("activity_id", 0L);
        // 0 is the default for a missing input, so the work fails at once and is never retried.
        if (activityId == 0L) {
            return Result.failure();
        }
        try {
            // Any non-successful HTTP response fails without retry; only an IOException below
            // leads to a retry.
            return getApi().likeActivity(activityId).execute().isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("ActivityLikeWorker", "IOException", e);
            return Result.retry();
        }
    }
}
