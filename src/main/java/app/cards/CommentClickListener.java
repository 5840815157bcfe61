/*
 * Opens the comment feed for the review in a row of the current user's review list, but only when
 * that review is linked to an activity.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

public final class CommentClickListener
extends SingleClickListener {
    public final CurrentUserReviewAdapter owner;
    public final CurrentUserReviewAdapter.ReviewViewHolder holder;

    public CommentClickListener(CurrentUserReviewAdapter currentUserReviewAdapter, CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        super();
        this.owner = currentUserReviewAdapter;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        CurrentUserReviewAdapter adapter = this.owner;
        // The holder's adapter position is mapped through bandHelper to an index into reviews, and
        // the read is done while holding the adapter's monitor.
        int index = adapter.bandHelper.toDataIndex(this.holder.getAdapterPosition());
        Review review;
        synchronized (adapter) {
            review = (Review) adapter.reviews.get(index);
        }
        if (review.getActivityId() != null) {
            Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
            intent.putExtra("activity_id", review.getActivityId());
            // Request code 2004 is what the adapter's activity receives in onActivityResult when
            // the comment feed returns.
            this.owner.activity.startActivityForResult(intent, 2004);
        }
    }
}
