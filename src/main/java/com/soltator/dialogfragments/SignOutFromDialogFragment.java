/*
 * Confirms disconnecting a social network and reports every exit to the host activity's
 * SignOutCallback. Only the title depends on "arg_type"; the message and buttons are the same for
 * either network.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Confirms disconnecting a social network ("arg_type" 0 Facebook, 1 Twitter); the host activity
 * implements SignOutCallback.
 */
public class SignOutFromDialogFragment extends DialogFragment {

    public interface SignOutCallback {
        void onDisconnectConfirmed();

        void onDisconnectCancelled();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast happens at creation, so the host must implement SignOutCallback before the
        // dialog is shown.
        SignOutCallback callback = (SignOutCallback) requireActivity();
        // Without arguments the type is 0. Any value other than 1 shows the Facebook title.
        int type = getArguments() != null ? getArguments().getInt("arg_type") : 0;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(type == 1 ? R.string.disconnect_from_twitter : R.string.disconnect_from_facebook)
                .setMessage(R.string.dlg_disconnect_message)
                .setPositiveButton(R.string.dlg_disconnect, (dialog, which) -> callback.onDisconnectConfirmed())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onDisconnectCancelled())
                .create();
    }

    /**
     * Back press and outside taps cancel without running a button listener, so this reports them
     * as a cancelled disconnect. Button clicks only dismiss, so no click is reported twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((SignOutCallback) requireActivity()).onDisconnectCancelled();
    }
}
