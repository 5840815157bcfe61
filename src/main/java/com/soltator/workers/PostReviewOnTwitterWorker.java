package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.SocialNetwork;

import java.io.IOException;

import app.database.AppDatabase;

/**
 * Shares a review to the user's connected Twitter account. Queued on "queue_review" behind the
 * review's upload, so the review has its server id when this runs.
 */
public class PostReviewOnTwitterWorker extends ConnectedWorker {

    public PostReviewOnTwitterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Review review = AppDatabase.getReviewDao().load(getInputData().getLong("local_review_id", 0L));
        if (review == null || review.getId() == null) {
            return Result.failure();
        }
        try {
            return getApi().shareReview(review.getId(), SocialNetwork.twitter).execute().isSuccessful()
                    ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("PostReviewOnTwitterWorker", "IOException", e);
            return Result.retry();
        }
    }
}
