/*
 * Handles one of two comment actions, chosen by type. Type 0 is set on the avatar of other users'
 * comments and opens the author's profile through the adapter's activity. Any other value is set
 * on the delete button and deletes the comment through the adapter's listener, which must be a
 * CommentFeedActivity or the cast throws.
 */
package activity.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentActionClickListener implements View.OnClickListener {
    public final CommentFeedAdapter commentFeed;
    public final CommentBasic comment;
    public final int type;

    public CommentActionClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic, int type) {
        this.type = type;
        this.commentFeed = commentFeedAdapter;
        this.comment = commentBasic;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommentFeedAdapter commentFeedAdapter = this.commentFeed;
                FragmentActivity fragmentActivity = commentFeedAdapter.activity;
                ActivityFeedAdapter.openUserProfile(fragmentActivity, this.comment.user.getId().longValue());
                return;
            default:
                ((CommentFeedActivity) this.commentFeed.listener).deleteCommentWithTracking(this.comment);
                return;
        }
    }
}
