/*
 * Handles the server reply to editing an existing comment. On success it clears the pending edit
 * and the input box, then swaps the server's copy into the comment list by matching id. Failures
 * show an error.
 */
package app.listeners2;

import app.feed.FeedAdapter;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import app.ui2.ErrorDialogHelper;
import soltator.web.app.R;

import activity.feed.CommentFeedAdapter;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class CommentUpdateCallback implements Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentUpdateCallback(CommentFeedActivity commentFeedActivity) {
        this.activity = commentFeedActivity;
    }

    @Override
    public final void onResponse(Call<CommentBasic> apiCall, Response<CommentBasic> apiResponse) {
        if (!apiResponse.isSuccessful()) {
            CommentFeedActivity.showResponseError(this.activity, apiResponse);
            new Throwable(apiResponse.raw().message());
            return;
        }
        // pendingComment is cleared only on success, so after an error the edit stays pending on
        // the activity.
        this.activity.pendingComment = null;
        CommentBasic commentBasic = apiResponse.body();
        this.activity.commentInput.setText("");
        FeedAdapter section = this.activity.feedAdapter;
        if (section != null) {
            // Replace the edited comment in place
            CommentFeedAdapter commentFeedAdapter = section.commentFeedAdapter;
            // The search is bounded by the adapter's item count and stops at the first comment
            // with the same id; if none matches, the list is left unchanged.
            int count = commentFeedAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                if (((CommentBasic) commentFeedAdapter.comments.get(i)).id == commentBasic.id) {
                    commentFeedAdapter.comments.set(i, commentBasic);
                    // Only the replaced row is redrawn.
                    commentFeedAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<CommentBasic> apiCall, Throwable throwable) {
        ErrorDialogHelper.showError(this.activity, R.string.oops_error);
    }
}
