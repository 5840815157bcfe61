package com.soltator.activities;

import android.content.Intent;
import android.view.MenuItem;

import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.json.JSONObject;

import soltator.web.app.R;

import app.listeners2.BaseNavigationActivity;

/**
 * Base of the home and comment-feed screens: the floating action menu, menu, sharing and intent
 * handling of BaseNavigationActivity, and the shopping-cart action, which opens the user's carts;
 * keeps whether the screen is paused, and names the screen for the subclasses.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_shopping_carts) {
            // With no cart id the cart screen lists all the user's carts
            startActivity(new Intent(this, ShoppingCartActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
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
