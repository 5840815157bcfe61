package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.session.UserSession;

/**
 * Connects the user's Twitter account: the Twitter sign-in runs at once, TwitterLoginCallback
 * links the account on the server and then calls onConnectFinished, which closes the screen with
 * RESULT_OK.
 */
public class EngagementSocialActivity extends BaseActivity {
    public SoltatorGoRestInterface restInterface;
    public TwitterAuthClient loginClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restInterface = UserSession.getRestInterface();
        if (prefs == null) {
            prefs = CoreApplication.instance.getWinePreferences();
        }
        loginClient = new TwitterAuthClient();
        loginClient.authorize(this, new TwitterLoginCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginClient != null) {
            loginClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConnectFinished() {
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
