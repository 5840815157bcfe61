package app.ui2;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;

import java.io.IOException;

/**
 * Background thread that saves the signed-in Google account into the wine preferences, then
 * reports the outcome to the callback on the UI thread.
 */
public final class GoogleSignInSyncThread extends Thread {
    public GoogleSignInSyncThread(SignInFragment host, r7.b_2 signInResult, v7.e_2 googleApiClient, SignInFragment.SignInCallback callback) {
        this.host = host;
        this.signInResult = signInResult;
        this.googleApiClient = googleApiClient;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // All profile fields go through one editor and are applied together, before any callback
        // is posted.
        SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit();
        GoogleSignInAccount googleSignInAccount = signInResult.b;
        if (googleSignInAccount != null) {
            String email = googleSignInAccount.d;
            int requestCode = SignInFragment.REQUEST_CODE;
            Uri uri = googleSignInAccount.q;
            if (uri != null) {
                editor.putString("googleplus_user_picture", uri.toString());
            }
            editor.putString("googleplus_user_id", googleSignInAccount.b);
            editor.putString("googleplus_user_username", googleSignInAccount.p);
            editor.putString("googleplus_email", googleSignInAccount.d);
            // The email is copied into user_name only when no name is stored, so an existing name
            // is kept.
            if (TextUtils.isEmpty(CoreApplication.instance.getWinePreferences().getString("user_name", ""))) {
                editor.putString("user_name", email);
            }
            editor.apply();
            final GoogleSignInAccount currentAccount = signInResult.b;
            v7.e_2 apiClient = googleApiClient;
            // The token is only read while the API client is connected.
            String token = (apiClient == null || !apiClient.l() || currentAccount == null) ? null : currentAccount.c;
            if (!TextUtils.isEmpty(token)) {
                // A token equal to "IOException", in any letter case, is handled as a failed
                // sign-in rather than as a token.
                if (!token.equalsIgnoreCase("IOException")) {
                    CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", "");
                    CoreApplication.instance.getWinePreferences().getString("googleplus_user_username", "");
                    // With an empty email, the token is neither reported nor saved as a
                    // credential.
                    if (!TextUtils.isEmpty(email)) {
                        final String receivedToken = token;
                        host.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                callback.onTokenReceived(receivedToken);
                            }
                        });
                        final String accountEmail = googleSignInAccount.d;
                        final String accountName = googleSignInAccount.p;
                        final Uri photoUri = googleSignInAccount.q;
                        // The credential is built from the account's email, name and photo, with
                        // the Google accounts type and no password.
                        Credential credential = new Credential(accountEmail, accountName, photoUri, null, null, "https://accounts.google.com", null, null);
                        SignInFragment signInFragment = host;
                        // The save runs only when l() is true on the fragment's own apiClient.
                        if (signInFragment.apiClient.l()) {
                            l7.a_2.c.save(signInFragment.apiClient, credential).setResultCallback(new CredentialSaveCallback(signInFragment.activity));
                        }
                    }
                } else if (callback != null && !TextUtils.isEmpty(email)) {
                    host.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            googleApiClient.b();
                            callback.onSignInFailed();
                        }
                    });
                }
                // This runs after both the accepted and the "IOException" outcome. A thrown j7.a_2
                // or IOException is only logged, so the thread still finishes normally.
                try {
                    j7.b_2.h(host.context, token);
                } catch (j7.a_2 | IOException e) {
                    int code = SignInFragment.REQUEST_CODE;
                    Log.e("q2", "error clearing token", e);
                }
            } else if (callback != null && !TextUtils.isEmpty(email)) {
                host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        v7.e_2 client = googleApiClient;
                        if (client != null) {
                            client.b();
                        }
                        callback.onSignInFailed();
                    }
                });
            }
        } else {
             // With no account in the result, failure is reported without checking the callback or
             // the email.
             host.activity.runOnUiThread(new Runnable() {
                 @Override
                 public final void run() {
                     googleApiClient.b();
                     callback.onSignInFailed();
                 }
             });
        }
    }

    public final SignInFragment host;
    public final r7.b_2 signInResult;
    public final v7.e_2 googleApiClient;
    public final SignInFragment.SignInCallback callback;
}
