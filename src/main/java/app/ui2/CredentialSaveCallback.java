/*
 * Reports how a Google Play Services credential save ended to the screen that started it. The
 * constructor passes the activity and the sign-in request code to ResolvingResultCallbacks, which
 * starts the resolution itself when a failure can be resolved. A plain success reaches onSuccess,
 * and a failure with no resolution reaches onUnresolvableFailure, which logs the status. Each of
 * these forwards to the activity's CredentialCallback when there is one.
 */
package app.ui2;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;

import app.credentials.CredentialCallback;

import java.util.Objects;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResolvingResultCallbacks;

public final class CredentialSaveCallback extends ResolvingResultCallbacks {
    /**
     * Null when the activity does not implement CredentialCallback; both result methods then skip
     * the notification.
     */
    public final CredentialCallback callback;

    public CredentialSaveCallback(FragmentActivity activity) {
        super(activity, SignInFragment.REQUEST_CODE);
        // A screen that listens is told how the save ended, as GoogleSignInHelper does.
        callback = activity instanceof CredentialCallback ? (CredentialCallback) activity : null;
    }

    @Override
    public final void onSuccess(Result result) {
        Status status = (Status) result;
        int requestCode = SignInFragment.REQUEST_CODE;
        Objects.toString(status);
        CredentialCallback credentialCallback = callback;
        if (credentialCallback != null) {
            credentialCallback.onSuccess();
        }
    }

    @Override
    public final void onUnresolvableFailure(Status status) {
        int requestCode = SignInFragment.REQUEST_CODE;
        Log.w("q2", "CredentialsApi onUnresolvableFailure: " + status);
        CredentialCallback credentialCallback = callback;
        if (credentialCallback != null) {
            credentialCallback.onFailure();
        }
    }
}
