/*
 * Reports the first and last visible adapter positions to the owning fragment each time a
 * RecyclerView stops scrolling. It needs the view to have an adapter and a LinearLayoutManager (or
 * a subclass of it); otherwise it does nothing.
 */
package app.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crash.CrashReporter;

public final class VisibleRangeScrollListener extends RecyclerView.OnScrollListener {
    public final IxdaTixListFragment owner;

    public VisibleRangeScrollListener(IxdaTixListFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so positions are read only when scrolling has
        // settled, not on every scroll frame.
        if (recyclerView.getAdapter() != null && newState == 0) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    this.owner.onVisibleRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition);
                }
            } catch (Exception e) {
                // Any exception from reading positions or from the owner's callback is logged to
                // the crash reporter instead of propagating out of the scroll callback.
                CrashReporter.getInstance().logException(e);
            }
        }
    }
}
