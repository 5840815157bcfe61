/*
 * Finishes the delete-account screen when its dialog is cancelled, for example with the back key
 * or a touch outside, so cancelling leaves the flow entirely.
 */
package settings.account;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DeleteAccountCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteAccountActivity activity;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public DeleteAccountCancelListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
