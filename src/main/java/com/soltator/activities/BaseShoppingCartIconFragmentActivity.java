package com.soltator.activities;

import org.json.JSONObject;

import app.listeners2.BaseNavigationActivity;

/**
 * Base of the home and comment-feed screens: the floating action menu, menu, sharing and intent
 * handling of BaseNavigationActivity; keeps whether the screen is paused, and names the screen for
 * the subclasses.
 */
public class BaseShoppingCartIconFragmentActivity extends BaseNavigationActivity {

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

    // The Facebook profile of updateFacebookState; neither screen starts that login
    @Override
    public void handleJsonResult(JSONObject object, boolean interactive) {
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
