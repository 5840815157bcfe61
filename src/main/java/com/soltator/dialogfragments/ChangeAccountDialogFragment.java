/*
 * Shows a confirmation dialog whose positive button is rewired in onStart to a TaggedClickListener
 * bound to this fragment, replacing AlertDialog's default behaviour of closing on any button.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.checkout.TaggedClickListener;

import soltator.web.app.R;

/**
 * Asks to continue with another account; its confirm button goes through TaggedClickListener
 * (case 2), which tells mCallback's owner and closes the dialog.
 */
public class ChangeAccountDialogFragment extends DialogFragment {

    public static final int REQUEST_CODE = 0;

    public interface ChangeAccountCallback {
    }

    public ChangeAccountCallback mCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive listener is left null so that onStart can install its own. The negative
        // button just closes the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.dlg_change_account_message)
                .setPositiveButton(R.string.continue_button, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and AlertDialog only creates its buttons once shown, so
        // getButton would return null if called before it.
        super.onStart();
        ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new TaggedClickListener(this, 2));
    }
}
