package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.workers.AddNetPromoterWorker;

import soltator.web.app.R;

/**
 * Asks for a 0-10 recommendation score. The score is stored and sent; "not now" is sent as
 * refused. A promoter (9 or 10) is then offered to share, reported to the caller's listener.
 */
public class NetPromoterDialogFragment extends DialogFragment {

    public ShareRatingDialogFragment.ShareRatingListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] scores = new CharSequence[11];
        for (int i = 0; i <= 10; i++) {
            scores[i] = String.valueOf(i);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_net_promoter_question)
                .setItems(scores, (dialog, which) -> onScore(which))
                .setNegativeButton(R.string.dlg_not_now, (dialog, which) ->
                        AddNetPromoterWorker.enqueueNetPromoterScore(false, NetPromoterType.refused))
                .create();
    }

    public void onScore(int score) {
        // The worker reads the score from this preference.
        CoreApplication.instance.getWinePreferences().edit().putInt("pref_net_promoter_score", score).commit();
        AddNetPromoterWorker.enqueueNetPromoterScore(false, NetPromoterType.rated);
        if (score >= 9 && isAdded()) {
            ShareRatingDialogFragment shareDialog = new ShareRatingDialogFragment();
            shareDialog.listener = listener;
            shareDialog.show(getParentFragmentManager(), "ShareRatingDialog");
        }
    }
}
