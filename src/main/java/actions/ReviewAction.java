package actions;

import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import activity.feed.ActivityFeedAdapter;

/**
 * A tap on a review's author: opens the reviewer's profile (once the screen is ready for it).
 */
public final class ReviewAction implements Runnable {
    public final ReviewsByTasteActivity.ReviewsAdapter.ReviewHolder holder;
    public final View view;
    public final ReviewBackend review;

    public ReviewAction(ReviewsByTasteActivity.ReviewsAdapter.ReviewHolder holder, View view, ReviewBackend review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public void run() {
        // A review without its user has no profile to open
        if (review.user != null && review.user.getId() != null) {
            ActivityFeedAdapter.openUserProfile(view.getContext(), review.user.getId());
        }
    }
}
