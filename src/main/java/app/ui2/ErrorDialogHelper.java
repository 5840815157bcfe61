package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an error (or notice) to the user in a plain dialog with an OK button. Nothing is shown
 * once the activity is gone or finishing.
 */
public final class ErrorDialogHelper {

    private ErrorDialogHelper() {
    }

    public static void showError(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showError(Activity activity, int messageRes) {
        if (activity == null) {
            return;
        }
        showError(activity, activity.getString(messageRes));
    }

    /** Shows the server's error message, or the generic one when there is none. */
    public static void showError(Activity activity, com.soltator.jsonModels.ErrorResponse error) {
        if (activity == null) {
            return;
        }
        showError(activity, error != null && error.getError() != null && error.getError().getMessage() != null
                ? error.getError().getMessage() : activity.getString(soltator.web.app.R.string.something_went_wrong));
    }
}
