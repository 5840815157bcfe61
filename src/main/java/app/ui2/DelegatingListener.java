package app.ui2;

/**
 * Forwards each result to the owner's handleSignInResult with the callback fixed at construction.
 */
public final class DelegatingListener implements v7.n_2 {

    public final SignInFragment owner;
    public final SignInFragment.SignInCallback callback;

    public DelegatingListener(SignInFragment owner, SignInFragment.SignInCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void a(v7.m_2 result) {
        // Any other result type fails here with ClassCastException.
        owner.handleSignInResult((r7.b_2) result, callback);
    }
}
