package app.ui2;

import com.twitter.sdk.android.core.TwitterCore;

/** Whether a Twitter account is signed in for the friends import. */
public final class LoginChecker {
    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }
}
