package app.cards;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the review tabs' nested list: while the reviews are dragged or settle
 * sideways, the outer list is kept from taking over the touch.
 */
public final class ExploreMapper extends RecyclerView.OnScrollListener {
    public final ViewGroup parent;

    public ExploreMapper(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        parent.requestDisallowInterceptTouchEvent(newState != RecyclerView.SCROLL_STATE_IDLE);
    }
}
