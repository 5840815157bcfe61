package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bridge.CallbackAdapter;
import app.database.AppDatabase;

/**
 * Tags where a wine was scanned by searching the stored places. The intent carries
 * "LOCAL_USER_VINTAGE_ID" and "local_label_id" as ScannedAtOfflineActivity's does, and the chosen
 * place is saved the same way (SaveLocationClickListener). The search bar suggests the places whose
 * name holds the query; a tapped suggestion becomes selectedPlace and the query, and submitting
 * saves the place of that name.
 */
public class ScannedAtActivity extends ScannedAtOfflineActivity {

    public String selectedPlace;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Place> places = AppDatabase.getPlaceDao().loadAll();
        final SearchAdapter adapter = new SearchAdapter(this);
        adapter.addOnItemClickListener(new CallbackAdapter(this, 0));
        searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                List<String> names = new ArrayList<>();
                String query = newText.trim().toLowerCase(Locale.ROOT);
                for (Place place : places) {
                    if (place.getName() != null && place.getName().toLowerCase(Locale.ROOT).contains(query)) {
                        names.add(place.getName());
                    }
                }
                adapter.setData(names);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                String name = query.trim().isEmpty() ? selectedPlace : query.trim();
                for (Place place : places) {
                    if (place.getName() != null && place.getName().equalsIgnoreCase(name)) {
                        ActivityHolder holder = new ActivityHolder(ScannedAtActivity.this, new TextView(ScannedAtActivity.this));
                        new SaveLocationClickListener(holder, place).onClick(searchView);
                        return true;
                    }
                }
                return false;
            }
        });
        RecyclerView suggestions = new RecyclerView(this);
        suggestions.setLayoutManager(new LinearLayoutManager(this));
        suggestions.setAdapter(adapter);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(searchView);
        content.addView(suggestions);
        setContentView(content);
        // An empty query lists every stored place.
        searchView.setQuery("");
    }
}
