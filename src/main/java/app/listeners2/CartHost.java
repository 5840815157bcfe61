/*
 * Callback for the comment screen's likes request. It copies the received likes into every likes
 * section of the feed adapter and refreshes each of them. An unsuccessful reply, a null body, a
 * missing adapter or a transport failure all leave the shown likes unchanged.
 */
package app.listeners2;

import activity.feed.LikesInfoAdapter;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the likes of the comment screen's story and shows them in its likes row. A failed
 * request leaves the row as it is.
 */
public final class CartHost implements Callback<List<LikeBasic>> {

    public final CommentFeedActivity activity;

    public CartHost(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<LikeBasic>> call, Response<List<LikeBasic>> response) {
        List<LikeBasic> likes = response.body();
        // The body is null for unsuccessful replies, and the adapter may not exist yet, so any of
        // these cases returns before touching sections.
        if (!response.isSuccessful() || likes == null || activity.feedAdapter == null) {
            return;
        }
        for (Object section : (List<?>) activity.feedAdapter.sections) {
            if (section instanceof LikesInfoAdapter) {
                LikesInfoAdapter likesAdapter = (LikesInfoAdapter) section;
                // Clears and refills the section's own list rather than replacing it, so whatever
                // holds that list sees the new likes; refresh then redraws the section.
                likesAdapter.likes.clear();
                likesAdapter.likes.addAll(likes);
                likesAdapter.refresh();
            }
        }
    }

    @Override
    public void onFailure(Call<List<LikeBasic>> call, Throwable t) {
    }
}
