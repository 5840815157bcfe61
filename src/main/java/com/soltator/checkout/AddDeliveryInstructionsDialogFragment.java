package com.soltator.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Edits the delivery instructions as free text and hands the new text to the hosting activity. */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {

    /** The host activity hears the edited instructions. */
    public interface Listener {
        void setDeliveryInstructions(String text);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        Bundle args = getArguments();
        if (args != null) {
            input.setText(args.getString("delivery_instructions_text"));
        }
        return new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).setDeliveryInstructions(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
