/*
 * Fills one Data builder from a user vintage, a review and a challenge action. It then builds the
 * OneTimeWorkRequest for the worker class itself instead of going through
 * ConnectedWorker.buildRequest. The input methods chain and may be called in any order, and a
 * later put under the same key replaces the earlier value.
 */
package requests;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.ConnectedWorker;

/**
 * Builds a one-time request for a worker, with its input under the keys the workers read.
 */
public final class WorkRequestBuilder {

    public final Class<? extends ListenableWorker> workerClass;
    /**
     * Optional; when it stays null, build adds no tag of its own.
     */
    public String tag;
    private final Data.Builder input = new Data.Builder();

    public WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public WorkRequestBuilder addInput(UserVintage userVintage) {
        // An unsaved row has no local id, so the key is omitted rather than stored.
        if (userVintage.getLocal_id() != null) {
            input.putLong("local_user_vintage_id", userVintage.getLocal_id());
        }
        return this;
    }

    public WorkRequestBuilder addInput(Review review) {
        if (review.getLocal_id() != null) {
            input.putLong("local_review_id", review.getLocal_id());
        }
        // Put even when the rating is absent, so the worker still gets the note.
        input.putString("note", review.getNote());
        if (review.getRating() != null) {
            input.putFloat("rating", review.getRating());
        }
        return this;
    }

    public WorkRequestBuilder addInput(Challenge.Action action) {
        // Data holds only primitives, strings and their arrays, so the action is stored as bytes
        // from ConnectedWorker.serialize.
        input.putByteArray("action", ConnectedWorker.serialize(action));
        return this;
    }

    public OneTimeWorkRequest build() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass)
                .setInputData(input.build());
        // Only a set tag is added; the request still has WorkManager's default tag for its worker
        // class.
        if (tag != null) {
            builder.addTag(tag);
        }
        return builder.build();
    }
}
