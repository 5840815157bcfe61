// Stand-in for Twitter Kit (twitter-core), which no registry serves: Twitter sign-in. Sign-in
// services are not rebuilt: the account that the setting "soltator.twitter.account" names
// ("<user id>:<screen name>") signs in at once with a new token and secret and becomes the active
// session; with no account set (or one not in that form) authorize reports a failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {
    public static final String ACCOUNT_PROPERTY = "soltator.twitter.account";
    // The request code the callers check in onActivityResult.
    public static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        String account = System.getProperty(ACCOUNT_PROPERTY, "").trim();
        int colon = account.indexOf(':');
        String screenName = account.substring(colon + 1);
        long userId;
        try {
            userId = Long.parseLong(account.substring(0, Math.max(colon, 0)));
        } catch (NumberFormatException e) {
            userId = 0;
        }
        if (userId <= 0 || screenName.isEmpty()) {
            callback.failure(new TwitterException("No Twitter account to sign in (" + ACCOUNT_PROPERTY + "=<user id>:<screen name>)"));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(UUID.randomUUID().toString(), UUID.randomUUID().toString()),
                userId, screenName);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session, null));
    }

    // The sign-in ends in authorize, so there is no screen's result to hand on.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
