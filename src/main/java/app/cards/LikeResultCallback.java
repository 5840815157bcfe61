/*
 * Performs a like or unlike after a login gate succeeds, in one of two forms set by which
 * constructor built it. Kind 0 serves the current user's review list: it schedules a like or
 * unlike worker for the review's activity, refreshes the statistics and writes the likes count
 * into the checkbox. Kind 1 serves the activity feed: offline it shows a dialog and flips the
 * toggle back; online it disables the button, schedules the worker, reloads the activity's user
 * context and statistics into the feed item, and posts a follow-up runnable after 400 ms.
 */
package app.cards;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.util.NetworkUtils;
import app.analytics.Analytics;
import app.dispatch2.DispatchRunnable;
import app.ui2.FragmentNavigator;
import activity.feed.ActivityFeedAdapter;
import app.settings.AppSettings;
import app.database.AppDatabase;

public final class LikeResultCallback implements FragmentNavigator.Callback {
    /**
     * Picks the onSuccess branch; for kind 1 the review slot holds the feed adapter and statistics
     * holds the button, so every cast depends on kind.
     */
    public final int kind;
    public final Object review;
    public final Object statistics;
    public final RecyclerView.ViewHolder reviewViewHolder;
    public final boolean isLiked;

    public LikeResultCallback(boolean isLiked, Review review, ActivityStatistics statistics, CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.kind = 0;
        this.isLiked = isLiked;
        this.review = review;
        this.statistics = statistics;
        this.reviewViewHolder = reviewViewHolder;
    }

    public LikeResultCallback(CompoundButton compoundButton, ActivityFeedAdapter.ActivityViewHolder viewHolder, ActivityFeedAdapter adapter, boolean liked) {
        this.kind = 1;
        this.review = adapter;
        this.statistics = compoundButton;
        this.reviewViewHolder = viewHolder;
        this.isLiked = liked;
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 1: {
                final ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) this.review;
                final CompoundButton compoundButton = (CompoundButton) this.statistics;
                final ActivityFeedAdapter.ActivityViewHolder activityViewHolder = (ActivityFeedAdapter.ActivityViewHolder) this.reviewViewHolder;
                final boolean liked = this.isLiked;
                // The online check comes first so an offline tap never disables the button or
                // schedules work.
                if (NetworkUtils.isOnline()) {
                    compoundButton.setEnabled(false);
                    // -1 means the holder has no bound position any more, so no worker is
                    // scheduled and the item is not touched.
                    if (activityViewHolder.getBindingAdapterPosition() != -1) {
                        // The binding position is converted with toItemIndex before looking up the
                        // feed item.
                        final ActivityItemBase activityItem = activityFeedAdapter.getItem(activityFeedAdapter.toItemIndex(activityViewHolder.getBindingAdapterPosition()));
                        if (liked) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_LIKE);
                            ActivityLikeWorker.schedule(activityItem.id);
                        }
                        else {
                            ActivityUnlikeWorker.scheduleForId(activityItem.id, null);
                        }
                        // Both rows are loaded after scheduling; the activity row is used without
                        // a null check, so it must exist in the database.
                        final Activity activity = AppDatabase.getActivityDao().load(activityItem.id);
                        final ActivityStatistics activityStatistics = AppDatabase.getActivityStatisticsDao().load(activityItem.id);
                        activityItem.user_context = activity.getUserContext();
                        activityItem.statistics = activityStatistics;
                        // The button is handed to a DispatchRunnable together with the adapter and
                        // run 400 ms later.
                        compoundButton.postDelayed((Runnable)new DispatchRunnable(17, activityFeedAdapter, compoundButton), 400L);
                    }
                }
                else {
                    activityFeedAdapter.showOfflineDialog();
                    // Inverting the checked state undoes the toggle the user made while offline.
                    compoundButton.setChecked(compoundButton.isChecked() ^ true);
                }
                break;
            }
            case 0: {
                final Review review = (Review) this.review;
                final ActivityStatistics activityStatistics = (ActivityStatistics) this.statistics;
                final CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder = (CurrentUserReviewAdapter.ReviewViewHolder) this.reviewViewHolder;
                if (this.isLiked) {
                    // Liking needs only the activity id, while unliking needs the review's
                    // activity entity; when that is null nothing is scheduled but the count is
                    // still refreshed.
                    ActivityLikeWorker.schedule(review.getActivityId());
                }
                else {
                    final Activity review_activity = review.getReview_activity();
                    if (review_activity != null) {
                        ActivityUnlikeWorker.schedule(review_activity, review_activity.getId(), null);
                    }
                }
                activityStatistics.refresh();
                // The likes count is formatted as a plain integer in the app's configured locale.
                reviewViewHolder.likesCheckBox.setText(String.format(AppSettings.getInstance().getLocale(), "%d", activityStatistics.getLikes_count()));
                break;
            }
        }
    }
}
