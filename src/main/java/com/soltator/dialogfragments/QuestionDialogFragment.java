package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with a positive and a negative answer. The positive answer is reported with the
 * caller's id to the host activity, which implements Listener or QuestionListener.
 */
public class QuestionDialogFragment extends DialogFragment {

    public interface Listener {
        void onFollowAllConfirmed(int id);
    }

    public interface QuestionListener {
        void onPositiveClick(int id);

        // The negative button only closes the dialog; a host may still hear of it
        default void onNegativeClick() {
        }
    }

    public static QuestionDialogFragment newInstance(String message, int id, String title, String positive, String negative) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("id", id);
        args.putString("title", title);
        args.putString("positive", positive);
        args.putString("negative", negative);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int id = args.getInt("id");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), (dialog, which) -> {
                    Object host = getActivity();
                    if (host instanceof Listener) {
                        ((Listener) host).onFollowAllConfirmed(id);
                    } else if (host instanceof QuestionListener) {
                        ((QuestionListener) host).onPositiveClick(id);
                    }
                })
                .setNegativeButton(args.getString("negative"), null)
                .create();
    }
}
