/*
 * One Runnable type with two behaviours chosen by mode: 0 smooth-scrolls the host's results list
 * to the top if it exists, and any other value turns off the loading flag in the results adapter's
 * list state.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReviewSectionHolder;

public final class ScrollOrRefreshTask implements Runnable {
    public final int mode;
    public final SearchAllSoltatorFragment2 host;

    public ScrollOrRefreshTask(SearchAllSoltatorFragment2 searchAllSoltatorFragment2, int i) {
        this.mode = i;
        this.host = searchAllSoltatorFragment2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RecyclerView recyclerView = this.host.resultsList;
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
            default:
                ReviewSectionHolder reviewSectionHolder = this.host.resultsAdapter;
                // Locks on the adapter, so the flag change waits for any other code holding that
                // adapter's lock.
                synchronized (reviewSectionHolder) {
                    reviewSectionHolder.listState.setLoading(false);
                }
                break;
        }
    }
}
