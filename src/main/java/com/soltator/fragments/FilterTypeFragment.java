/*
 * Shows the options of one filter type as a RecyclerView list with a single search row above it,
 * all built in code. onAttach takes the host activity as FilterCallbacks and FilterSource and
 * reads the type from the arguments. onCreateView creates FilterAdapter, which pulls the options
 * from FilterSource, narrows them by the query that the search row's text watcher sets, and diffs
 * each new list against the one shown. Choosing an option passes its facet to FilterCallbacks and
 * refreshes the search; refreshContent reloads the options when the search changes.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.checkout.ActionClickListener;
import app.filters.FilterType;
import app.ui.FilterCallbacks;
import app.ui.FilterItemClickListener;
import runnables.DispatchRunnable;

/**
 * One page of the filter screen: the options of one filter type as a list, with a search field
 * above it. The merchant and special pages extend it with their own views. The host activity gives
 * the search state (FilterCallbacks) and the options of each type (FilterSource).
 */
public class FilterTypeFragment extends Fragment {
    public static final String ARG_FILTER_TYPE = "filter_type";

    /** Gives the options that the page of a filter type lists. */
    public interface FilterSource {
        ArrayList<FilterSelectActivity.FilterOption> getFilters(FilterType type);
    }

    /**
     * Null when the host activity does not implement FilterCallbacks; the adapter then neither
     * adds facets nor looks one up.
     */
    public FilterCallbacks filterCallbacks;
    // The same host, under the names the special page's switches use.
    public FilterCallbacks searchHost;
    public FilterCallbacks searchProvider;
    /**
     * Null when the host is not a FilterSource; reload then yields an empty list.
     */
    public FilterSource filterSource;
    public FilterType filterType;
    public RecyclerView filterList;
    /**
     * The facet of the last option chosen through selectOption, stored even when that facet is
     * null.
     */
    public Facet currentFacet;
    public FilterAdapter filterAdapter;

    /** Sorting never narrows the results, so its options are chosen without the zero-results warning. */
    public static boolean allowsEmptyResults(FilterTypeFragment owner, FilterSelectActivity.FilterOption option) {
        return owner.filterType == FilterType.SORT;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FilterCallbacks) {
            filterCallbacks = (FilterCallbacks) context;
            searchHost = filterCallbacks;
            searchProvider = filterCallbacks;
        }
        if (context instanceof FilterSource) {
            filterSource = (FilterSource) context;
        }
        // A type set before attach wins over the one in the arguments.
        if (filterType == null && getArguments() != null) {
            filterType = (FilterType) getArguments().getSerializable(ARG_FILTER_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterList = new RecyclerView(inflater.getContext());
        filterList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        filterAdapter = new FilterAdapter(this);
        // ConcatAdapter puts the single search row first, so FilterAdapter's position 0 is list
        // position 1; ConcatAdapter offsets FilterAdapter's notifications to match.
        filterList.setAdapter(new ConcatAdapter(new Adapter(filterAdapter), filterAdapter));
        return filterList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets refreshContent skip the post once the view is gone; filterAdapter is kept, so it
        // still reloads.
        filterList = null;
    }

    /** The search changed: the options are read again and the list redrawn. */
    public void refreshContent() {
        // Null before onCreateView has run.
        if (filterAdapter != null) {
            filterAdapter.reload();
        }
        if (filterList != null) {
            // Posting to the list's view makes this run later on the main thread, after this
            // reload has finished.
            filterList.post(new DispatchRunnable(this, 16));
        }
    }

    /** Only the merchant page lists merchants; the other pages have nothing to do. */
    public void refreshMerchants() {
    }

    /** The option rows of the page, filtered by the text of the search field. */
    public static class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        public final FilterTypeFragment owner;
        public final FilterTypeFragment outer;
        /**
         * The rows currently shown; each reload replaces the list rather than changing it in
         * place.
         */
        public ArrayList<FilterSelectActivity.FilterOption> items = new ArrayList<>();
        public boolean warnOnEmptyResults = true;
        /**
         * Set by the search row's text watcher; an empty query keeps every option.
         */
        public String query = "";

        public FilterAdapter(FilterTypeFragment owner) {
            this.owner = owner;
            this.outer = owner;
            // Runs in the constructor, which onCreateView calls after onAttach, so a FilterSource
            // host has already been stored.
            reload();
        }

        /** Reads the options of the page's type again; a search text keeps only the names that hold it. */
        public void reload() {
            ArrayList<FilterSelectActivity.FilterOption> list = new ArrayList<>();
            if (owner.filterSource != null) {
                for (FilterSelectActivity.FilterOption option : owner.filterSource.getFilters(owner.filterType)) {
                    // The match is a case-insensitive substring test: query "ro" keeps "Rosé" and
                    // "Prosecco". An option with no name is kept only while the query is empty.
                    if (query.isEmpty() || (option.name != null && option.name.toLowerCase().contains(query.toLowerCase()))) {
                        list.add(option);
                    }
                }
            }
            // Diffing the old items against the new list turns the change into insert, remove and
            // change notifications. For example, old [Red, White] with query "whi" gives [White],
            // which is one removal at position 0. items is replaced only after the diff, because
            // the diff needs the old list.
            DiffUtil.calculateDiff(new DiffCallback(items, list)).dispatchUpdatesTo(this);
            items = list;
        }

        public int getResultCount(FilterSelectActivity.FilterOption option) {
            return option.count;
        }

        /** Chooses the option: its facet goes into the search, which the host then refreshes. */
        public void selectOption(int position, FilterSelectActivity.FilterOption option, Facet facet) {
            owner.currentFacet = facet;
            // Nothing reaches the search when the host lacks FilterCallbacks or the facet is null,
            // but the row is still redrawn.
            if (owner.filterCallbacks != null && facet != null) {
                owner.filterCallbacks.addFacet(owner.filterType, facet);
                owner.filterCallbacks.refresh();
            }
            // Rebinding the row makes onBindViewHolder look up the type's facet again for the new
            // click listener.
            notifyItemChanged(position);
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // This is 16 dp in pixels, truncated: density 2.0 gives 32 and density 1.5 gives 24.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FilterViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            FilterSelectActivity.FilterOption option = items.get(position);
            holder.name.setText(option.name);
            // The facet is looked up at bind time and captured by the click listener together with
            // the bound position, so a row must be rebound when its facet changes.
            Facet facet = owner.filterCallbacks != null ? owner.filterCallbacks.findFacet(owner.filterType, false) : null;
            holder.itemView.setOnClickListener(new FilterItemClickListener(this, holder, option, position, facet));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class FilterViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public FilterViewHolder(TextView itemView) {
                super(itemView);
                this.name = itemView;
            }
        }

        /** Options are the same row when their names are. */
        public class DiffCallback extends DiffUtil.Callback {
            public final List<FilterSelectActivity.FilterOption> oldItems;
            public final List<FilterSelectActivity.FilterOption> newItems;

            public DiffCallback(List<FilterSelectActivity.FilterOption> oldItems, List<FilterSelectActivity.FilterOption> newItems) {
                this.oldItems = oldItems;
                this.newItems = newItems;
            }

            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Objects.equals lets two options without names count as the same row.
                return Objects.equals(oldItems.get(oldPosition).name, newItems.get(newPosition).name);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // The same name with a different count counts as changed content, so DiffUtil
                // issues a change notification for that row.
                return oldItems.get(oldPosition).count == newItems.get(newPosition).count;
            }
        }
    }

    /** The search row above the options; its text narrows the option list, its clear button empties it. */
    public static class Adapter extends RecyclerView.Adapter<Adapter.SearchHolder> {
        /**
         * The options adapter that this row narrows by writing its query.
         */
        public final FilterAdapter filterAdapter;

        public Adapter(FilterAdapter filterAdapter) {
            this.filterAdapter = filterAdapter;
        }

        @NonNull
        @Override
        public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EditText searchField = new EditText(parent.getContext());
            searchField.setSingleLine(true);
            // Weight 1 with zero width lets the field take all the space the clear button leaves.
            row.addView(searchField, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView clear = new ImageView(parent.getContext());
            clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            row.addView(clear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchHolder holder = new SearchHolder(row, searchField);
            clear.setOnClickListener(new ActionClickListener(holder, 4));
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is set before reload, because reload reads it when filtering.
                    filterAdapter.query = s.toString();
                    filterAdapter.reload();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Always one row, the search field, which sits ahead of the options in the
            // ConcatAdapter.
            return 1;
        }

        public static class SearchHolder extends RecyclerView.ViewHolder {
            public final EditText searchField;

            public SearchHolder(View itemView, EditText searchField) {
                super(itemView);
                this.searchField = searchField;
            }
        }
    }
}
