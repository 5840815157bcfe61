/*
 * Restores a saved OAuth session at startup: once CoreApplication's setup has set the shared
 * instance, it reads the access token, refresh token and expiry from the "supervolley" preferences
 * and hands them to UserSession.
 */
package com.soltator;

import android.content.Context;

import com.soltator.restmanager.jsonModels.OAuth;

import app.session.UserSession;

public class BaseApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the access token is checked for; a missing refresh token reads as null and a
        // missing expiry as 0.
        if (BaseApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).contains("oauth_token")) {
            String oauth_token = BaseApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null);
            String refresh_token = BaseApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("refresh_token", null);
            long token_expires = BaseApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getLong("token_expires", 0);

            UserSession.storeOAuthToken(new OAuth(oauth_token, refresh_token, token_expires));
        }
    }
}
