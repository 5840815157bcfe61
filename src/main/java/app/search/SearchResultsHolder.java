package app.search;

import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.adapters.CartFragment;
import app.callbacks2.CallbackHandler;
import runnables.DispatchRunnable;

/**
 * A band feed shown under a pull-to-refresh layout: a pull empties the feed and loads it again.
 */
public class SearchResultsHolder {

    public final CartFragment adapter;
    public final CartFragment feed;
    public final SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public final SoltatorSwipeRefreshLayout refreshLayout;
    public final SoltatorSwipeRefreshLayout refreshView;

    public SearchResultsHolder(CartFragment feed, SoltatorSwipeRefreshLayout refreshLayout) {
        this.adapter = feed;
        this.feed = feed;
        this.swipeRefreshLayout = refreshLayout;
        this.refreshLayout = refreshLayout;
        this.refreshView = refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new CallbackHandler(this));
        }
    }

    // Starts loading the feed's bands (its executor orders and fetches them).
    public void refresh() {
        adapter.onSuccess();
    }

    // The pull: DispatchRunnable (24) resets the feed to its loading band and calls refresh.
    public void loadResults() {
        new DispatchRunnable(this, 24).run();
    }
}
