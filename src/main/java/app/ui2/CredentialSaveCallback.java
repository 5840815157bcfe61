package app.ui2;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;

import app.credentials.CredentialCallback;

import java.util.Objects;

/**
 * Handles the result of saving a credential.
 */
public final class CredentialSaveCallback extends v7.k_2 {
    public final CredentialCallback callback = null;

    public CredentialSaveCallback(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void c(v7.m_2 result) {
        Status status = (Status) result;
        int requestCode = SignInFragment.REQUEST_CODE;
        Objects.toString(status);
        CredentialCallback credentialCallback = callback;
        if (credentialCallback != null) {
            credentialCallback.onSuccess();
        }
    }

    @Override
    public final void d(Status status) {
        int requestCode = SignInFragment.REQUEST_CODE;
        Log.w("q2", "CredentialsApi onUnresolvableFailure: " + status);
        CredentialCallback credentialCallback = callback;
        if (credentialCallback != null) {
            credentialCallback.onFailure();
        }
    }
}
