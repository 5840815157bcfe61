package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A title and a message with an OK button that closes it.
 */
public class NotificationDialogFragment extends DialogFragment {

    /**
     * The id only tells the callers' dialogs apart (it is kept in the arguments); nothing reads it
     * back.
     */
    public static NotificationDialogFragment newInstance(int id, CharSequence title, CharSequence message) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
