package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.soltator.restmanager.jsonModels.OAuth;

import java.io.IOException;

import app.listeners2.MagicLinkBaseActivity;
import app.listeners2.MagicLinkLoginTask;
import app.session.UserSession;
import soltator.web.app.R;

/**
 * The magic-link sign-in screen, injected by MagicLinkBaseActivity. The e-mailed login link
 * (https://www.wineapp.example/login?access_token=..&refresh_token=..&expires=..[&new_user=true])
 * carries the account's token; its user is fetched with it, then MagicLinkLoginTask signs the user
 * in (and offers a new account a password).
 */
public class MagicLinkActivity extends MagicLinkBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (link == null || link.getQueryParameter("access_token") == null) {
            supportFinishAfterTransition();
            return;
        }
        // A link sent to an account that is new (it has no password yet) says so: it is offered one
        signedIn = Boolean.parseBoolean(link.getQueryParameter("new_user"));
        String expires = link.getQueryParameter("expires");
        authToken = new OAuth(link.getQueryParameter("access_token"), link.getQueryParameter("refresh_token"),
                expires != null && expires.matches("\\d+") ? Long.parseLong(expires) : 0L);
        OAuth previous = UserSession.oauth;
        new Thread(() -> {
            // The user is read with the link's token, which the login task then keeps
            UserSession.storeOAuthToken(authToken);
            try {
                user = userApi.getUser(null).execute().body();
            } catch (IOException e) {
                user = null;
            }
            runOnUiThread(() -> {
                if (user == null) {
                    UserSession.storeOAuthToken(previous);
                    Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
                    supportFinishAfterTransition();
                } else {
                    new MagicLinkLoginTask(this, true).execute();
                }
            });
        }).start();
    }
}
