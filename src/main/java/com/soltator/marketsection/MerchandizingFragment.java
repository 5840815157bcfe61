package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CartFragment;

/**
 * The market home tab (MainPagerAdapter page 0 when the market has VC or deals): the market bands
 * laid out by CartFragment in one list. HomeActivity swaps the adapter for a featured band.
 */
public class MerchandizingFragment extends Fragment {
    public RecyclerView recyclerView;
    public CartFragment adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new CartFragment(requireActivity(), null);
        recyclerView.setAdapter(adapter);
        loadContent();
        return recyclerView;
    }

    // The adapter orders and loads its bands on its own executor once started.
    public void loadContent() {
        adapter.onSuccess();
    }

    /** Starts the bands again from an empty adapter (after a change in the market settings). */
    public void refreshContent() {
        if (recyclerView == null || getActivity() == null) {
            return;
        }
        adapter = new CartFragment(requireActivity(), null);
        recyclerView.setAdapter(adapter);
        loadContent();
    }
}
