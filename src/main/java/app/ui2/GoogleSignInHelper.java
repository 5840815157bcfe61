package app.ui2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import app.callbacks.CallbackDispatcher;
import app.credentials.CredentialCallback;
import app.runnables2.ActionRunnable;
import app.runnables2.DispatchRunnable;

import controllers.SignInController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's use of Google sign-in: signing in with a Google account, reading the Gmail contacts
 * for the friends search, and saving the signed-in account to the device's credential store.
 * Results come back through the host screen's onActivityResult, which hands them here.
 */
public final class GoogleSignInHelper {
    private static final String TAG = "GoogleSignInHelper";

    static final int RC_SIGN_IN = 9001;
    // The friends search starts the contacts sign-in itself with the same code
    static final int RC_CONTACTS = 9002;
    static final String CONTACTS_SCOPE = "https://www.googleapis.com/auth/contacts.readonly";

    public static final GoogleSignInHelper INSTANCE = new GoogleSignInHelper();

    /** Gets the Google id token and account id once the user signed in. */
    public interface Callback {
        void onSignedIn(String idToken, String googleUserId);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Callback callback;
    // The sign-in screen redrawn when the contacts token cannot be had (a SignInController)
    public Object controller;
    // The friends search waiting for the Gmail contacts (a FindFriendsFragment2)
    public Object fragment;
    // Redrawn when signing in failed
    public SignInController signInCallback;
    public GoogleSignInClient signInClient;
    // The account the hint picker returned
    public Credential credential;

    private GoogleSignInHelper() {
    }

    public static GoogleSignInHelper getInstance() {
        return INSTANCE;
    }

    /** Starts the Google sign-in; the listener is told the token when it is a Callback. */
    public void signIn(Activity activity, Object listener) {
        callback = listener instanceof Callback ? (Callback) listener : null;
        signInCallback = listener instanceof SignInController ? (SignInController) listener : null;
        // The Callback is handed the account's id token, which Play services gives only when asked
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(soltator.web.app.R.string.default_web_client_id))
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity, options);
        activity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /** Signs the stored Google account in again, for a profile that is linked to one. */
    public void connect(Activity activity, Object listener) {
        signIn(activity, listener);
    }

    /** Asks for read access to the Gmail contacts; the friends search gets them afterwards. */
    public void requestContacts(Activity activity, Object friendsSearch) {
        fragment = friendsSearch;
        controller = friendsSearch instanceof SignInController ? friendsSearch : null;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(CONTACTS_SCOPE))
                .build();
        signInClient = GoogleSignIn.getClient(activity, options);
        activity.startActivityForResult(signInClient.getSignInIntent(), RC_CONTACTS);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Every result of the host screen comes here; only the sign-in codes are handled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_CONTACTS) {
            // The contacts token is fetched off the main thread (DispatchRunnable kind 21)
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            executor.execute(new DispatchRunnable(21, this, task));
        } else if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (callback != null && account != null) {
                    handler.post(new ActionRunnable(7, this, account.getIdToken(), account));
                }
            } catch (ApiException e) {
                Log.w(TAG, "Google sign-in failed: " + e.getStatusCode());
                if (signInCallback != null) {
                    handler.post(new RunnableDispatcher(this, 1));
                }
            }
        }
    }

    /** The device's account picker for the email field, or null when it cannot be had. */
    public PendingIntent getHintPickerIntent(Activity activity) {
        HintRequest request = new HintRequest.Builder().setEmailAddressIdentifierSupported(true).build();
        return Credentials.getClient(activity).getHintPickerIntent(request);
    }

    /** Saves the email and password account to the credential store (Smart Lock). */
    public void saveCredential(Activity activity, String name, String email, String password, Uri picture,
            CredentialCallback listener) {
        Credential credential = new Credential.Builder(email)
                .setName(name)
                .setPassword(password)
                .setProfilePictureUri(picture)
                .build();
        saveCredential(activity, credential, listener);
    }

    /** Saves a Facebook-signed-in account (no password) to the credential store. */
    public void saveSocialCredential(Activity activity, String name, String email, CredentialCallback listener) {
        Credential credential = new Credential.Builder(email)
                .setName(name)
                .setAccountType(IdentityProviders.FACEBOOK)
                .build();
        saveCredential(activity, credential, listener);
    }

    /** Saves the credential; a CredentialCallback listener hears how it ended. */
    public static void saveCredential(Activity activity, Credential credential, Object listener) {
        Task<Void> task = Credentials.getClient(activity).save(credential);
        if (listener instanceof CredentialCallback) {
            task.addOnCompleteListener(new CallbackDispatcher(1, listener, activity));
        }
    }
}
