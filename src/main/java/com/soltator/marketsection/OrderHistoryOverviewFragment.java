/*
 * Shows purchase orders in a paged list inside a pull-to-refresh layout. Pages of PAGE_SIZE orders
 * are fetched from the REST interface by loadNextPage; RefreshListener hands each page to
 * onPageLoaded, which appends it, or replaces the list for offset 0, and moves the Pagination
 * state on. The recycler view's load-more callback asks for the next page, and Pagination guards
 * it against double or needless requests. The orders list is one final object given to the adapter
 * and changed in place.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapters.OrderHistoryAdapter;
import app.compat.ListenerAdapter;
import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import runnables.DispatchRunnable;

/**
 * The user's purchase orders, page by page ("purchase_orders" holds the first page when given);
 * pulling down reloads from the start.
 */
public class OrderHistoryOverviewFragment extends Fragment {
    /**
     * Also the threshold for more pages: a page shorter than this ends the paging.
     */
    public static final int PAGE_SIZE = 20;

    /** Where the next page starts, and whether the server has more. */
    public static final class Pagination {
        /**
         * Counts the orders already received, so it is also the next request's offset.
         */
        public long offset;
        public boolean hasMore = true;
        /**
         * True while a request is out; set by loadNextPage, cleared when the response or the
         * failure arrives.
         */
        public boolean loading;

        public void reset() {
            offset = 0;
            hasMore = true;
            loading = false;
        }
    }

    /** Receives one page of orders; a first page replaces the list. */
    public static final class RefreshListener implements Callback<ArrayList<PurchaseOrder>> {
        public final OrderHistoryOverviewFragment fragment;
        /**
         * The offset this request asked for; offset 0 tells onPageLoaded to replace the list.
         */
        public final long offset;

        public RefreshListener(OrderHistoryOverviewFragment fragment, long offset) {
            this.fragment = fragment;
            this.offset = offset;
        }

        @Override
        public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
            // Unsuccessful responses and empty bodies leave the orders and Pagination as they
            // were, so the same offset is asked for again later.
            if (response.isSuccessful() && response.body() != null) {
                fragment.onPageLoaded(offset, response.body());
            }
            onDone();
        }

        @Override
        public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
            onDone();
        }

        /**
         * Runs on success and failure alike, so loading never stays set and blocks further pages;
         * the post is skipped while the layout is null.
         */
        private void onDone() {
            fragment.pagination.loading = false;
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.post(new DispatchRunnable(this, 25));
            }
        }
    }

    public final Pagination pagination = new Pagination();
    public final ArrayList<PurchaseOrder> orders = new ArrayList<>();
    public OrderHistoryAdapter orderAdapter;
    public View contentView;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    // The same layout, under the name the refresh handler uses
    public SoltatorSwipeRefreshLayout refreshLayout;
    public PaginatedRecyclerView recyclerView;

    public static OrderHistoryOverviewFragment createInstance() {
        return new OrderHistoryOverviewFragment();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = new SoltatorSwipeRefreshLayout(inflater.getContext());
        refreshLayout = swipeRefreshLayout;
        contentView = swipeRefreshLayout;
        recyclerView = new PaginatedRecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderAdapter = new OrderHistoryAdapter(this, getActivity(), getParentFragmentManager(), orders);
        recyclerView.setAdapter(orderAdapter);
        swipeRefreshLayout.setOnRefreshListener(new ListenerAdapter(this, 0));
        recyclerView.addOnLoadMoreListener(new PaginatedRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pagination.hasMore && !pagination.loading) {
                    loadNextPage(pagination.offset);
                }
            }
        });

        // Orders passed in the arguments count as the first page, with no request; the
        // orders.isEmpty checks keep a recreated view from reloading orders already held.
        List<PurchaseOrder> given = getArguments() != null ? (List<PurchaseOrder>) getArguments().getSerializable("purchase_orders") : null;
        if (orders.isEmpty() && given != null && !given.isEmpty()) {
            onPageLoaded(0, given);
        } else if (orders.isEmpty()) {
            loadNextPage(0L);
        }
        return contentView;
    }

    public void loadNextPage(long offset) {
        pagination.loading = true;
        // The footer shows only when a later page is loading, not the first one.
        orderAdapter.showLoadingFooter = offset > 0;
        // The offset is narrowed to int for the request.
        UserSession.getInstance().getRestInterface()
                .getPurchaseOrders(CoreApplication.getCurrentUserId(), (int) offset, PAGE_SIZE)
                .enqueue(new RefreshListener(this, offset));
    }

    public void onPageLoaded(long offset, List<PurchaseOrder> page) {
        if (offset == 0) {
            orders.clear();
        }
        orders.addAll(page);
        // Example: 20 orders at offset 0 give offset 20 and hasMore true; 7 more at offset 20 give
        // offset 27 and hasMore false.
        pagination.offset = offset + page.size();
        pagination.hasMore = page.size() >= PAGE_SIZE;
        orderAdapter.showLoadingFooter = false;
        orderAdapter.notifyDataSetChanged();
    }
}
