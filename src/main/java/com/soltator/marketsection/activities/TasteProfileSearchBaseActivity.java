/*
 * Runs a search over styles, regions or grapes, chosen by the "object_type" extra, against the
 * local database. onCreate maps the type to search groups with groupsOf, builds a
 * TasteSearchAdapter over a raw query for those groups and lets the search field drive the
 * adapter's filter. A tapped result comes back through onItemClick, which always forwards it to
 * the subclass's onTasteProfileSelected.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.views.ViewUtils;

import java.util.Collections;
import java.util.List;

import app.adapters.TasteSearchAdapter;
import app.database.AppDatabase;
import app.deeplink.ActivityMenuClickListener;
import app.explore.ExploreFilterType;

/**
 * Searches the styles, regions or grapes of the "object_type" extra and marks the user's
 * preferences of the "wine_preference_group" extra; a selection goes to onTasteProfileSelected.
 * Done returns RESULT_OK.
 */
public abstract class TasteProfileSearchBaseActivity extends BaseActivity implements TasteSearchAdapter.SearchListener {
    public static final int DEFAULT_ID = 0;

    public TasteSearchAdapter adapter;
    public WinePreferenceGroup preferenceData;
    public RecyclerView recyclerView;
    public SearchView searchView;

    /**
     * The only hook subclasses implement; it receives every selection from the list.
     */
    public abstract void onTasteProfileSelected(ExploreFilterType type, long id, TypeOf typeOf, String name);

    @Override
    public final void onItemClick(ExploreFilterType type, long id, TypeOf typeOf, String name) {
        onTasteProfileSelected(type, id, typeOf, name);
    }

    /** The details screen was opened: the keyboard is put away (inferred). */
    public void onDetailsShown() {
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        // The layout's menu must contain action_done, since the item is used without a null check.
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new ActivityMenuClickListener(this, 0));

        // Null when the extra is absent; the cast needs the extra to be a WinePreferenceGroup when
        // present.
        preferenceData = (WinePreferenceGroup) getIntent().getSerializableExtra("wine_preference_group");
        // A missing or unknown type gives all three groups, so the search then spans styles,
        // regions and grapes.
        List<ExploreFilterType> groups = groupsOf((ObjectTypeId) getIntent().getSerializableExtra("object_type"));
        // The first list comes from one query over the chosen groups, sorted by ordering and then
        // name; later searches only filter inside the adapter.
        adapter = new TasteSearchAdapter(AppDatabase.rawQuery(TasteSearchAdapter.buildQuery(groups, "ORDER BY ordering, name", false, false, false), null), this, false, groups);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.taste_profile_search);
        // Typing and submitting behave the same.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Spaces around the query are removed first, so "  merlot " filters as "merlot".
                adapter.filter.filter(query.trim());
                return true;
            }
        });
    }

    /** The search group of an object type; without one, styles, regions and grapes. */
    public static List<ExploreFilterType> groupsOf(ObjectTypeId objectType) {
        // Enum constants are compared by identity; any type other than these three, including
        // null, falls through to all groups in the order style, region, grape.
        if (objectType == ObjectTypeId.REGION) {
            return Collections.singletonList(ExploreFilterType.REGION);
        } else if (objectType == ObjectTypeId.GRAPE) {
            return Collections.singletonList(ExploreFilterType.GRAPE);
        } else if (objectType == ObjectTypeId.STYLE) {
            return Collections.singletonList(ExploreFilterType.WINE_STYLE);
        }
        return java.util.Arrays.asList(ExploreFilterType.WINE_STYLE, ExploreFilterType.REGION, ExploreFilterType.GRAPE);
    }
}
