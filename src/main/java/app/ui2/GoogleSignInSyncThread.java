/*
 * Finishes a Google sign-in on a background thread. It first copies the account's id, display
 * name, email and photo into the app preferences, then reads the ID token while the client is
 * connected and picks an outcome. A usable token goes to the callback on the UI thread, and the
 * account is offered to the Credentials API for saving, with CredentialSaveCallback reporting the
 * save. A token equal to "IOException", an empty token or a missing account leads instead to
 * resetting the client's default account and reporting failure. Every callback call is posted with
 * runOnUiThread on the host activity.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;

import java.io.IOException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GoogleAuthException;

public final class GoogleSignInSyncThread extends Thread {
    public GoogleSignInSyncThread(SignInFragment host, GoogleSignInResult signInResult, GoogleApiClient googleApiClient, SignInFragment.SignInCallback callback) {
        this.host = host;
        this.signInResult = signInResult;
        this.googleApiClient = googleApiClient;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Preference writes are gathered in one editor and applied once, and only when the result
        // carries an account.
        SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit();
        GoogleSignInAccount googleSignInAccount = signInResult.getSignInAccount();
        if (googleSignInAccount != null) {
            String email = googleSignInAccount.getEmail();
            int requestCode = SignInFragment.REQUEST_CODE;
            Uri uri = googleSignInAccount.getPhotoUrl();
            // The photo URL is optional; without one the stored picture key keeps whatever value
            // it had before.
            if (uri != null) {
                editor.putString("googleplus_user_picture", uri.toString());
            }
            editor.putString("googleplus_user_id", googleSignInAccount.getId());
            editor.putString("googleplus_user_username", googleSignInAccount.getDisplayName());
            editor.putString("googleplus_email", googleSignInAccount.getEmail());
            // user_name is filled from the email only while it is empty, so a name the user
            // already has is never overwritten.
            if (TextUtils.isEmpty(CoreApplication.instance.getWinePreferences().getString("user_name", ""))) {
                editor.putString("user_name", email);
            }
            editor.apply();
            final GoogleSignInAccount currentAccount = signInResult.getSignInAccount();
            GoogleApiClient apiClient = googleApiClient;
            // The token is only read while the API client is connected.
            String token = (apiClient == null || !apiClient.isConnected() || currentAccount == null) ? null : currentAccount.getIdToken();
            // A null or empty token goes to the failure branch at the end and never reaches
            // clearToken.
            if (!TextUtils.isEmpty(token)) {
                // The literal "IOException" is treated as a failed token rather than passed on as
                // a real one.
                if (!token.equalsIgnoreCase("IOException")) {
                    CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", "");
                    CoreApplication.instance.getWinePreferences().getString("googleplus_user_username", "");
                    // Without an email neither the token callback nor the credential save happens,
                    // but the token is still cleared below.
                    if (!TextUtils.isEmpty(email)) {
                        final String receivedToken = token;
                        // Only the callback runs on the UI thread; the credential is built and its
                        // save is started here on the background thread.
                        host.activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                callback.onTokenReceived(receivedToken);
                            }
                        });
                        final String accountEmail = googleSignInAccount.getEmail();
                        final String accountName = googleSignInAccount.getDisplayName();
                        final Uri photoUri = googleSignInAccount.getPhotoUrl();
                        // The credential is keyed by the email, and its account type is the Google
                        // accounts provider string, which the Credentials API uses for a
                        // Google-backed credential.
                        Credential credential = new Credential.Builder(accountEmail).setName(accountName).setProfilePictureUri(photoUri).setAccountType("https://accounts.google.com").build();
                        SignInFragment signInFragment = host;
                        // The save runs only when isConnected() is true on the fragment's own apiClient.
                        if (signInFragment.apiClient.isConnected()) {
                            // A save that needs user confirmation is resolved through the activity
                            // with SignInFragment.REQUEST_CODE, so that result comes back to the
                            // activity.
                            Auth.CredentialsApi.save(signInFragment.apiClient, credential).setResultCallback(new CredentialSaveCallback(signInFragment.activity));
                        }
                    }
                } else if (callback != null && !TextUtils.isEmpty(email)) {
                    host.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            googleApiClient.clearDefaultAccountAndReconnect();
                            callback.onSignInFailed();
                        }
                    });
                }
                // This runs after both the accepted and the "IOException" outcome. A thrown GoogleAuthException
                // or IOException is only logged, so the thread still finishes normally.
                try {
                    GoogleAuthUtil.clearToken(host.context, token);
                } catch (GoogleAuthException | IOException e) {
                    int code = SignInFragment.REQUEST_CODE;
                    Log.e("q2", "error clearing token", e);
                }
            } else if (callback != null && !TextUtils.isEmpty(email)) {
                host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        GoogleApiClient client = googleApiClient;
                        if (client != null) {
                            client.clearDefaultAccountAndReconnect();
                        }
                        callback.onSignInFailed();
                    }
                });
            }
        } else {
             // No account in the result: the client is reset and failure is reported without any
             // preference being written.
             host.activity.runOnUiThread(new Runnable() {
                 @Override
                 public final void run() {
                     googleApiClient.clearDefaultAccountAndReconnect();
                     callback.onSignInFailed();
                 }
             });
        }
    }

    public final SignInFragment host;
    public final GoogleSignInResult signInResult;
    public final GoogleApiClient googleApiClient;
    public final SignInFragment.SignInCallback callback;
}
