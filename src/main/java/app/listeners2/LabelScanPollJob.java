package app.listeners2;

import androidx.annotation.NonNull;

import activity.feed.CommentFeedAdapter;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the next page of an activity's comments for the comment feed: appends them, moves the
 * page offset on and frees the pager for the next page.
 */
public final class LabelScanPollJob implements Callback<List<CommentBasic>> {

    public final CommentFeedActivity activity;

    public LabelScanPollJob(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<List<CommentBasic>> call, @NonNull Response<List<CommentBasic>> response) {
        List<CommentBasic> comments = response.body();
        if (response.isSuccessful() && comments != null) {
            // A page shorter than asked for is the last one.
            if (comments.size() < activity.pageSize) {
                activity.pager.hasMore.set(false);
            }
            activity.pageOffset += comments.size();
            if (activity.feedAdapter != null && activity.feedAdapter.commentFeedAdapter != null) {
                CommentFeedAdapter adapter = activity.feedAdapter.commentFeedAdapter;
                adapter.comments.addAll(comments);
                adapter.refresh();
            }
        }
        activity.pager.release();
    }

    @Override
    public void onFailure(@NonNull Call<List<CommentBasic>> call, @NonNull Throwable t) {
        activity.pager.release();
    }
}
