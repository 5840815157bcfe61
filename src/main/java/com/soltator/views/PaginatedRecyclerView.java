package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that asks its listeners for more items when scrolled near its end. Asking pauses after
 * each ask until the adapter's items change, and stops from disableOnScrollListener until
 * enableOnScrollListener.
 */
public class PaginatedRecyclerView extends RecyclerView {

    /** Asked to load the next items. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // Items from the end at which more are asked for.
    private static final int THRESHOLD = 3;

    private final List<OnLoadMoreListener> loadMoreListeners = new ArrayList<>();
    private boolean paused;
    private boolean disabled;
    private final AdapterDataObserver resumeObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            paused = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            paused = false;
        }
    };

    public PaginatedRecyclerView(Context context) {
        this(context, null);
    }

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                maybeLoadMore();
            }
        });
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListeners.add(listener);
    }

    /** Stops asking for more until enableOnScrollListener, whatever the adapter shows meanwhile. */
    public void disableOnScrollListener() {
        disabled = true;
    }

    // Asks for more again (after disableOnScrollListener).
    public void enableOnScrollListener() {
        disabled = false;
        paused = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(resumeObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(resumeObserver);
        }
    }

    private void maybeLoadMore() {
        if (paused || disabled || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1 - THRESHOLD) {
            paused = true;
            for (OnLoadMoreListener listener : loadMoreListeners) {
                listener.onLoadMore();
            }
        }
    }
}
