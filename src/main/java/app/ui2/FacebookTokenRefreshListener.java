/*
 * Receives the result of a Facebook access-token refresh for FacebookLoginHelper. On success it
 * stores the new token on the helper and asks the helper to fetch the profile for the same
 * activity. On failure it delivers a null, unsuccessful result through the helper.
 */
package app.ui2;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

public final class FacebookTokenRefreshListener implements AccessToken.AccessTokenRefreshCallback {
    public FacebookTokenRefreshListener(FacebookLoginHelper facebookLoginHelper, Activity activity) {
        helper = facebookLoginHelper;
        this.activity = activity;
    }

    /**
     * A refresh failure is reported as a failed login, with no profile fetch.
     */
    @Override
    public final void OnTokenRefreshFailed(FacebookException facebookException) {
        helper.deliverResult(activity, null, false);
    }

    @Override
    public final void OnTokenRefreshed(AccessToken accessToken) {
        helper.accessToken = accessToken;
        helper.fetchProfile(activity);
    }

    public final Activity activity;
    public final FacebookLoginHelper helper;
}
