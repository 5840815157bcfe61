/*
 * Turns each change of a review's like checkbox into a login-gated action:
 * FragmentNavigator.requireLogin receives a kind-0 LikeResultCallback carrying the new checked
 * state, the review, its statistics and the row holder.
 */
package app.cards;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;

import app.ui2.FragmentNavigator;

public final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CurrentUserReviewAdapter adapter;
    public final Review review;
    public final ActivityStatistics statistics;
    public final CurrentUserReviewAdapter.ReviewViewHolder holder;

    public LikeToggleListener(CurrentUserReviewAdapter currentUserReviewAdapter, Review review, ActivityStatistics activityStatistics, CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.adapter = currentUserReviewAdapter;
        this.review = review;
        this.statistics = activityStatistics;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked true leads to a like and false to an unlike once login succeeds.
        FragmentNavigator.requireLogin(this.adapter.activity, new LikeResultCallback(isChecked, this.review, this.statistics, this.holder));
    }
}
