/*
 * Builds its layout in code as a single FrameLayout and puts a ProfileFragment in it. The action
 * bar gets an up arrow that closes the screen.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.fragments.ProfileFragment;

import soltator.web.app.R;

/**
 * Another user's profile (extra arg_user_id, which becomes the profile fragment's argument). The
 * fragment titles the action bar with the user's alias.
 */
public class UserProfileActivity extends BaseFragmentActivity {
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id so the transaction below can target it, and so a restored
        // fragment finds its container again.
        container.setId(R.id.fragment_container);
        setContentView(container);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment with its arguments.
        if (savedInstanceState == null) {
            ProfileFragment fragment = new ProfileFragment();
            Bundle arguments = new Bundle();
            // A missing extra becomes user id 0.
            arguments.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity, running any return transition, instead of moving to a parent
        // screen.
        supportFinishAfterTransition();
        return true;
    }
}
