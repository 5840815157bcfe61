/*
 * Shows a two-item choice dialog. It reads a wine id from its arguments and hands that id to the
 * host activity's Listener: the first item calls onChangeWineSelected and the second calls
 * onSelectVintage.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Offers to change the wine or the year of a quick-compare entry (its id under "wine"); the host
 * activity implements Listener.
 */
public class ChangeWineOrYearDialogFragment extends DialogFragment {

    public static final int style = DialogFragment.STYLE_NORMAL;

    public interface Listener {
        void onChangeWineSelected(long localGid);

        void onSelectVintage(long localGid);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set. A Bundle without the "wine" key
        // reads as 0.
        long wineId = requireArguments().getLong("wine");
        CharSequence[] items = {getString(R.string.dlg_change_wine), getString(R.string.dlg_change_year)};
        return new AlertDialog.Builder(requireActivity())
                .setItems(items, (dialog, which) -> {
                    // The cast is unchecked, so the host activity must implement Listener before
                    // any item is tapped.
                    Listener listener = (Listener) getActivity();
                    // Index 0 is the first entry of items (dlg_change_wine). Any other index, here
                    // only 1, goes to the year choice.
                    if (which == 0) {
                        listener.onChangeWineSelected(wineId);
                    } else {
                        listener.onSelectVintage(wineId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
