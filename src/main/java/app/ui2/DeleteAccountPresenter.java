package app.ui2;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * What the account deletion needs of the Google sign-in: the connected client and the account's
 * saved credential, which is removed from the device once the account is deleted.
 */
public class DeleteAccountPresenter {
    public GoogleApiClient googleApiClient;
    public Credential credential;
}
