package tasks;

import android.util.Log;

import com.soltator.activities.SplashActivity;
import com.soltator.requestbodies.UserExistsRequestBody;

import java.io.IOException;

import app.analytics.Analytics;
import app.session.UserSession;
import retrofit2.Response;

/**
 * Runs on its own thread from the splash screen (kind 15) while no access token is held: asks
 * whether the stored e-mail address belongs to a registered account, tracks the answer, and
 * stops the check once the server has answered.
 */
public final class IndexedRunnable implements Runnable {

    public final int kind;
    public final SplashActivity activity;
    public final String email;

    public IndexedRunnable(int kind, SplashActivity activity, String email) {
        this.kind = kind;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            Response<Void> response = UserSession.getRestInterface().isExistingUser(new UserExistsRequestBody(email)).execute();
            // 404 means no account has this address; any other failure leaves the check for the next start.
            if (response.isSuccessful() || response.code() == 404) {
                activity.analytics.trackEvent(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered",
                        "result", response.isSuccessful() ? "Found" : "Not found", "email", email);
                activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
            }
        } catch (IOException e) {
            Log.e("IndexedRunnable", "IOException", e);
        }
    }
}
