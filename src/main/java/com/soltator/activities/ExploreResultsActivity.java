/*
 * Shows the wines that the explore API finds for the filters passed as intent extras, below a
 * collapsing header that shows how many records matched. reloadResults builds the query with
 * buildUrl, sends it through api and passes each answer to showResults, which fills the adapter's
 * results list. A generation counter drops answers from requests that a newer reload has replaced.
 * Filter pages are opened with openFilter and come back through onActivityResult, whose selection
 * and search state feed the next buildUrl. With ARG_OPEN_FILTER_TYPE, that filter page opens once
 * the first request has answered, so it gets that answer's facets.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.IxdaTixListFragment;
import app.filters.FilterType;
import app.feed.ExploreHost;
import app.listeners2.AppBarOffsetListener2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Explore results: the filters come as extras (see ExploreSearchParams), the wines found are shown
 * by IxdaTixListFragment below a header that fades as the app bar collapses (AppBarOffsetListener2).
 */
public class ExploreResultsActivity extends BaseFragmentActivity implements ExploreHost {
    /**
     * Request code of the filter page; onActivityResult ignores results that carry any other code.
     */
    public static final int FILTER_REQUEST = 1;

    /** The views that AppBarOffsetListener2 recolours. */
    public static final class Binding {
        public Toolbar toolbar;
        /**
         * Set to the total records matched by showResults.
         */
        public TextView headerTitle;
        public TextView headerSubtitle;
        public RecyclerView recyclerView;
    }

    /** Redraws the results (androidx.activity.TaskRunnable case 14). */
    public static final class AdapterRefresher implements Runnable {
        /**
         * The activity whose resultsAdapter is redrawn; the runnable holds no state of its own.
         */
        public final ExploreResultsActivity activity;

        public AdapterRefresher(ExploreResultsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // resultsAdapter is the same instance as adapter, so this redraws the rows that
            // showResults just added.
            activity.resultsAdapter.notifyDataSetChanged();
        }
    }

    public final Binding binding = new Binding();
    public IxdaTixListFragment adapter;
    /**
     * Points to the same object as adapter once onCreate has run.
     */
    public IxdaTixListFragment resultsAdapter;
    public boolean appBarExpanded = true;
    /**
     * Passed to the default sorting, and sent as q only when it is non-empty.
     */
    public String searchQuery;
    /**
     * True from the start of reloadResults until the latest request answers or fails.
     */
    public boolean loading;
    // Counts the explore requests, so that only the latest one shows its results
    private int reloadGeneration;
    // The facets of the last results (what each filter page offers), and the filter page to open
    // once they arrive (extra ARG_OPEN_FILTER_TYPE)
    public ArrayList<Facet> facets = new ArrayList<>();
    public FilterType openFilterType;
    // The filter pages' choices, by filter type
    public HashMap<FilterType, ArrayList<String>> filterSelection = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinatorLayout root = new CoordinatorLayout(this);
        AppBarLayout appBar = new AppBarLayout(this);
        appBar.setBackgroundColor(Color.rgb(128, 0, 32));
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        binding.toolbar = new Toolbar(this);
        binding.headerTitle = new TextView(this);
        binding.headerSubtitle = new TextView(this);
        header.addView(binding.toolbar);
        header.addView(binding.headerTitle);
        header.addView(binding.headerSubtitle);
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        // With only the scroll flag, the header scrolls away with the list and returns only when
        // the list is scrolled back to its top.
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this));
        binding.recyclerView = new RecyclerView(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CoordinatorLayout.LayoutParams listParams = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        // This behaviour places the list below the app bar and passes the list's scrolling to it,
        // which drives the offset listener.
        listParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        root.addView(appBar, new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT));
        root.addView(binding.recyclerView, listParams);
        setContentView(root);

        adapter = new IxdaTixListFragment(this, this);
        resultsAdapter = adapter;
        // Null when the extra is absent; buildUrl and openFilter both check for that.
        adapter.filterState = (WineExplorerSearch) getIntent().getSerializableExtra("we_search");
        // searchQuery is still null at this point.
        adapter.sortData = ExploreResultsSortData.getDefaultSorting(adapter.filterState, searchQuery);
        binding.recyclerView.setAdapter(adapter);
        openFilterType = (FilterType) getIntent().getSerializableExtra("ARG_OPEN_FILTER_TYPE");
        // The first load always starts from an empty list.
        reloadResults(false);
    }

    /** Loads the results again after the search text or the filters changed. */
    public void refreshResults(boolean keepResults) {
        reloadResults(keepResults);
    }

    /** Loads the first page again with the current filters, search text and sort order. */
    public void reloadResults(boolean keepResults) {
        // With false, the list empties and allItemsLoaded resets before the request, so the old
        // rows never show beside the new answer.
        if (!keepResults) {
            adapter.results.clear();
            adapter.allItemsLoaded = false;
            adapter.notifyDataSetChanged();
        }
        loading = true;
        // Example: two quick reloads take generations 1 and 2; when the first answer arrives, 1
        // differs from 2 and it is dropped, so loading stays true until the second answers.
        final int generation = ++reloadGeneration;
        // Always asks for the first page (start 0).
        api.explore(buildUrl(0)).enqueue(new Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                if (generation != reloadGeneration) {
                    return;
                }
                loading = false;
                ExploreResult body = response.body();
                // On failure, on a finishing screen or on an empty body nothing is shown, but a
                // pending filter page still gets its chance to open (openPendingFilter checks
                // isFinishing itself).
                if (isFinishing() || !response.isSuccessful() || body == null) {
                    openPendingFilter();
                    return;
                }
                showResults(body.matches, body.records_matched);
                // Facets are replaced only when the answer has some; otherwise the previous ones
                // stay.
                if (body.facets != null) {
                    facets = new ArrayList<>(body.facets);
                }
                // Runs after facets is updated, so the filter page receives this answer's facets.
                openPendingFilter();
            }

            @Override
            public void onFailure(Call<ExploreResult> call, Throwable t) {
                if (generation != reloadGeneration) {
                    return;
                }
                loading = false;
                openPendingFilter();
            }
        });
    }

    // The filter page the screen was opened for, once the first results (and their facets) came
    private void openPendingFilter() {
        if (openFilterType != null && !isFinishing()) {
            openFilter(openFilterType);
            // Cleared so the page opens only once, on the first answer.
            openFilterType = null;
        }
    }

    /** Opens the filter page of the type on the current results' facets. */
    public void openFilter(FilterType type) {
        Intent intent = new Intent(this, FilterSelectActivity.class);
        intent.putExtra("filter_type", type);
        // Passes the current facets and selection, so the page starts from the choices already
        // made.
        intent.putExtra("facets", facets);
        intent.putExtra("sort_and_filter_selection", filterSelection);
        if (adapter.filterState != null) {
            intent.putExtra("we_search", adapter.filterState);
        }
        startActivityForResult(intent, FILTER_REQUEST);
    }

    // A filter page's choice narrows the results
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a selection map is applied; a back press gives no data
        // and changes nothing.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("sort_and_filter_selection") instanceof HashMap) {
            filterSelection = (HashMap<FilterType, ArrayList<String>>) data.getSerializableExtra("sort_and_filter_selection");
            // The search state is optional; without it the previous filterState and its price
            // range stay.
            if (data.getSerializableExtra("we_search") instanceof WineExplorerSearch) {
                adapter.filterState = (WineExplorerSearch) data.getSerializableExtra("we_search");
            }
            reloadResults(false);
        }
    }

    public void showResults(List<MatchBackend> matches, int recordsMatched) {
        // Matches without a vintage are skipped.
        if (matches != null) {
            for (MatchBackend match : matches) {
                if (match.vintage != null) {
                    adapter.results.add(match.vintage);
                }
            }
        }
        // Compares the rows kept against the server's total; for example, 20 rows against 57
        // matched gives false, and 57 against 57 gives true.
        adapter.allItemsLoaded = adapter.results.size() >= recordsMatched;
        binding.headerSubtitle.setText(String.valueOf(recordsMatched));
        // runOnUiThread runs the redraw at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new AdapterRefresher(this));
    }

    // The filters of the intent as query parameters of the explore call.
    public String buildUrl(int start) {
        // Example: start 0 with styles [1, 2] gives "v/9.0.0/explore?start=0&limit=" followed by
        // PAGE_SIZE, then "&wine_style_ids[]=1&wine_style_ids[]=2".
        StringBuilder url = new StringBuilder("v/9.0.0/explore?start=").append(start)
                .append("&limit=").append(IxdaTixListFragment.PAGE_SIZE);
        appendList(url, "wine_style_ids", "styles");
        appendList(url, "grape_ids", "grapes");
        appendList(url, "region_ids", "regions");
        appendList(url, "food_ids", "foods");
        appendList(url, "country_codes", "countries");
        // Here the extra has the same name as the parameter.
        appendList(url, "bottle_size_ids", "bottle_size_ids");
        Object types = getIntent().getSerializableExtra("types");
        if (types instanceof List) {
            // Each element must be a WineType, or the cast throws ClassCastException.
            for (Object type : (List<?>) types) {
                appendValue(url, "wine_type_ids[]", ((WineType) type).number());
            }
        }
        // The types ticked on the filter page follow those from the intent, and both sets are
        // sent.
        appendSelection(url, "wine_type_ids[]", FilterType.TYPE);
        // A missing extra is null and adds nothing.
        appendValue(url, "natural", getIntent().getSerializableExtra("natural"));
        appendValue(url, "min_rating", getIntent().getSerializableExtra("min_rating"));
        // A price range chosen on the filter page wins over the one the screen was opened with
        WineExplorerSearch search = adapter != null ? adapter.filterState : null;
        appendValue(url, "price_range_min", search != null && search.getPrice_range_minimum() != null
                ? search.getPrice_range_minimum() : getIntent().getSerializableExtra("price_min"));
        appendValue(url, "price_range_max", search != null && search.getPrice_range_maximum() != null
                ? search.getPrice_range_maximum() : getIntent().getSerializableExtra("price_max"));
        appendValue(url, "merchant_ids", getIntent().getSerializableExtra("merchant_id"));
        // Merchants from the intent and from the filter page are both sent.
        appendSelection(url, "merchant_ids", FilterType.MERCHANT);
        if (!TextUtils.isEmpty(searchQuery)) {
            appendValue(url, "q", searchQuery);
        }
        if (adapter != null && adapter.sortData != null) {
            appendValue(url, "order_by", adapter.sortData.orderBy);
            appendValue(url, "order", adapter.sortData.order);
        }
        return url.toString();
    }

    private void appendSelection(StringBuilder url, String param, FilterType type) {
        // A type with no entry adds nothing.
        if (filterSelection.get(type) != null) {
            for (String id : filterSelection.get(type)) {
                appendValue(url, param, id);
            }
        }
    }

    private void appendList(StringBuilder url, String param, String extra) {
        Object value = getIntent().getSerializableExtra(extra);
        // Extras that are missing or not a List are ignored; each item gets the parameter name
        // with "[]" appended.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                appendValue(url, param + "[]", item);
            }
        }
    }

    private static void appendValue(StringBuilder url, String param, Object value) {
        if (value != null) {
            // Only the value is percent-encoded (a space becomes "%20"), so the "[]" in parameter
            // names stays literal.
            url.append('&').append(param).append('=').append(android.net.Uri.encode(String.valueOf(value)));
        }
    }
}
