package app.credentials;

/**
 * Told how saving the signed-in account's credential ended. A failure finishes the flow like a
 * success (onFinished), unless the screen handles it itself.
 */
public interface CredentialCallback {
    void onSuccess();

    default void onFailure() {
        onFinished();
    }

    default void onFinished() {
    }
}
