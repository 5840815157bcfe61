/*
 * Handles the server reply to posting a new comment on an activity's comment feed. On success it
 * sets a per-user first-comment flag in preferences, raises the cached comment count for that
 * activity in the local database, clears the input box and puts the returned comment at the top of
 * the list. An unsuccessful HTTP response shows the response error, and a transport failure shows
 * a generic error dialog.
 */
package app.listeners2;

import app.feed.FeedAdapter;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.database.AppDatabase;
import activity.feed.CommentFeedAdapter;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.ui2.ErrorDialogHelper;
import soltator.web.app.R;

public final class CommentPostCallback implements Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentPostCallback(CommentFeedActivity commentFeedActivity) {
        this.activity = commentFeedActivity;
    }

    @Override
    public final void onResponse(Call<CommentBasic> apiCall, Response<CommentBasic> apiResponse) {
        ActivityStatistics activityStatistics;
        if (!apiResponse.isSuccessful()) {
            CommentFeedActivity.showResponseError(this.activity, apiResponse);
            return;
        }
        CommentBasic commentBasic = apiResponse.body();
        // Remember that the current user has posted a comment
        if (!CoreApplication.instance.getWinePreferences().getBoolean(android.support.v4.media.e_2.j("commentfirst").append(CoreApplication.getCurrentUserId()).toString(), false)) {
            // The key is commentfirst followed by the current user id, so each user has a separate
            // flag, and the write is skipped once the flag is already true.
            CoreApplication.instance.getWinePreferences().edit().putBoolean(android.support.v4.media.e_2.j("commentfirst").append(CoreApplication.getCurrentUserId()).toString(), true).apply();
        }
        // The commented activity is looked up by the activity's activityId; if no row exists, the
        // counts are left alone.
        Activity load = AppDatabase.getActivityDao().load(this.activity.activityId);
        if (load != null && (activityStatistics = load.getActivityStatistics()) != null) {
            // Existing statistics are raised by one, for example 4 becomes 5, and update() saves
            // the row.
            activityStatistics.setComments_count(activityStatistics.getComments_count() + 1);
            activityStatistics.update();
        } else if (load != null) {
            // With no statistics row yet, a new one keyed by the activity id starts at 1 and is
            // linked to the activity so later reads through it find the count.
            ActivityStatistics activityStatistics2 = new ActivityStatistics(load.getId());
            activityStatistics2.setComments_count(1);
            AppDatabase.getActivityStatisticsDao().insertOrReplace(activityStatistics2);
            load.setActivityStatistics(activityStatistics2);
        }
        this.activity.commentInput.setText("");
        FeedAdapter section = this.activity.feedAdapter;
        // Without a feed adapter the comment is still counted, but no row is added to the list.
        if (section != null) {
            CommentFeedAdapter commentFeedAdapter = section.commentFeedAdapter;
            // Inserting at index 0 with notifyItemInserted(0) puts the newest comment first and
            // redraws only that row.
            commentFeedAdapter.comments.add(0, commentBasic);
            commentFeedAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public final void onFailure(Call<CommentBasic> apiCall, Throwable throwable) {
        ErrorDialogHelper.showError(this.activity, R.string.oops_error);
    }
}
