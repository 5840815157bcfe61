package com.soltator.views;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lazy loading for a list: when the user scrolls near the end and the last page was full, the
 * next page is asked for. Pages are counted from 0; the owner loads page 0 itself and reports each
 * loaded page with setAdded.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {

    /** Loads the page with the given key (the page number, or for IdPagingScrollHelper the last id). */
    public interface Callbacks {
        void loadNextPage(long key);
    }

    private static final String STATE_KEY = "paging_scroll_helper_key";
    private static final String STATE_HAS_MORE = "paging_scroll_helper_has_more";
    // Items from the end at which the next page is asked for.
    private static final int THRESHOLD = 3;

    protected final Callbacks callbacks;
    protected long nextKey;
    private int pageSize = 20;
    private boolean loading;
    private boolean hasMore = true;

    public PagingScrollHelper(Callbacks callbacks, Bundle savedState) {
        this.callbacks = callbacks;
        if (savedState != null) {
            nextKey = savedState.getLong(STATE_KEY, 0L);
            hasMore = savedState.getBoolean(STATE_HAS_MORE, true);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** A page arrived with count items; a short page means there are no more. */
    public void setAdded(int count) {
        loading = false;
        hasMore = count >= pageSize;
        nextKey++;
    }

    /** Back to the first page, e.g. for a new query. */
    public void reset() {
        nextKey = 0L;
        loading = false;
        hasMore = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_KEY, nextKey);
        outState.putBoolean(STATE_HAS_MORE, hasMore);
    }

    protected void setLoaded(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || !hasMore || dy < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && lastVisible >= itemCount - 1 - THRESHOLD) {
            loading = true;
            callbacks.loadNextPage(nextKey);
        }
    }
}
