/*
 * Builds an information dialog from optional "title" and "message" arguments. Its OK button is
 * rewired in onStart to an ActionClickListener bound to this fragment.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.clicks.ActionClickListener;

/**
 * Shows the "title" and "message" of its arguments; its button closes it through
 * ActionClickListener (case 6).
 */
public class DisplayInfoDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle stands in, so title and message are null and the
        // dialog shows neither.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onStart() {
        // The button exists only after super.onStart has shown the dialog.
        super.onStart();
        ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 6));
    }
}
