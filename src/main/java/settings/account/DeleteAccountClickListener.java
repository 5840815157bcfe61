/*
 * Handles a delete-account dialog button with one of two actions, fixed by the mode given at
 * construction.
 */
package settings.account;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity deleteAccountActivity, int i) {
        this.mode = i;
        this.activity = deleteAccountActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 finishes the activity. Any other mode restarts the flow at the CONFIRM step with
        // no message. The button argument is ignored, so each button needs its own instance.
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            default:
                DeleteAccountActivity deleteAccountActivity = this.activity;
                deleteAccountActivity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.CONFIRM, null);
                return;
        }
    }
}
