/*
 * Lists taste items under section headers and filters them as the user types in a search view.
 * Tapping an item opens the signal screen for a result. An OK result stores the item's boolean
 * state in the adapter under a type-plus-id key and records the id once in that category's list.
 * An adapter observer swaps the list for a no-results message whenever the filtered list is empty,
 * and the query text is saved and restored across recreation. The screen name, analytics events
 * and target intent come from overridable methods.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TasteSearchAdapter;

import app.analytics.Analytics;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.decorations.SectionHeaderDecoration;

import app.explore.ExploreFilterType;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners2.MenuItemClickHandler;

import app.deeplink.SectionHeaderProvider;

import app.compat.ActivityOptionsFactory;

public class TasteProfileSearchActivity extends BaseActivity implements TasteSearchAdapter.SearchListener {

    public static final int NO_TYPE = 0;

    public TasteSearchAdapter adapter;
    public SearchView searchView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public Group noResultsGroup;

    /**
     * Ids the user picked in each category, each added at most once, in the order the results came
     * back.
     */
    public final ArrayList<Long> selectedWineStyleIds = new ArrayList<>();
    public final ArrayList<Long> selectedRegionIds = new ArrayList<>();
    public final ArrayList<Long> selectedGrapeIds = new ArrayList<>();

    public Long lastSelectedId;

    /**
     * Overridable hooks: the screen name and the events sent to analytics, and the intent that
     * onItemClick launches.
     */
    public String getSearchScreenName() {
        return "Search";
    }

    public Analytics.AnalyticsEvent getOnboardingActionEvent() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
    }

    public Analytics.AnalyticsEvent getOnboardingShowEvent() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
    }

    public Intent createSearchIntent() {
        return new Intent(this, TasteProfileSearchSignalActivity.class);
    }

    @Override
    public void onItemClick(ExploreFilterType type, long id, TypeOf typeOf, String label) {
        // Every tap is tracked, but the next screen opens only while this activity is at least
        // RESUMED, so taps made after it has been paused start nothing.
        Analytics.getInstance().track(getOnboardingActionEvent(), "Type", getSearchScreenName(),
                "Action", "Select", "Category",
                type.categoryName, "Name", label);

        Objects.toString(getLifecycle().getCurrentState());
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // The key joins the enum name and the id, so REGION with id 42 gives "REGION42";
            // onActivityResult builds the same form.
            String key = type.name() + id;
            Boolean isOn = adapter.itemStates.get(key);
            Intent searchSignalIntent = createSearchIntent();
            searchSignalIntent.putExtra("taste profile search type", type);
            searchSignalIntent.putExtra("taste profile search type id", id);
            searchSignalIntent.putExtra("type_of", typeOf);
            // When the adapter holds no state for this key, the signal extra is left out rather
            // than sent as false.
            if (isOn != null) {
                searchSignalIntent.putExtra("signal", isOn);
            }

            Bundle bundle = ActivityOptionsFactory.from(this).toBundle();

            // Request code 9004 is the code onActivityResult checks before it reads the result.
            startActivityForResult(searchSignalIntent, 9004, bundle);

            // Hide keyboard
            hideKeyboard();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for 9004 updates state. When the extras are missing, the id defaults
        // to 0 and the signal to true.
        if (resultCode == Activity.RESULT_OK && requestCode == 9004) {
            if (data != null) {
                ExploreFilterType searchType = (ExploreFilterType) data.getSerializableExtra("taste profile search type");

                long id = data.getLongExtra("taste profile search type id", 0L);

                if (searchType != null) {
                    adapter.setItemState(searchType.name() + id, data.getBooleanExtra("taste profile search signal type", true));
                }

                // Only WINE_STYLE, REGION and GRAPE ids are recorded. The contains checks keep
                // each id once per list, while the adapter state is rewritten on every result.
                if (searchType == ExploreFilterType.WINE_STYLE && !selectedWineStyleIds.contains(id)) {
                    selectedWineStyleIds.add(id);
                } else if (searchType == ExploreFilterType.REGION && !selectedRegionIds.contains(id)) {
                    selectedRegionIds.add(id);
                } else if (searchType == ExploreFilterType.GRAPE && !selectedGrapeIds.contains(id)) {
                    selectedGrapeIds.add(id);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taste_profile_search);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        MenuItem hideMenu = menu.findItem(R.id.action_done);
        hideMenu.setOnMenuItemClickListener(new MenuItemClickHandler(this, 1));

        ViewUtils.setActionBarTypeface(this, toolbar);

        // This static field is shared by all instances and is cleared before the adapter is built,
        // so no value left by an earlier instance remains.
        TasteSearchAdapter.cachedQuery = null;
        adapter = new TasteSearchAdapter(TasteSearchAdapter.loadAll(), this);

        SectionHeaderProvider sectionProvider = new SectionHeaderProvider(this);
        SectionHeaderDecoration itemDecoration = new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.section_header_top_height), sectionProvider, R.layout.list_item_taste_profile_search_section_text);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is handled the same as a text change, so pressing search just filters
                // again.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters on the trimmed text, so "  malbec " filters on "malbec"; returning true
                // marks the change as handled.
                adapter.filter.filter(query.trim());
                return true;
            }
        });

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);

        // Only onChanged is overridden, so the empty state reacts to full data-set changes and not
        // to item-range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    // The no-results message includes the current query text.
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        // The query is restored after the query listener and the observer are attached, and false
        // sets the text without submitting it.
        if (savedInstanceState != null) {
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }

        Analytics.getInstance().track(getOnboardingShowEvent(), "Type", getSearchScreenName());

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (searchView != null) {
            // Hide keyboard when the screen is shown
            searchView.clearFocus();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }
}
