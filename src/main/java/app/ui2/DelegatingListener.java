/*
 * Adapter that sends a Play Services sign-in result back to the SignInFragment that started it,
 * with the callback captured at construction.
 */
package app.ui2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class DelegatingListener implements ResultCallback {

    public final SignInFragment owner;
    public final SignInFragment.SignInCallback callback;

    public DelegatingListener(SignInFragment owner, SignInFragment.SignInCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(Result result) {
        // Every Result arriving here must be a GoogleSignInResult, or the cast throws.
        owner.handleSignInResult((GoogleSignInResult) result, callback);
    }
}
