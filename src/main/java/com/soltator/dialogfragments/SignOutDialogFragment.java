/*
 * Confirms signing out and routes every exit to the host activity's SignOutDialogCallback:
 * confirm, the cancel button, and back press or an outside tap through onCancel.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Confirms signing out; the host activity implements SignOutDialogCallback.
 */
public class SignOutDialogFragment extends DialogFragment {

    public interface SignOutDialogCallback {
        void onSignOutConfirmed(boolean deleteLocalObjects);

        void onSignOutCancelled();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast happens when the dialog is built, so a host that does not implement the
        // callback fails at creation rather than on a click.
        SignOutDialogCallback callback = (SignOutDialogCallback) requireActivity();
        // A plain sign-out: the account stays (LogoutTask takes true as a deleted account)
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.dlg_sign_out_message)
                .setPositiveButton(R.string.dlg_sign_out, (dialog, which) -> callback.onSignOutConfirmed(false))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onSignOutCancelled())
                .create();
    }

    /**
     * Back press and outside taps cancel the dialog without running a button listener, so the host
     * is told here. Button clicks only dismiss, so cancel is not reported twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((SignOutDialogCallback) requireActivity()).onSignOutCancelled();
    }
}
