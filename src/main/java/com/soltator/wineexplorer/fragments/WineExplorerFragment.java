/*
 * Shows the explore list, with a search row first and discover section rows after it. onCreateView
 * builds the list and an adapter that gets its tracker from a Hilt entry point, and shows the
 * search row at once. It then gets an activity-scoped DiscoverSectionViewModel, observes its
 * sections and passes in the parsed discover_sections.json map and the current orientation. Each
 * result passes through showSections, which rebuilds the adapter's items from scratch.
 */
package com.soltator.wineexplorer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.DiscoverSection;
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import adapters.DiscoverAdapter;
import api.AppComponent;
import app.ui2.NetworkResult;
import dagger.hilt.EntryPoints;
import discover.DiscoverHolder;
import discover.SearchViewHolder;
import kotlin.Pair;
import soltator.web.app.R;

/**
 * The explore home tab (MainPagerAdapter page 1): the search row (it opens the wine search), then
 * the discover sections of the user's country (res/raw/discover_sections.json, by country code
 * with a "default"), which DiscoverSectionViewModel loads through DiscoverSectionUiParser, either
 * as horizontal strips or as one vertical list.
 */
public class WineExplorerFragment extends Fragment {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Read only once, when loadSections is called in onCreateView, so changing it later has no
     * effect until the view is rebuilt.
     */
    public Orientation orientation = Orientation.HORIZONTAL;
    public RecyclerView recyclerView;
    public DiscoverAdapter adapter;
    public DiscoverSectionViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The tracker comes from the application's Hilt entry point rather than from injection
        // into this fragment.
        adapter = new DiscoverAdapter(((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker());
        recyclerView.setAdapter(adapter);
        // Called with null before any data arrives, so the list starts with the search row alone.
        showSections(null);

        // Scoped to the activity, so this fragment shares the view model with others in the same
        // activity and it outlives a recreated view.
        viewModel = new ViewModelProvider(requireActivity()).get(DiscoverSectionViewModel.class);
        // Tied to the view's lifecycle, so updates stop when the view is destroyed and no rows are
        // written into a dead list.
        viewModel.getSections().observe(getViewLifecycleOwner(), this::showSections);
        // Try-with-resources closes the reader whether parsing works or not.
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.discover_sections), StandardCharsets.UTF_8)) {
            Map<String, DiscoverSection> sections = new Gson().fromJson(reader, new TypeToken<Map<String, DiscoverSection>>() {
            }.getType());
            // The raw map goes in keyed by country code, and the orientation chosen here goes with
            // it.
            viewModel.loadSections(sections, orientation);
        } catch (java.io.IOException e) {
            // No sections: the search row stays alone
        }
        return recyclerView;
    }

    // The search row first, then the sections' rows once loaded
    public void showSections(NetworkResult<? extends List<Pair<Integer, DiscoverHolder.DiscoverItem>>> result) {
        // Only the clear is done while holding the adapter's lock; the adds below are not.
        synchronized (adapter) {
            adapter.getItems().clear();
        }
        adapter.addItem(SearchViewHolder.layoutId, new SearchViewHolder.SearchItem());
        // Any result that is not a Success, or a Success with a null body, leaves only the search
        // row.
        if (result instanceof NetworkResult.Success && ((NetworkResult.Success<? extends List<Pair<Integer, DiscoverHolder.DiscoverItem>>>) result).getBody() != null) {
            for (Pair<Integer, DiscoverHolder.DiscoverItem> row : ((NetworkResult.Success<? extends List<Pair<Integer, DiscoverHolder.DiscoverItem>>>) result).getBody()) {
                // First is the row's view type, as with SearchViewHolder.layoutId above, and
                // second is its item; a body of 3 pairs gives 4 rows.
                adapter.addItem(row.getFirst(), row.getSecond());
            }
        }
        // A full refresh, because the whole item list has just been replaced.
        adapter.notifyDataSetChanged();
    }
}
