/*
 * Lists every grape from the local database, sorted by name, and filters that list in memory as
 * the user types in the search field; each match becomes a row of the RegionFragment adapter. The
 * activity is its adapter's callback: tapping a row calls onRegionSelected, which opens
 * GrapePageActivity for that grape. The grape list is read once in onCreate, and each query change
 * rebuilds the adapter's rows from it.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;

import app.adapters.RegionFragment;
import app.database.AppDatabase;
import app.deeplink.GrapePageActivity;
import app.deeplink.MenuItemClickListener;
import app.filters.TasteProfileFilter;
import soltator.web.app.R;

/**
 * All grapes by name, with a search field; a tap opens the grape's page. Like the style browser,
 * it finishes at once unless "object_type" is GRAPE; "done" closes it with RESULT_OK.
 */
public class GrapeBrowserActivity extends BaseActivity implements RegionFragment.Callback {

    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView subtitleView;
    public Group noResultsGroup;
    public RegionFragment adapter;
    public List<Grape> grapes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the style browser's layout, so the toolbar, list, search field and no-results
        // group all come from that layout.
        setContentView(R.layout.activity_style_browser);
        Toolbar toolbar = findViewById(R.id.toolbar);
        MenuItem done = toolbar.getMenu().findItem(R.id.action_done);
        // The done item is optional in the menu; without it no listener is set and nothing fails.
        if (done != null) {
            done.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
        }
        // Checked before anything else is built, so a wrong or absent type closes the screen
        // without touching the database; the return leaves every view field null.
        if (!ObjectTypeId.GRAPE.equals(getIntent().getSerializableExtra("object_type"))) {
            supportFinishAfterTransition();
            return;
        }
        // Loaded once per screen; searching never queries the database again, it only filters this
        // list.
        grapes = AppDatabase.getGrapeDao().queryBuilder().orderAsc(GrapeDao.Properties.Name).list();
        adapter = new RegionFragment(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        searchView = findViewById(R.id.taste_profile_search);
        // Typing and submitting do the same thing: both filter on the query with surrounding
        // spaces removed.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                showGrapes(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryTextChange(query);
            }
        });
        // An empty query matches every grape that has a name, since any string contains "", so the
        // full list shows first.
        showGrapes("");
    }

    // The grapes whose names hold the query; none shows the no-results text
    private void showGrapes(String query) {
        // The rows are rebuilt from scratch on every call, so stale matches from the previous
        // query never stay.
        adapter.regions.clear();
        // Both sides are lowercased, making the match case-insensitive: "pinot" finds "Pinot Noir"
        // as well as "Spätburgunder (Pinot)".
        String lower = query.toLowerCase();
        for (Grape grape : grapes) {
            // Grapes without a name are skipped, even for the empty query.
            if (grape.getName() != null && grape.getName().toLowerCase().contains(lower)) {
                adapter.regions.add(new TasteProfileFilter.Builder(grape.getId(), grape.getName(), null, null));
            }
        }
        adapter.notifyDataSetChanged();
        boolean empty = adapter.regions.isEmpty();
        recyclerView.setVisibility(empty ? android.view.View.GONE : android.view.View.VISIBLE);
        noResultsGroup.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        if (empty) {
            // The subtitle is only rewritten when nothing matches, with the query filled into the
            // message.
            subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, query));
        }
    }

    @Override
    public void onRegionSelected(TasteProfileFilter.Builder grape, long grapeId) {
        // The grape's id from the tapped row is passed as "object_id".
        Intent intent = new Intent(this, GrapePageActivity.class);
        intent.putExtra("object_id", grapeId);
        startActivity(intent);
    }
}
