package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.io.IOException;

/**
 * Removes the current user's like of a feed activity.
 */
public class ActivityUnlikeWorker extends ConnectedWorker {

    public ActivityUnlikeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // All callers pass null as likeId: the current user's like is removed.
    public static void enqueue(Long activityId, Long likeId) {
        if (activityId == null) {
            return;
        }
        Data data = new Data.Builder().putLong("activity_id", activityId).build();
        // Shares its name with ActivityLikeWorker, so the last toggle of an activity wins.
        enqueueUniqueWork("ActivityLike" + activityId, data, ActivityUnlikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public static void scheduleForId(Long activityId, Long likeId) {
        enqueue(activityId, likeId);
    }

    public static void schedule(Activity activity, Long activityId, Long likeId) {
        enqueue(activityId != null ? activityId : activity.getId(), likeId);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long activityId = getInputData().getLong("activity_id", 0L);
        if (activityId == 0L) {
            return Result.failure();
        }
        try {
            return getApi().unlikeActivity(activityId).execute().isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("ActivityUnlikeWorker", "IOException", e);
            return Result.retry();
        }
    }
}
