package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.io.IOException;

import app.database.AppDatabase;
import events.ReviewsChangedEvent;

/**
 * Deletes a review on the server and then locally. Queued on "queue_review" behind a pending
 * upload of the same review, so the server id is known when it runs.
 */
public class DeleteReviewWorker extends ConnectedWorker {

    public DeleteReviewWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // The user's wine drops the review at once; the server's copy and the row follow in the work
    public static void schedule(Review localReview) {
        for (UserVintage userVintage : AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Review_id.eq(localReview.getLocal_id())).list()) {
            userVintage.setLocal_review(null);
            userVintage.update();
        }
        Data data = new Data.Builder().putLong("local_review_id", localReview.getLocal_id()).build();
        enqueue(data, DeleteReviewWorker.class, "queue_review");
    }

    @NonNull
    @Override
    public final Result doWork() {
        long localReviewId = getInputData().getLong("local_review_id", 0L);
        Review review = AppDatabase.getReviewDao().load(localReviewId);
        if (review == null) {
            return Result.success();
        }
        if (review.getId() != null) {
            try {
                if (!getApi().deleteReview(review.getId()).execute().isSuccessful()) {
                    return Result.failure();
                }
            } catch (IOException e) {
                Log.e("DeleteReviewWorker", "IOException", e);
                return Result.retry();
            }
        }
        review.delete();
        postEvent(new ReviewsChangedEvent());
        return Result.success();
    }
}
