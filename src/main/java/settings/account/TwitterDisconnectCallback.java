package settings.account;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToTwitterActivity;

import hm.n_2;
import hm.o_2;

import soltator.web.app.R;

/**
 * Handles the Twitter disconnect call. Every outcome dismisses the progress dialog, shows a
 * message and finishes the activity.
 */
public final class TwitterDisconnectCallback implements z20.d_2<Void> {
    public final ConnectToTwitterActivity activity;
    public final ProgressDialog progressDialog;

    public TwitterDisconnectCallback(ConnectToTwitterActivity connectToTwitterActivity, ProgressDialog progressDialog) {
        this.activity = connectToTwitterActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void f(z20.b_2<Void> apiCall, Throwable th) {
        this.progressDialog.dismiss();
        ConnectToTwitterActivity connectToTwitterActivity = this.activity;
        connectToTwitterActivity.showMessage(connectToTwitterActivity.getString(R.string.error_disconnecting_twitter));
        this.activity.finish();
    }

    @Override
    public final void d(z20.b_2<Void> apiCall, final z20.a0_2<Void> apiResponse) {
        if (apiResponse.a()) {
            // Only the stored Twitter user name is removed on success. The other social
            // preferences are kept.
            this.activity.prefs.edit().remove("twitter_user_name").apply();
            if (((o_2) n_2.d().a.c()) != null) {
                n_2.d().a.a();
            }
            ConnectToTwitterActivity connectToTwitterActivity = this.activity;
            connectToTwitterActivity.showMessage(connectToTwitterActivity.getString(R.string.twitter_disconnected));
            this.progressDialog.dismiss();
            this.activity.finish();
            return;
        }
        // An unsuccessful response shows the same error as a thrown failure.
        this.progressDialog.dismiss();
        ConnectToTwitterActivity connectToTwitterActivity2 = this.activity;
        connectToTwitterActivity2.showMessage(connectToTwitterActivity2.getString(R.string.error_disconnecting_twitter));
        this.activity.finish();
    }
}
