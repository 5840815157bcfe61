package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.lang.reflect.Method;

import app.ui2.FacebookLoginHelper;
import soltator.web.app.R;

/**
 * Base of the screens that sign in with Facebook or listen to the event bus. It owns the Facebook
 * login helper (FacebookLoginHelper reports its result to onFacebookProfileResult) and registers a
 * screen that has @Subscribe methods on the default EventBus while it is started.
 */
public class BaseFragmentActivity extends BaseActivity {

    public FacebookLoginHelper facebookLoginHelper;
    public final EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookLoginHelper = new FacebookLoginHelper();
        facebookLoginHelper.registerCallbacks(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus bus = eventBus;
        // EventBus refuses a subscriber without @Subscribe methods
        if (!bus.isRegistered(this) && hasSubscriberMethods()) {
            bus.register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus bus = eventBus;
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onStop();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != BaseFragmentActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result comes back through the activity result
        if (facebookLoginHelper != null && facebookLoginHelper.callbackManager != null) {
            facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts a Facebook login; refresh renews a stored token first.
     */
    public void facebookLogin(boolean refresh, boolean interactive) {
        if (refresh) {
            facebookLoginHelper.refreshAndLogin(this, interactive);
        } else {
            facebookLoginHelper.login(this, interactive);
        }
    }

    public void loginWithFacebook(boolean refresh, boolean interactive) {
        facebookLogin(refresh, interactive);
    }

    public void startFacebookLogin(boolean refresh, boolean interactive) {
        facebookLogin(refresh, interactive);
    }

    /**
     * Called by FacebookLoginHelper with the profile (null on failure); the screens take it in
     * onFacebookLogin, handleFacebookProfile (the sign-up) or, for the friends search, in
     * onFriendsLoaded.
     */
    public void onFacebookProfileResult(JSONObject profile, boolean success) {
        onFacebookLogin(profile, success);
        handleFacebookProfile(profile, success);
        onFacebookLoggedIn(profile, success);
        onFriendsLoaded(profile, success);
    }

    // The Facebook friends screen loads the friends once the login has given their permission
    public void onFacebookLoggedIn(JSONObject data, boolean success) {
    }

    public void onFacebookLogin(JSONObject data, boolean success) {
    }

    public void handleFacebookProfile(JSONObject profile, boolean success) {
    }

    public void onFriendsLoaded(JSONObject friendsGraphResponse, boolean fromFacebook) {
    }

    public void handleResponse(JSONObject result, boolean fromCache) {
    }

    // Invites friends to the app with the share text, through the system chooser
    public void showTellAFriendDialog() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subjecttext));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_sharetext));
        startActivity(Intent.createChooser(share, getString(R.string.email_sendingtext)));
    }

    public void inviteFriends() {
        showTellAFriendDialog();
    }

    // Shows the server's message about a finished request, when there is one
    public void handleResult(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
    }

    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int messageRes) {
        showMessage(getString(messageRes));
    }
}
