/*
 * Waits for the review host's shared-element enter transition to end, then detaches itself and
 * tells the activity that the enter transition has finished.
 */
package app.listeners2;

import android.transition.Transition;

import com.soltator.activities.ReviewHostActivity;

import transition.TransitionListenerAdapter;

public final class SharedElementEnterListener extends TransitionListenerAdapter {
    public final ReviewHostActivity activity;

    public SharedElementEnterListener(ReviewHostActivity reviewHostActivity) {
        this.activity = reviewHostActivity;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        ReviewHostActivity reviewHostActivity = this.activity;
        // If the activity is already finishing, nothing happens and the listener stays registered
        // on the transition.
        if (reviewHostActivity.isFinishing()) {
            return;
        }
        ReviewHostActivity reviewHostActivity2 = this.activity;
        reviewHostActivity2.getWindow().getSharedElementEnterTransition().removeListener(this);
        this.activity.onEnterTransitionFinished();
    }
}
