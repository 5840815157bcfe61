/*
 * Finishes a magic-link sign-in off the main thread and then chooses the next screen.
 * doInBackground stores the session data held on the activity, fetches user roles, sets a
 * profile-modified flag and records the sign-in with the tracker, returning false if any step
 * throws. onPostExecute then routes the user onward, or shows an error dialog whose dismissal is
 * passed back to the activity through DialogDismissListener2.
 */
package app.listeners2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;

import app.analytics.Analytics;
import api.Tracker;
import app.auth.AuthManager;
import app.session.UserSession;
import app.ui2.AccountNavigator;

import com.soltator.CoreApplication;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.List;

import soltator.web.app.R;
import retrofit2.Response;
import androidx.appcompat.app.AlertDialog;

public final class MagicLinkLoginTask extends AsyncTask<Void, Void, Boolean> {
    public static final int DEFAULT_FLAG = 0;
    public final boolean showLoading;
    public final ActivityCallback activity;

    public MagicLinkLoginTask(ActivityCallback activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final Boolean doInBackground(Void[] params) {
        // The OAuth token is stored only when showLoading is true; otherwise this task leaves it
        // alone.
        if (this.showLoading) {
            UserSession.storeOAuthToken(this.activity.authToken);
        }
        Boolean res;
        try {
            UserSession.saveUserProfile(this.activity.user);
            AccountNavigator.updateUser(this.activity.user);
            // The blocking execute() runs on the background thread. An unsuccessful roles response
            // is skipped, but a thrown network exception makes the whole task return false.
            Response rolesResponse = this.activity.userApi.getUserRoles(CoreApplication.getCurrentUserId()).execute();
            if (rolesResponse.isSuccessful()) {
                AuthManager.setUserRoles((List) rolesResponse.body());
            }
            // commit() writes synchronously, which the ApplySharedPref suppression allows; this
            // happens off the main thread.
            this.activity.preferences.edit().putBoolean("profile_modified", true).commit();
            Tracker tracker = this.activity.tracker;
            Analytics.AuthMethod loginMethod = Analytics.AuthMethod.MAGIC_LINK;
            tracker.trackSignIn(loginMethod);
            this.activity.tracker.setLoginMethod(loginMethod);
            this.activity.tracker.setUserId(CoreApplication.getCurrentUserId());
            res = Boolean.TRUE;
        } catch (Exception e) {
            res = Boolean.FALSE;
        }
        return res;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (result) {
            android.support.v4.media.e_2.m(this.activity.preferences, "profile_modified", true);
            android.support.v4.media.e_2.m(this.activity.preferences, "fresh_intallation", false);
            // Signed-in users get a user-data download scheduled and then a branch on the
            // new_app_sisu remote config value; anyone else goes straight home and this screen
            // closes.
            if (this.activity.signedIn) {
                DownloadUserWineDataWorker.schedule();
                // Unless the value is exactly no_unverified_users or with_unverified_users, a
                // welcome-back dialog offers a password change. Either of those two values instead
                // opens the create-password route and closes this screen.
                if (!"no_unverified_users".equals(this.activity.remoteConfig.getString("new_app_sisu")) && !"with_unverified_users".equals(this.activity.remoteConfig.getString("new_app_sisu"))) {
                    this.activity.tracker.track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Welcome back");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    String title = this.activity.getString(R.string.magic_link_change_password_title, this.activity.user.first_name);
                    builder.setTitle(title);
                    builder.setMessage(R.string.magic_link_change_password_message);
                    builder.setPositiveButton(R.string.yes, new com.facebook.login.DialogClickListener(this.activity, 4));
                    builder.setNegativeButton(R.string.magic_link_change_password_negative, new com.stripe.android.stripecardscan.scanui.DialogClickListener(this.activity, 2));
                    builder.show();
                } else {
                    AccountNavigator.openUri(this.activity, Uri.parse("sisu_create_password"), true);
                    this.activity.supportFinishAfterTransition();
                }
            } else {
                AccountNavigator.openHome(this.activity);
                this.activity.supportFinishAfterTransition();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.oops_error);
            builder.setMessage(R.string.something_went_wrong_please_try_again_later);
            builder.setPositiveButton(android.R.string.ok, new com.stripe.android.view.DialogClickListener(2));
            // DEFAULT_FLAG is 0, so dismissing the error dialog calls onErrorDialogDismissed on
            // this task's activity.
            DialogDismissListener2 dismissListener = new DialogDismissListener2(this, DEFAULT_FLAG);
            builder.setOnDismissListener(dismissListener);
            builder.show();
        }
    }
}
