package app.listeners2;

import android.content.SharedPreferences;

import app.session.UserSession;

/**
 * Ends the signed-in session once logout has run: the tokens are forgotten and no user id is
 * left in the preferences.
 */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clearSession(SharedPreferences prefs) {
        UserSession.logout();
        if (prefs != null) {
            prefs.edit().remove("userId").apply();
        }
    }
}
