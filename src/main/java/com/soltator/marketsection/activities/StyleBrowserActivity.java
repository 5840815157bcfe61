/*
 * Lists wine styles from the local database in a searchable RecyclerView, grouped under country
 * headers, and opens a style screen when one is picked. onCreate accepts only a STYLE object type
 * from the intent, builds a SQL query, and wraps its cursor in a StyleSearchAdapter together with
 * the user's rated style ids. It then attaches decorations that read that same cursor to draw the
 * headers. Search text flows from the SearchView into the adapter's filter, and a data observer
 * swaps the list for a no-results message when the filtered count is zero. The query text is saved
 * and restored across recreation under one bundle key.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StyleSearchAdapter;
import app.analytics.Analytics;
import app.database.AppDatabase;
import decorations.GlassDividerDecoration;
import decorations.SectionDecoration;
import app.deeplink.StyleBrowserMenuClickListener;
import app.dispatch3.DispatchRunnable2;
import app.explore.ExploreFilterType;
import promo.BaseActivity3;
import app.filters.TasteProfileFilter;
import app.ui2.CountryCacheWriter;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's StyleClickListener, so a tapped row reaches onRatingSelected.
 */
public class StyleBrowserActivity extends BaseActivity implements StyleSearchAdapter.StyleClickListener {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView subtitleView;
    public Group noResultsGroup;
    public StyleSearchAdapter adapter;
    /**
     * Read from the intent's object_type extra; the screen keeps running only when it equals
     * STYLE.
     */
    public ObjectTypeId objectType;

    @Override public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_style_browser);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }
        androidx.appcompat.widget.Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        android.view.MenuItem item = toolbar.getMenu().findItem(R.id.action_done);
        item.setOnMenuItemClickListener(new StyleBrowserMenuClickListener(this));
        com.soltator.views.ViewUtils.setActionBarTypeface(this, toolbar);
        objectType = (com.soltator.databasemanager.vivinomodels.ObjectTypeId)getIntent().getSerializableExtra("object_type");
        // A missing extra gives null, which also fails this check, so the activity closes and
        // returns before any view or adapter is set up, and the fields below stay null in that
        // case.
        if (!ObjectTypeId.STYLE.equals(objectType)) {
            supportFinishAfterTransition();
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Styles");
        // cachedData is static, so it lives beyond any one adapter; it is cleared before this
        // screen's adapter is created.
        StyleSearchAdapter.cachedData = null;
        ExploreFilterType filterType = ExploreFilterType.WINE_STYLE;
        ArrayList<app.filters.TasteProfileFilter.Builder> objectIds = BaseActivity3.getRatedStyleIds(CoreApplication.getCurrentUserId());
        List<ExploreFilterType> types = java.util.Collections.singletonList(filterType);
        // With types holding only WINE_STYLE, the GRAPE branch is never taken here, and the order
        // stays by country count, then ordering, then name.
        String s = "ORDER BY countrycount desc, ordering, name";
        if (types.contains(ExploreFilterType.GRAPE)) {
            s = "ORDER BY ordering, name";
        }
        s = StyleSearchAdapter.buildStyleQuery(types, s, true, false, true);
        // The adapter holds the cursor from this raw query; the section callbacks below read
        // adapter.cursor directly rather than keeping a cursor of their own.
        adapter = new StyleSearchAdapter(AppDatabase.rawQuery(s, null), this, objectIds);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        SectionDecoration sectionDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                new SectionDecoration.SectionCallback() {
            @Override
            public final boolean isSection(int position) {
                // -1 is the no-position value a RecyclerView can report, so it is never treated as
                // a section.
                if (position == -1) {
                    return false;
                }
                Cursor cursor = adapter.cursor;
                // The cursor is shared with the adapter, so its position is saved here and
                // restored afterwards; leaving it moved would make the adapter read the wrong row.
                int previousPosition = cursor.getPosition();
                cursor.moveToPosition(position);
                // column 6 holds the style's country code
                String country = cursor.getString(6);
                String previousCountry;
                if (!cursor.isFirst()) {
                    cursor.moveToPrevious();
                    previousCountry = cursor.getString(6);
                } else {
                    previousCountry = country;
                }
                cursor.moveToPosition(previousPosition);
                // Example: rows with countries FR, FR, IT make positions 0 and 2 headers; the
                // first row is always a header even though previousCountry equals country there.
                return position == 0 || !java.util.Objects.equals(country, previousCountry);
            }

            @Override
            public final SpannableString getSectionTitle(int position) {
                if (position == -1) {
                    return new SpannableString("");
                }
                Cursor cursor = adapter.cursor;
                int previousPosition = cursor.getPosition();
                cursor.moveToPosition(position);
                String country = cursor.getString(6);
                cursor.moveToPosition(previousPosition);
                // A row whose country is null gets this empty title with no flag.
                SpannableString title = new SpannableString("");
                if (country != null) {
                    if (objectType == ObjectTypeId.STYLE) {
                        // The title starts with two spaces ahead of the localized "styles from"
                        // text, whose country name comes from CountryCacheWriter.
                        title = new SpannableString(android.support.v4.media.e_2.j("  ")
                                .append(getString(R.string.styles_from_country, CountryCacheWriter.getCountryName(country))).toString());
                    }
                    Drawable flag = ViewUtils.getCountryFlagDrawable(getBaseContext(), country);
                    // An ImageSpan draws its drawable within the drawable's bounds, so without
                    // this call the flag would have no size.
                    flag.setBounds(0, 0, flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
                    // the flag replaces the leading space of the title
                    title.setSpan(new ImageSpan(flag, 2), 0, 1, 18);
                }
                return title;
            }

            @Override
            public final void reset() {}

            @Override
            public final ColorSet getSectionColors(int position) {
                return null;
            }
        }, R.layout.list_item_taste_profile_search_section_text);
        recyclerView.addItemDecoration(sectionDecoration);
        // Added after the section decoration, so rows get both the country headers and the
        // glass_backdrop_divider line.
        GlassDividerDecoration glassDividerDecoration = new GlassDividerDecoration(this);
        glassDividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(glassDividerDecoration);
        searchView = (SearchView)findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String query) {
                // Leading and trailing spaces are dropped, so " merlot " filters the same as
                // "merlot".
                adapter.filter.filter(query.trim());
                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Submitting filters the same way as typing, and returning true tells the
                // SearchView the event was handled.
                onQueryTextChange(query);
                return true;
            }
        });
        subtitleView = (TextView)findViewById(R.id.subtitle);
        noResultsGroup = (Group)findViewById(R.id.no_results_group);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                            searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
        // The query listener is registered before this point, so putting the saved text back also
        // reapplies the filter; passing false keeps it from being submitted.
        if (savedInstanceState != null) {
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override public final void onResume() {

        super.onResume();
        // searchView is null when onCreate returned early for a non-STYLE object type.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override public final void onSaveInstanceState(Bundle outState) {

        // Saved under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override public final void onRatingSelected(TasteProfileFilter.Builder profile, long itemId) {

        // Only STYLE is handled; clicks for any other object type are ignored.
        if (objectType == ObjectTypeId.STYLE) {
            Intent intent;
            // A null profile leads to StylePageDetailActivity and a non-null one to
            // StyleDetailActivity; both receive the item id as object_id.
            if (profile == null) {
                intent = new Intent(this, com.soltator.marketsection.activities.StylePageDetailActivity.class);
            } else {
                intent = new Intent(this, com.soltator.marketsection.activities.StyleDetailActivity.class);
            }
            intent.putExtra("object_id", itemId);
            // The start is not run at once but posted to the list with a 200 ms delay, through a
            // DispatchRunnable2 holding this activity and the intent.
            recyclerView.postDelayed(new DispatchRunnable2(18, this, intent), 200);
        }
    }
}
