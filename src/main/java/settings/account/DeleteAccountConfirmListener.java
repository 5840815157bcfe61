/*
 * Checks the word typed into the confirmation field. When it matches, it tracks the confirmation
 * and sends the account deletion request; otherwise it restarts the flow at the error step with a
 * message.
 */
package settings.account;

import app.util.TextHelpers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.DeleteAccountCallback;

import app.analytics.Analytics;

import soltator.web.app.R;

import app.util.NetworkUtils;

public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;
    public final EditText confirmInput;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeleteAccountActivity deleteAccountActivity = this.activity;
        EditText editText = this.confirmInput;
        // All three failure paths use this step and differ only in their message.
        DeleteAccountActivity.DeleteAccountStep deleteAccountStep = DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE;
        // The comparison ignores case but not spaces: "delete" passes, while "DELETE " with a
        // trailing space gets the mistyped message.
        if ("DELETE".equalsIgnoreCase(editText.getText().toString())) {
            // The event is tracked before the online check, so it is recorded even when no request
            // is sent.
            deleteAccountActivity.analytics.trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Delete", "Banner", "Account deletion confirmation");
            if (NetworkUtils.isOnline()) {
                // Deletes the current user's account asynchronously; DeleteAccountCallback
                // receives the outcome.
                TextHelpers.getSoltatorGoRestInterface().deleteUser(CoreApplication.getCurrentUserId()).enqueue(new DeleteAccountCallback(deleteAccountActivity));
                return;
            } else {
                deleteAccountActivity.restartWithStep(deleteAccountStep, deleteAccountActivity.getString(R.string.please_make_sure_you_are_online));
                return;
            }
        }
        // The expected word is passed as the message's format argument.
        deleteAccountActivity.restartWithStep(deleteAccountStep, deleteAccountActivity.getString(R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x, "DELETE"));
    }

    public DeleteAccountConfirmListener(DeleteAccountActivity deleteAccountActivity, EditText editText) {
        this.activity = deleteAccountActivity;
        this.confirmInput = editText;
    }
}
