/*
 * Shows a fixed alert built only from string resources, with one OK button and no click listener,
 * so tapping OK just dismisses the dialog.
 */
package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Tells the user that reordering a purchase order (argument purchase_id) did not work.
 */
public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext is used because the builder needs a live context, and it throws if the
        // fragment is detached.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.order_history_reorder_failed_title)
                .setMessage(R.string.order_history_reorder_failed_message_details)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
