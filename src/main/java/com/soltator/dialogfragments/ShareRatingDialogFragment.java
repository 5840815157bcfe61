/*
 * Shows a dialog whose share button opens the system chooser for a plain-text share of
 * email_sharetext and then calls the listener, if one is set.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Offers to share the app after a good rating; the listener hears whether it was shared (the
 * share sheet gives no response, so none is passed).
 */
public class ShareRatingDialogFragment extends DialogFragment {

    public interface ShareRatingListener {
        void onShareResult(JSONObject response, boolean editStory);
    }

    /**
     * listener is set by the caller on the instance and not kept in arguments, so it is null after
     * the fragment is recreated. share checks for that.
     */
    public ShareRatingListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_share_rating_title)
                .setMessage(R.string.dlg_share_rating_message)
                .setPositiveButton(R.string.dlg_share, (dialog, which) -> share())
                .setNegativeButton(R.string.dlg_not_now, null)
                .create();
    }

    /**
     * The listener is called as soon as the chooser is started, not when a share finishes, and
     * always with a null response and editStory false.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_sharetext));
        // createChooser shows the app picker even when the user has set a default app for text
        // shares.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        if (listener != null) {
            listener.onShareResult(null, false);
        }
    }
}
