/*
 * Builds a three-item choice dialog whose clicks call the host activity's ShareListener, chosen by
 * the position of the clicked item.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Lets the user pick how to tell a friend; the host activity implements ShareListener.
 */
public class TellAFriendDialogFragment extends DialogFragment {

    public interface ShareListener {
        void shareByEmail();

        void shareBySms();

        void shareToTwitter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement ShareListener; otherwise this cast throws
        // ClassCastException when the dialog is built.
        ShareListener listener = (ShareListener) requireActivity();
        CharSequence[] items = {getString(R.string.dlg_by_email), getString(R.string.dlg_by_sms), getString(R.string.twitter)};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_tell_a_friend)
                .setItems(items, (dialog, which) -> {
                    // Positions follow the items array: 0 is email, 1 is SMS and anything else is
                    // Twitter, so reordering the array means changing these branches too.
                    if (which == 0) {
                        listener.shareByEmail();
                    } else if (which == 1) {
                        listener.shareBySms();
                    } else {
                        listener.shareToTwitter();
                    }
                })
                .create();
    }
}
