package app.ui2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google sign-in for a screen: builds the Google API client (sign-in and saved credentials),
 * signs in silently and hands the account's token to the callback (GoogleSignInSyncThread).
 * DeleteAccountActivity keeps it as its presenter to remove the saved credential on deletion.
 */
public class SignInFragment extends DeleteAccountPresenter {
    public static final int REQUEST_CODE = 9001;

    /** Told, on the UI thread, of the token of the signed-in account or of a failed sign-in. */
    public interface SignInCallback {
        void onTokenReceived(String token);

        void onSignInFailed();
    }

    public final FragmentActivity activity;
    public final Context context;
    public GoogleApiClient apiClient;

    public SignInFragment(FragmentActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /** Builds and connects the client; a server client id, when given, also asks for an id token. */
    public void initialize(String serverClientId) {
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile();
        if (serverClientId != null) {
            options.requestIdToken(serverClientId);
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options.build())
                .addApi(Auth.CREDENTIALS_API)
                .build();
        googleApiClient = apiClient;
        apiClient.connect();
    }

    /** Signs in with the account already chosen on the device, without UI. */
    public void silentSignIn(SignInCallback callback) {
        Auth.GoogleSignInApi.silentSignIn(apiClient).setResultCallback(new DelegatingListener(this, callback));
    }

    /** A sign-in result: a successful one is read off the main thread; a failed one is reported. */
    public void handleSignInResult(GoogleSignInResult result, SignInCallback callback) {
        if (result != null && result.isSuccess()) {
            new GoogleSignInSyncThread(this, result, apiClient, callback).start();
        } else if (callback != null) {
            callback.onSignInFailed();
        }
    }
}
