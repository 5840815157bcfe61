package app.listeners2;

import android.content.SharedPreferences;

import app.session.UserSession;

/**
 * Ends the signed-in session once logout has run: the tokens are forgotten, no user id is left in
 * the preferences and the Facebook session ends with it.
 */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clearSession(SharedPreferences prefs) {
        UserSession.logout();
        if (prefs != null) {
            prefs.edit().remove("userId").apply();
            BaseNavigationActivity.clearFacebookSession(prefs);
        }
    }
}
