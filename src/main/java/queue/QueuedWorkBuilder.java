/*
 * Gathers worker input from a review and a user vintage into one Data builder. It then passes that
 * input, the worker class and the tag to ConnectedWorker.buildRequest. The add methods return this
 * and so chain, and build reads only what was put before it is called.
 */
package queue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.ConnectedWorker;

/** Builds a queued, network-bound work request from the local rows its worker reads back. */
public final class QueuedWorkBuilder {
    private final Class<? extends ListenableWorker> workerClass;
    private final Data.Builder data = new Data.Builder();
    /**
     * Set directly before build and passed unchanged to ConnectedWorker.buildRequest.
     */
    public String tag;

    public QueuedWorkBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public QueuedWorkBuilder addData(Review review) {
        // A row not yet saved has no local id, so the key is left out rather than stored.
        if (review.getLocal_id() != null) {
            data.putLong("local_review_id", review.getLocal_id());
        }
        // The note is put unconditionally, unlike the id and the rating.
        data.putString("note", review.getNote());
        if (review.getRating() != null) {
            data.putFloat("rating", review.getRating());
        }
        return this;
    }

    public QueuedWorkBuilder addData(UserVintage userVintage) {
        if (userVintage.getLocal_id() != null) {
            data.putLong("local_user_vintage_id", userVintage.getLocal_id());
        }
        return this;
    }

    public OneTimeWorkRequest build() {
        return ConnectedWorker.buildRequest(workerClass, data.build(), tag);
    }
}
