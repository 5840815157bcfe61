package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBandAdapter;
import app.adapters.StableIdAdapter;

/**
 * A fragment showing one list built of sections: the subclass names its layout and adds its
 * sections in setUpAdapters.
 */
public abstract class LazyLoadingListFragment extends Fragment {

    // Stable ids, so a highlighted vintage row keeps its view across updates
    public StableIdAdapter adapter;
    public RecyclerView recyclerView;

    public abstract int getLayoutId();

    /** Adds the list's sections; runs once, when the fragment is created. */
    public abstract void setUpAdapters();

    public void addSection(BaseBandAdapter section) {
        adapter.addSection(section);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new StableIdAdapter();
        adapter.activity = getActivity();
        setUpAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            // A layout without its own list gets one appended to its root
            recyclerView = new RecyclerView(inflater.getContext());
            ((ViewGroup) view).addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
