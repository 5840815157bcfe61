// Stand-in for Twitter Kit (twitter-core), which no registry serves: Twitter sign-in. The sign-in
// service can't be reached from here, so authorize always reports a failure to its callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    // The request code the callers check in onActivityResult.
    public static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in can't be reached"));
    }

    // No sign-in screen is ever started, so there is no result to hand on.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
