package com.soltator.activities;

import com.soltator.views.FloatingActionMenu;

/**
 * Base of the home and comment-feed screens: keeps whether the screen is paused and its floating
 * action menu, and names the screen for the subclasses.
 */
public class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {

    public FloatingActionMenu fabMenu;
    public boolean paused;
    // A UserStateUpdatedEvent refreshes the home tabs only while this is set
    public boolean refreshPending;

    public int getScreenType() {
        return 0;
    }

    public int getCurrentScreenId() {
        return getScreenType();
    }

    public void requestInAppReview() {
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }
}
