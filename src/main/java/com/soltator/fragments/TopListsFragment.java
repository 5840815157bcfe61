/*
 * Shows the names of TopListBackend items in a ViewFlipper: its first child is shown when a load
 * starts, and its second child holds the list. onViewCreated either binds data the fragment
 * already holds or starts a single TopListsLoadTask. setViews turns topLists into an ArrayAdapter
 * of names and flips to the list. A row click looks up the same position in topLists and opens
 * TopListsDetailsActivity with that list's id.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.List;

import app.ui.TopListsLoadTask;

import soltator.web.app.R;

/**
 * Home tab 0 when the market has neither VC nor deals: the top lists of the user's country, each
 * opening its details. TopListsLoadTask fills topLists and calls setViews, or shows the error child.
 */
public class TopListsFragment extends Fragment {

    public List<TopListBackend> topLists;
    public TopListsLoadTask loadTask;
    public ViewFlipper viewFlipper;
    public TextView errorTitle;
    public TextView errorDescription;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_lists, container, false);
        viewFlipper = view.findViewById(R.id.top_lists_flipper);
        listView = view.findViewById(R.id.top_lists_list);
        errorTitle = view.findViewById(R.id.top_lists_error_title);
        errorDescription = view.findViewById(R.id.top_lists_error_description);
        // The positions match because setViews builds the adapter in topLists order, with one name
        // per item.
        listView.setOnItemClickListener((parent, itemView, position, id) -> openTopList(topLists.get(position)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is rebuilt while topLists is still held, the data is bound again without a
        // new load. If a task already exists and topLists is still null, nothing happens here and
        // the list waits for setViews.
        if (topLists != null) {
            setViews();
        } else if (loadTask == null) {
            viewFlipper.setDisplayedChild(0);
            loadTask = new TopListsLoadTask(this);
            loadTask.execute();
        }
    }

    public void setViews() {
        // Returns early when the fragment is not attached or no view was created, because
        // requireContext and the views cannot be used then.
        if (!isAdded() || listView == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (TopListBackend topList : topLists) {
            names.add(topList.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        viewFlipper.setDisplayedChild(1);
    }

    // The details screen reads the same keys as TopListsDetailsFragment's arguments.
    public void openTopList(TopListBackend topList) {
        Intent intent = new Intent(requireActivity(), TopListsDetailsActivity.class);
        intent.putExtra("arg_top_list_id", topList.getId());
        intent.putExtra("arg_from", "TopListsFragment");
        startActivity(intent);
    }
}
