/*
 * Runs one sort or filter page and returns the selection through setResult. The wine type page
 * uses its own layout, with a PriceRangeFilter whose slider callbacks write into search; the other
 * pages show a FilterTypeFragment subclass that reads and changes this activity's state through
 * FilterSource and FilterCallbacks. addFacet, removeFilter and clearFilters change the selection
 * of this page's filter type and set pendingChanges. applyFilter returns the whole selection map
 * together with search and closes the page.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.callbacks2.PriceRangeFilter;
import app.filters.FilterType;
import app.filters.WineTypeItem;
import app.ui.FilterCallbacks;
import soltator.web.app.R;

/**
 * One sort or filter page of a wine list (extra filter_type) in a FilterTypeFragment. The choice
 * is kept per filter type, as "sort_and_filter_selection" (HashMap of FilterType to ids), comes in
 * and goes back under that extra. The options of a page come in extra filter_options.
 */
public class FilterSelectActivity extends BaseFragmentActivity implements FilterCallbacks, FilterTypeFragment.FilterSource,
        PriceRangeFilter.PriceRangeListener {
    public static final Random random = new Random();

    /** One choice of a filter page: its name, id and how many results it gives. */
    public static class FilterOption implements Serializable {
        /**
         * Options arrive in the filter_options extra, so this class must stay Serializable.
         */
        public String id;
        public String name;
        public int count;

        public FilterOption(String id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }

    /**
     * Chooses which end of the price range getSliderValue reports.
     */
    public enum SliderType {
        PRICE_MIN,
        PRICE_MAX
    }

    /**
     * Chooses both the layout and the selection key that the changes below write to.
     */
    public FilterType filterType;
    /**
     * Replaced by the incoming map when the extra is a HashMap; it holds the choices of every
     * type, not only this page's.
     */
    public HashMap<FilterType, ArrayList<String>> filterSelection = new HashMap<>();
    /**
     * Options for this page only; their count also decides whether search is offered.
     */
    public ArrayList<FilterOption> filterOptions = new ArrayList<>();
    public WineExplorerSearch search = new WineExplorerSearch();
    /**
     * Facets chosen on this page, by type; removeFilter moves a type's list into removedFacets.
     */
    public final HashMap<FilterType, ArrayList<Facet>> selectedFacets = new HashMap<>();
    public final HashMap<FilterType, ArrayList<Facet>> removedFacets = new HashMap<>();
    // The facets of the results being filtered (extra facets): what each page offers
    public ArrayList<Facet> facets = new ArrayList<>();
    /**
     * Set by each slider move, add, remove or clear call.
     */
    public boolean pendingChanges;
    // The wine type page: its types and price slider
    public PriceRangeFilter priceFilter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so these fields are already set when that
        // call restores any saved fragments.
        filterType = (FilterType) getIntent().getSerializableExtra(FilterTypeFragment.ARG_FILTER_TYPE);
        // A missing extra, or one of the wrong type, leaves the empty default.
        if (getIntent().getSerializableExtra("sort_and_filter_selection") instanceof HashMap) {
            filterSelection = (HashMap<FilterType, ArrayList<String>>) getIntent().getSerializableExtra("sort_and_filter_selection");
        }
        if (getIntent().getSerializableExtra("filter_options") instanceof ArrayList) {
            filterOptions = (ArrayList<FilterOption>) getIntent().getSerializableExtra("filter_options");
        }
        if (getIntent().getSerializableExtra("facets") instanceof ArrayList) {
            facets = (ArrayList<Facet>) getIntent().getSerializableExtra("facets");
        }
        if (getIntent().getSerializableExtra("we_search") instanceof WineExplorerSearch) {
            search = (WineExplorerSearch) getIntent().getSerializableExtra("we_search");
        }
        super.onCreate(savedInstanceState);
        if (filterType == FilterType.TYPE) {
            // The wine types and the price range, applied with done
            View page = getLayoutInflater().inflate(R.layout.filter_wine_type_price, null);
            setContentView(page);
            priceFilter = new PriceRangeFilter(page);
            priceFilter.listener = this;
            // The sliders start from the price range the list was opened with.
            priceFilter.applySearch(search);
            page.findViewById(R.id.filter_done).setOnClickListener(done -> applyWineTypes());
            // Returning here skips the fragment container, which only the other pages use.
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment itself, so a second one is
        // not added.
        if (savedInstanceState == null) {
            // The merchant and special pages have their own views; the others list their options
            FilterTypeFragment fragment = filterType == FilterType.MERCHANT ? new FilterMerchantFragment()
                    : filterType == FilterType.SPECIAL ? new FilterSpecialFragment() : new FilterTypeFragment();
            Bundle args = new Bundle();
            args.putSerializable(FilterTypeFragment.ARG_FILTER_TYPE, filterType);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public ArrayList<FilterOption> getFilters(FilterType type) {
        // Only this page's own type gets options; any other type gets a fresh empty list.
        return type == filterType ? filterOptions : new ArrayList<>();
    }

    /** Hands the selection back to the list that opened this page. */
    public void applyFilter(HashMap<FilterType, ArrayList<String>> selection) {
        Intent data = new Intent();
        data.putExtra("sort_and_filter_selection", selection);
        // search goes back even if unchanged, so the list keeps its price range.
        data.putExtra("we_search", search);
        setResult(RESULT_OK, data);
        // Closing here ends the page; the opener reads the data in its onActivityResult.
        finish();
    }

    /** The ticked wine types (their numbers) and the price range go back with the selection. */
    public void applyWineTypes() {
        ArrayList<String> types = new ArrayList<>();
        for (WineTypeItem item : priceFilter.wineTypeAdapter.getSelectedItems()) {
            // Example: ticking types numbered 1 and 3 stores TYPE as ["1", "3"], replacing any
            // earlier TYPE choice.
            types.add(String.valueOf(item.wineType.number()));
        }
        filterSelection.put(FilterType.TYPE, types);
        applyFilter(filterSelection);
    }

    @Override
    public void onMinChanged(float price) {
        search.setPrice_range_minimum(price);
        pendingChanges = true;
    }

    @Override
    public void onMaxChanged(float price) {
        search.setPrice_range_maximum(price);
        pendingChanges = true;
    }

    @Override
    public WineExplorerSearch getSearch() {
        return search;
    }

    @Override
    public String[] getSelectedKeys() {
        ArrayList<String> ids = filterSelection.get(filterType);
        return ids != null ? ids.toArray(new String[0]) : new String[0];
    }

    @Override
    public int getFilterCount() {
        // Counts ids across every type; TYPE ["1", "3"] and MERCHANT ["7"] give 3, and a null list
        // counts 0.
        int count = 0;
        for (ArrayList<String> ids : filterSelection.values()) {
            count += ids != null ? ids.size() : 0;
        }
        return count;
    }

    @Override
    public ArrayList<Facet> getFacetsForType(FilterType type, Facet facet) {
        // The facet argument plays no part; the result is the type's chosen facets.
        return getSelectedFacets(type);
    }

    /** Not local: the results' facet of the type (named by it), which its page offers; else the last chosen. */
    @Override
    public Facet findFacet(FilterType type, boolean local) {
        // The match ignores case, so MERCHANT finds a facet named "merchant". With local true the
        // loop is over an empty list, and only the last chosen facet is considered.
        for (Facet facet : local ? new ArrayList<Facet>() : this.facets) {
            if (type.name().equalsIgnoreCase(facet.name)) {
                return facet;
            }
        }
        ArrayList<Facet> facets = selectedFacets.get(type);
        // Returns the last facet added for the type, or null when none has been chosen.
        return facets != null && !facets.isEmpty() ? facets.get(facets.size() - 1) : null;
    }

    @Override
    public ArrayList<Facet> getSelectedFacets(FilterType type) {
        ArrayList<Facet> facets = selectedFacets.get(type);
        return facets != null ? facets : new ArrayList<>();
    }

    @Override
    public ArrayList<Facet> getFacetsByName(FilterType type, String name) {
        ArrayList<Facet> found = new ArrayList<>();
        for (Facet facet : getSelectedFacets(type)) {
            // name must not be null.
            if (name.equals(facet.name)) {
                found.add(facet);
            }
        }
        return found;
    }

    @Override
    public ArrayList<Facet> getRemovedFacets(FilterType type) {
        ArrayList<Facet> facets = removedFacets.get(type);
        return facets != null ? facets : new ArrayList<>();
    }

    @Override
    public Float getSliderValue(SliderType sliderType) {
        return sliderType == SliderType.PRICE_MIN ? search.getPrice_range_minimum() : search.getPrice_range_maximum();
    }

    /** The facet's ids become the selection of this page's filter type. */
    @Override
    public void addFacet(FilterType type, Facet facet) {
        ArrayList<Facet> facets = selectedFacets.get(type);
        if (facets == null) {
            facets = new ArrayList<>();
            selectedFacets.put(type, facets);
        }
        // The facet is added even if it was already in the list.
        facets.add(facet);
        // The ids are stored under this page's filterType, whatever type was passed.
        ArrayList<String> ids = filterSelection.get(filterType);
        if (ids == null) {
            ids = new ArrayList<>();
            filterSelection.put(filterType, ids);
        }
        if (facet.ids != null) {
            for (String id : facet.ids) {
                // Ids already chosen are not added twice: ["4"] plus a facet with ["4", "9"] gives
                // ["4", "9"].
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        pendingChanges = true;
    }

    @Override
    public void removeFilter(FilterType type) {
        // The removed facets are kept so the page can still show what was dropped.
        ArrayList<Facet> facets = selectedFacets.remove(type);
        if (facets != null) {
            removedFacets.put(type, facets);
        }
        // This page's whole selection goes, not just the facet's ids.
        filterSelection.remove(filterType);
        pendingChanges = true;
    }

    @Override
    public void clearFilters() {
        // Facets of every type are cleared, but only this page's selection is.
        selectedFacets.clear();
        filterSelection.remove(filterType);
        pendingChanges = true;
    }

    /** The chosen filter is applied once the row's click has been handled (TaskRunnable case 15). */
    @Override
    public void refresh() {
        // Posting to the decor view queues the task behind the current touch event.
        getWindow().getDecorView().post(new androidx.activity.TaskRunnable(this, 15));
    }

    @Override
    public boolean hasActiveFilters() {
        // True when any type has an id, not just this page's type.
        return getFilterCount() > 0;
    }

    @Override
    public boolean hasPendingChanges() {
        return pendingChanges;
    }

    @Override
    public boolean isSearchEnabled() {
        // Eleven or more options enable search; ten do not.
        return filterOptions.size() > 10;
    }

    @Override
    public boolean shouldShowFilterType(FilterTypeFragment fragment) {
        return fragment.filterType == filterType;
    }
}
