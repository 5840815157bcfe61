package com.stripe.android.view;

import android.content.DialogInterface;

import app.feed.ReviewDetailsAdapter;
import app.ui2.AccountNavigator;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * R8 lambda group of the app's dialog choices: the int picks the case, target and arg are its captures.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DialogClickDispatcher(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                // The comment menu: edit, delete or cancel, in the order of its items.
                CommentFeedActivity activity = (CommentFeedActivity) this.target;
                CommentBasic comment = (CommentBasic) this.arg;
                if (which == 0) {
                    // The comment box takes the comment's text; sending then edits that comment.
                    activity.pendingComment = comment;
                    activity.setTextWatcherEnabled(false);
                    activity.commentInput.setText(comment.text);
                    activity.commentInput.setSelection(activity.commentInput.getText().length());
                    activity.setTextWatcherEnabled(true);
                    activity.commentInput.requestFocus();
                    AccountNavigator.showKeyboard(activity);
                } else if (which == 1) {
                    activity.deleteCommentWithTracking(comment);
                } else {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                // Confirms removing the place (row 0) or the price (any other row) from the review.
                ReviewDetailsAdapter adapter = (ReviewDetailsAdapter) this.target;
                ReviewDetailsAdapter.ItemViewHolder holder = (ReviewDetailsAdapter.ItemViewHolder) this.arg;
                if (holder.getBindingAdapterPosition() == 0) {
                    adapter.fragment.viewModel.place.setValue(null);
                } else {
                    adapter.fragment.viewModel.price.setValue(null);
                }
                return;
            }
            default:
                return;
        }
    }
}
