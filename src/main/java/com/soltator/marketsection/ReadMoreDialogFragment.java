package com.soltator.marketsection;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The whole text of a card that shows only its start: arguments "title", "text" and, when the
 * text is signed, "user_alias" (with "user_id", "user_image", "country", "date" and
 * "is_from_deals_binder" as the caller has them).
 */
public class ReadMoreDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String text = args.getString("text", "");
        String alias = args.getString("user_alias");
        if (!TextUtils.isEmpty(alias)) {
            text = text + "\n\n" + alias;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
