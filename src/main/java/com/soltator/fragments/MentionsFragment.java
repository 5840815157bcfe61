package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.BasicUser;

import java.util.List;

import app.feed.MentionsAdapter;
import app.listeners2.DeferredAction;
import runnables.SwitchRunnable;

import soltator.web.app.R;

/**
 * The @mention suggestions under the review text: users found for the typed name, a progress row
 * while searching, or "no users found". A picked user goes to the listener.
 */
public class MentionsFragment extends Fragment {

    /**
     * The two views the list and its empty state are switched between.
     */
    public static final class Binding {
        public final RecyclerView mentionsRecyclerView;
        public final TextView noUsersFound;

        public Binding(RecyclerView mentionsRecyclerView, TextView noUsersFound) {
            this.mentionsRecyclerView = mentionsRecyclerView;
            this.noUsersFound = noUsersFound;
        }
    }

    public MentionsAdapter.MentionListener listener;
    public MentionsAdapter mentionsAdapter;
    // The same adapter, under the name DeferredAction reads.
    public MentionsAdapter adapter;
    public Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mentionsAdapter = new MentionsAdapter(listener);
        adapter = mentionsAdapter;
        recyclerView.setAdapter(mentionsAdapter);
        TextView noUsersFound = new TextView(requireContext());
        noUsersFound.setText(R.string.frag_no_users_found);
        noUsersFound.setVisibility(View.GONE);
        root.addView(recyclerView);
        root.addView(noUsersFound);
        binding = new Binding(recyclerView, noUsersFound);
        return root;
    }

    // May be called off the main thread (search results); the list is updated on it.
    public void setUsers(List<BasicUser> users) {
        if (getActivity() != null && binding != null) {
            getActivity().runOnUiThread(new SwitchRunnable(20, this, users));
        }
    }

    public void setLoading(boolean loading) {
        if (getActivity() != null && binding != null) {
            getActivity().runOnUiThread(new DeferredAction(1, this, loading));
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (binding != null) {
            new DeferredAction(1, this, refreshing).run();
        }
    }
}
