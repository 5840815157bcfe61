/*
 * Builds one RecyclerView list from three bands, registered with BandContext and added to adapters
 * in a fixed order: suggestions, result rows, then a loading spinner. Suggestion lists arrive
 * through showSuggestions or applyResults and are flattened in a fixed order. Result rows come
 * from setItems or bindResults into the shared items list, which ResultsSection reads directly.
 * AdapterState reports range updates and clears back here as notifications, onSuccess hides the
 * spinner, and suggestionsToggle's expanded flag decides how many suggestion rows show.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import api.Tracker;
import app.analytics.Analytics;
import app.bands.BandType;
import app.base.BaseBandAdapter;
import app.context.BandContext;
import app.listeners.ActionClickListener;
import app.review.AdapterState;
import app.searchconfig.SearchCategory;
import app.suggestions.SuggestionItemView;
import app.suggestions.SuggestionLoader;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * The wine search results list: the suggestions (wines, wineries, regions, grapes, styles and
 * countries matching the query, three at first and all once expanded), the result rows and a
 * loading row at the end.
 */
public class ReviewSectionHolder extends BandContext implements zp.CartFragment.Callback, AdapterState.Listener {

    // How the results are laid out; the host shows the matching button (list, grid or map).
    public enum PresentationType {
        BASIC,
        COLLAPSED,
        FULL
    }

    // The host of the results list.
    public interface ResultsAdapterListener {
    }

    /**
     * With 5 suggestions collapsed, the band shows 3 of them plus a "+2" row.
     */
    private static final int COLLAPSED_SUGGESTIONS = 3;

    public final AppCompatActivity activity;
    public final PresentationType presentationType;
    public final boolean hasMerchant;
    public final ResultsAdapterListener listener;
    public final SearchCategory searchCategory;
    public final Tracker imageLoader;
    public final Analytics analytics = Analytics.getInstance();
    /**
     * The same singleton as analytics, under a second name.
     */
    public final Analytics tracker = analytics;
    /**
     * Its listener is set to this holder, so its range and clear callbacks below drive the list
     * refreshes.
     */
    public final AdapterState state = new AdapterState();

    public String query;
    public Long merchantId;
    // The rows shown, and the result list they were last bound from.
    public final List items = new ArrayList();
    /**
     * After setItems this holds a copy; after bindResults it holds the caller's own list, so later
     * edits to that list do not reach items until the next bind.
     */
    public List results = new ArrayList();

    /**
     * Any of these may be null; allSuggestions skips null lists.
     */
    public ArrayList wineSuggestions;
    public ArrayList winerySuggestions;
    public ArrayList regionSuggestions;
    public ArrayList grapeSuggestions;
    public ArrayList styleSuggestions;
    public ArrayList countrySuggestions;

    // The "show all" toggle of the suggestions; ActionClickListener (4) flips it and calls back.
    public final zp.CartFragment suggestionsToggle = new zp.CartFragment();
    /**
     * Each band is created once; getSectionAt tells them apart by identity against these fields.
     */
    public final SuggestionsSection suggestions = new SuggestionsSection();
    public final ResultsSection resultsSection = new ResultsSection();
    public final LoadingRow loader = new LoadingRow();
    public final LoadingRow listState = loader;

    public ReviewSectionHolder(AppCompatActivity activity, List items, String query, PresentationType presentationType,
                               boolean hasMerchant, ResultsAdapterListener listener, SearchCategory searchCategory,
                               Tracker imageLoader) {
        this.activity = activity;
        this.query = query;
        this.presentationType = presentationType;
        this.hasMerchant = hasMerchant;
        this.listener = listener;
        this.searchCategory = searchCategory;
        this.imageLoader = imageLoader;
        // Lets the toggle and the search state call this holder's callback methods.
        suggestionsToggle.callback = this;
        state.listener = this;
        state.query = query;
        // A partial-exact search stays pending until the host takes its results.
        state.pending = searchCategory == SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT;
        // registerSection maps each band type to its band, while adapters.add below fixes the
        // order that getSectionAt walks.
        registerSection(BandType.PREFERENCE_SUGGESTIONS, suggestions);
        registerSection(BandType.VINTAGE_LIST, resultsSection);
        registerSection(BandType.LOADING, loader);
        adapters.add(suggestions);
        adapters.add(resultsSection);
        adapters.add(loader);
        // Runs last, so every band already exists when notifyDataSetChanged fires.
        setItems(items);
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Copies the given list so later changes to the caller's list do not alter the rows, then
     * mirrors it into items; null gives an empty list.
     */
    public synchronized void setItems(List newItems) {
        results = newItems != null ? new ArrayList(newItems) : new ArrayList();
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    // Shows the given results as the rows (unless they are the rows already).
    public synchronized void bindResults(List list, boolean notify) {
        // Passing items itself would clear it before addAll reads it and empty the rows, so that
        // case is skipped, as is null, and the rows stay as they were.
        if (list != null && list != items) {
            results = list;
            items.clear();
            items.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the countries, then passes the current winerySuggestions back in, so the wineries
     * stay while the other lists are replaced.
     */
    public void applyResults(boolean expanded, String query, ArrayList grapes, ArrayList regions, ArrayList wines,
                             ArrayList styles, ArrayList countries) {
        countrySuggestions = countries;
        showSuggestions(expanded, query, wines, winerySuggestions, regions, grapes, styles);
    }

    public synchronized void showSuggestions(boolean expanded, String query, ArrayList wines, ArrayList wineries,
                                             ArrayList regions, ArrayList grapes, ArrayList styles) {
        suggestionsToggle.expanded = expanded;
        this.query = query;
        wineSuggestions = wines;
        winerySuggestions = wineries;
        regionSuggestions = regions;
        grapeSuggestions = grapes;
        styleSuggestions = styles;
        notifyDataSetChanged();
    }

    /**
     * Concatenates wines, wineries, regions, grapes, styles and countries in that order, skipping
     * null lists; with 2 wines and 1 region, indices 0 and 1 are the wines and index 2 is the
     * region.
     */
    private List allSuggestions() {
        List all = new ArrayList();
        for (List list : new List[]{wineSuggestions, winerySuggestions, regionSuggestions, grapeSuggestions,
                styleSuggestions, countrySuggestions}) {
            if (list != null) {
                all.addAll(list);
            }
        }
        return all;
    }

    // Rows are looked up by their band in the fixed order suggestions, results, loading.
    @Override
    public Enum getSectionAt(int position) {
        // With 4 suggestion rows and 10 results, position 4 falls in the results band (offset 4,
        // and 4 < 14); a position past all bands falls back to LOADING.
        int offset = 0;
        for (BaseBandAdapter band : adapters) {
            int count = band.getItemCount();
            if (position < offset + count) {
                return band == suggestions ? BandType.PREFERENCE_SUGGESTIONS
                        : band == resultsSection ? BandType.VINTAGE_LIST : BandType.LOADING;
            }
            offset += count;
        }
        return BandType.LOADING;
    }

    @Override
    public Enum getEnumType(int viewType) {
        // The view type is read as a BandType ordinal; a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return BandType.values()[viewType];
    }

    // A page of results arrived: the loading row goes.
    @Override
    public void onSuccess() {
        loader.setLoading(false);
    }

    @Override
    public void onRangeUpdated(AdapterState state, int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    @Override
    public void onCleared(AdapterState state, int count) {
        // Redraws everything, since the positions of every band may shift.
        notifyDataSetChanged();
    }

    @Override
    public void onBound(AdapterState state, int count) {
    }

    /**
     * Shared by the suggestion and result bands; it needs an anonymous subclass because ViewHolder
     * is abstract.
     */
    private static RecyclerView.ViewHolder textRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /** The suggestions, then (while collapsed with more to show) a "+n" row that expands them. */
    public final class SuggestionsSection extends BaseBandAdapter {
        SuggestionsSection() {
            super(ReviewSectionHolder.this);
        }

        private int shown() {
            int all = allSuggestions().size();
            return suggestionsToggle.expanded ? all : Math.min(all, COLLAPSED_SUGGESTIONS);
        }

        @Override
        public int getItemCount() {
            int all = allSuggestions().size();
            // One extra row only when some are hidden: 7 suggestions give 3 + 1 = 4 rows collapsed
            // and 7 + 0 rows expanded.
            return shown() + (all > shown() ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return textRow(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            List all = allSuggestions();
            if (position < shown()) {
                row.setText(String.valueOf(all.get(position)));
                // Drops any listener left from a recycled "+n" row.
                row.setOnClickListener(null);
            } else {
                // With 7 suggestions and 3 shown, this reads "+4".
                row.setText("+" + (all.size() - shown()));
                row.setOnClickListener(new ActionClickListener(suggestionsToggle, 4));
            }
        }
    }

    /** One row per search result. */
    public final class ResultsSection extends BaseBandAdapter {
        ResultsSection() {
            super(ReviewSectionHolder.this);
        }

        // The holder's rows (the band's own items list would shadow them)
        @Override
        public int getItemCount() {
            return ReviewSectionHolder.this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return textRow(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = ReviewSectionHolder.this.items.get(position);
            ((TextView) holder.itemView).setText(String.valueOf(item));
            // Only SuggestionItemView results are tappable; other rows get null, so a recycled row
            // loses its old listener.
            holder.itemView.setOnClickListener(item instanceof SuggestionItemView ? row -> openWine(row, (SuggestionItemView) item) : null);
        }
    }

    // A tapped wine opens its page at the vintage its search text names; its own listener tracks the pick
    public void openWine(View row, SuggestionItemView item) {
        // Without its own listener the item is just opened; the details page launches either way.
        if (item.clickListener != null) {
            item.clickListener.onClick(row);
        }
        VintageDetailsIntentBuilder details = new VintageDetailsIntentBuilder(activity);
        details.setVintage(SuggestionLoader.findMatchingVintage(item.query, item.entry.wine.vintages));
        details.launch();
    }

    /** A spinner row at the end while more results load. */
    public final class LoadingRow extends BaseBandAdapter {
        /**
         * Starts false, so the band has no row until setLoading(true).
         */
        public boolean loading;

        LoadingRow() {
            super(ReviewSectionHolder.this);
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
            refresh();
        }

        @Override
        public int getItemCount() {
            // One spinner row while loading, none otherwise.
            return loading ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Built in code with nothing to bind per position, so this band does not override
            // onBindViewHolder.
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
    }
}
