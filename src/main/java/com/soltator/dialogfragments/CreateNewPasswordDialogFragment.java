/*
 * Builds a dialog with two stacked password fields. Its positive button is wired in an
 * OnShowListener so that the dialog's default close is bypassed. When the fields match and are not
 * blank, the password is queued as unique WorkManager work and the dialog is dismissed by hand.
 * Otherwise a toast is shown and the dialog stays open.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import java.util.HashMap;

import soltator.web.app.R;

/**
 * Sets a password after a magic-link sign-in: the password is typed twice and, when both match,
 * sent through ChangePasswordWorker as ChangePasswordActivity does.
 */
public class CreateNewPasswordDialogFragment extends DialogFragment {

    public static final String TAG = "CreateNewPasswordDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both fields get the same masked input setup from passwordField. Only the second field
        // gets a hint.
        EditText password = passwordField();
        EditText repeat = passwordField();
        repeat.setHint(R.string.repeat_password);
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(password);
        fields.addView(repeat);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_create_password_title)
                .setView(fields)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The button is wired once shown, so a mismatch keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The trimmed text is used for the blank check and for the payload.
            String newPassword = password.getText().toString().trim();
            // The match test compares the untrimmed texts. For example, "abc " and "abc " match
            // and "abc" is sent, while "abc" and "abc " do not match. A field of only spaces
            // counts as empty.
            if (newPassword.isEmpty() || !password.getText().toString().equals(repeat.getText().toString())) {
                Toast.makeText(requireContext(), R.string.change_password_not_matching, Toast.LENGTH_SHORT).show();
                return;
            }
            // The map is copied into WorkManager Data by putAll, under the key "password".
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("password", newPassword);
            // REPLACE under the unique name "ChangePasswordWorker" means a still-pending earlier
            // request is replaced by this one rather than run beside it.
            ConnectedWorker.enqueueUniqueWork("ChangePasswordWorker", new Data.Builder().putAll(payload).build(),
                    ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);
            // An explicit dismiss is needed because the replaced click listener no longer closes
            // the dialog.
            dismiss();
        }));
        return dialog;
    }

    private EditText passwordField() {
        EditText field = new EditText(requireContext());
        // TYPE_CLASS_TEXT combined with the password variation masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }
}
