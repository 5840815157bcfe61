package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.camera.ClickDispatcher;
import app.checkout.ActionClickListener;

import soltator.web.app.R;

/**
 * The terms and privacy text with Accept and Close. Accept goes through ActionClickListener
 * (case 1) and Close through ClickDispatcher (case 7); both reach mCallback, which hands an accept
 * on to the caller's listener (when one was given).
 */
public class TermsAndConditionsDialogFragment extends DialogFragment {

    public static final int DEFAULT_STYLE = 0;
    public static final int DEFAULT_VALUE = 0;

    public interface Listener {
        void onConditionsAccepted();
    }

    public interface Callback {
        void onConfirm();

        void close();
    }

    public Listener listener;

    public Callback mCallback = new Callback() {
        @Override
        public void onConfirm() {
            if (listener != null) {
                listener.onConditionsAccepted();
            }
        }

        @Override
        public void close() {
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_terms_title)
                .setMessage(R.string.dlg_terms_message)
                .setPositiveButton(R.string.dlg_accept, null)
                .setNegativeButton(R.string.close, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) requireDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ClickDispatcher(this, 7));
    }
}
