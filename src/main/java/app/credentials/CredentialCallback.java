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

    // Screens name the end of the flow onFinished or onCancel
    default void onFinished() {
        onCancel();
    }

    default void onCancel() {
    }

    // A profile answer handed on with the credential; screens that need none leave it empty
    default void onResponse(org.json.JSONObject profileResponse, boolean followRedirect) {
    }
}
