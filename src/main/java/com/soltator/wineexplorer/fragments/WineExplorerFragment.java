package com.soltator.wineexplorer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The explore home tab (MainPagerAdapter page 1). Its discover sections are laid out either as
 * horizontal strips or as one vertical list (DiscoverSectionUiParser).
 */
public class WineExplorerFragment extends Fragment {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public Orientation orientation = Orientation.HORIZONTAL;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        return recyclerView;
    }
}
