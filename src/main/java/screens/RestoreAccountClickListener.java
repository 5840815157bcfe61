package screens;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.Analytics;
import app.runnables2.DispatchRunnable;

/**
 * "Yes" to restoring the other account found at start. An unregistered account (placeholder
 * address) is signed in again at once; a registered one goes to the login screen.
 */
public final class RestoreAccountClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;
    private final boolean placeholderEmail;
    private final String email;

    public RestoreAccountClickListener(SplashActivity activity, boolean placeholderEmail, String email) {
        this.activity = activity;
        this.placeholderEmail = placeholderEmail;
        this.email = email;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", placeholderEmail ? "Unregistered" : "Registered", "result", "User-yes");
        dialog.dismiss();
        activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
        activity.restoreDialogShown = false;
        activity.loginFixPending = false;
        if (placeholderEmail) {
            // The same auto-login as for a recovered unregistered account (DispatchRunnable case 11).
            activity.restoringAccount = true;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(11, activity, email));
            executor.shutdown();
        } else {
            activity.showLoginScreen();
        }
    }
}
