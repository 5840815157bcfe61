package app.ui2;

import controllers.SignInController;

/**
 * Runs one of two actions on the sign-in helper, chosen by {@link #type}.
 */
public final class RunnableDispatcher implements Runnable {
    public final int type;
    public final GoogleSignInHelper owner;

    public RunnableDispatcher(GoogleSignInHelper owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only 0 is special. Every other value, including negatives, refreshes signInCallback.
        switch (type) {
            case 0:
                ((SignInController) owner.controller).refresh();
                break;
            default:
                owner.signInCallback.refresh();
                break;
        }
    }
}
