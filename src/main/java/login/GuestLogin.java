package login;

import com.soltator.activities.ProductShowcaseActivity;

import app.login.AuthHelper;

/**
 * Signing in as a guest (continuing without an account): an unregistered user is created and
 * signed in in the background (AuthHelper.syncInBackground); the screen hears how it ended on the
 * event bus (a registration that completed, or failed).
 */
public final class GuestLogin {

    private GuestLogin() {
    }

    public static void start(ProductShowcaseActivity activity) {
        AuthHelper.syncInBackground(activity.getApplicationContext());
    }
}
