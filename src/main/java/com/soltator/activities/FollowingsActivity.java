package com.soltator.activities;

import android.os.Bundle;

/** The people the signed-in user follows: the friends list of the following task. */
public class FollowingsActivity extends FriendsListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("task_name", "get_following_people");
        super.onCreate(savedInstanceState);
    }
}
