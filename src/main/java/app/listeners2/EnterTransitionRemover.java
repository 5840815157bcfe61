/*
 * Listens to a TopListsDetailsActivity window's enter transition and, when it ends, unregisters
 * itself. Each registration therefore fires only once.
 */
package app.listeners2;

import android.transition.Transition;

import com.soltator.activities.TopListsDetailsActivity;

import transition.TransitionListenerAdapter;

public final class EnterTransitionRemover extends TransitionListenerAdapter {
    public final TopListsDetailsActivity activity;

    public EnterTransitionRemover(TopListsDetailsActivity topListsDetailsActivity) {
        this.activity = topListsDetailsActivity;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // The transition is fetched again from the window rather than taken from the argument.
        this.activity.getWindow().getEnterTransition().removeListener(this);
    }
}
