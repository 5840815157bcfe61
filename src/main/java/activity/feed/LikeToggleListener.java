/*
 * Handles the like toggle that inflateHolder attaches to each row. It acts only when the change
 * comes from a press, so setChecked calls in bindItem never send a like. On a user tap, it passes
 * the button, holder, adapter and new checked state to a LikeResultCallback, which
 * FragmentNavigator runs with the adapter's activity.
 */
package activity.feed;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.cards.LikeResultCallback;
import app.ui2.FragmentNavigator;

public final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityFeedAdapter parent;
    public final ActivityFeedAdapter.ActivityViewHolder holder;

    public LikeToggleListener(ActivityFeedAdapter activityFeedAdapter, ActivityFeedAdapter.ActivityViewHolder activityViewHolder) {
        this.parent = activityFeedAdapter;
        this.holder = activityViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ActivityFeedAdapter activityFeedAdapter = this.parent;
        ActivityFeedAdapter.ActivityViewHolder activityViewHolder = this.holder;
        if (compoundButton.isPressed()) {
            FragmentActivity fragmentActivity = activityFeedAdapter.activity;
            FragmentNavigator.runWithActivity(fragmentActivity, new LikeResultCallback(compoundButton, activityViewHolder, activityFeedAdapter, checked));
        }
    }
}
