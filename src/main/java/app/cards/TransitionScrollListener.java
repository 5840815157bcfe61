/*
 * Scroll listener that, whenever a list comes to rest, asks the list to lay out again and starts a
 * delayed transition on root using the default transition, so the resulting layout changes
 * animate.
 */
package app.cards;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

public final class TransitionScrollListener extends RecyclerView.OnScrollListener {

    public final ViewGroup root;

    public TransitionScrollListener(ViewGroup root) {
        super();
        this.root = root;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if((newState == RecyclerView.SCROLL_STATE_IDLE)) {
            recyclerView.requestLayout();
            TransitionManager.beginDelayedTransition(root, null);
        }
    }
}
