package com.soltator.activities;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.FriendsListLoadCallback;
import ui.keyboard.CameraConfig;

/**
 * The people a user follows (extra task_name "get_following_people") or who follow them
 * ("get_followers_people"),
 * for the user in extra userId, 50 a page; a row opens that user's profile. Flipper children: 0
 * loading, 1 list, 2 empty, 3 error.
 */
public class FriendsListActivity extends BaseFragmentActivity {
    public static final int PAGE_SIZE = 50;

    public ViewFlipper viewFlipper;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public final ArrayList<UserBackend> friends = new ArrayList<>();
    public boolean hasMoreFriends;
    public boolean loading;
    public long userId;
    public String taskName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getLongExtra("userId", 0L);
        taskName = getIntent().getStringExtra("task_name");
        setTitle(getIntent().getStringExtra("user_name"));
        viewFlipper = new ViewFlipper(this);
        viewFlipper.addView(new ProgressBar(this));
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // A row opens that user's profile
        listView.setOnItemClickListener((parent, view, position, id) -> CameraConfig.openUserProfile(this, friends.get(position).getId()));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMoreFriends && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadFriends();
                }
            }
        });
        viewFlipper.addView(listView);
        viewFlipper.addView(new TextView(this));
        viewFlipper.addView(new TextView(this));
        setContentView(viewFlipper);
        loadFriends();
    }

    // The following or followers list, as the task names it; any other task has nothing to load.
    public void loadFriends() {
        if ("get_following_people".equals(taskName)) {
            loading = true;
            api.getFollowing(userId, friends.size(), PAGE_SIZE, true).enqueue(new FriendsListLoadCallback(this));
        } else if ("get_followers_people".equals(taskName)) {
            loading = true;
            api.getFollowers(userId, friends.size(), PAGE_SIZE, true).enqueue(new FriendsListLoadCallback(this));
        } else {
            viewFlipper.setDisplayedChild(3);
        }
    }

    /** Appends a page of users; an empty first page shows the empty child. */
    public static void showFriends(FriendsListActivity activity, List<UserBackend> users, boolean fromServer) {
        activity.loading = false;
        if (users != null) {
            activity.friends.addAll(users);
            for (UserBackend user : users) {
                activity.adapter.add(user.getAlias());
            }
        }
        activity.viewFlipper.setDisplayedChild(activity.friends.isEmpty() ? 2 : 1);
    }
}
