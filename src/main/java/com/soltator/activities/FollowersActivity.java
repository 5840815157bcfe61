package com.soltator.activities;

import android.os.Bundle;

/** The people who follow the signed-in user: the friends list of the followers task. */
public class FollowersActivity extends FriendsListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("task_name", "get_followers_people");
        super.onCreate(savedInstanceState);
    }
}
