/*
 * Handles one of two comment actions, chosen by type. Type 0 is set on the edit control of one's
 * own comment and shows a titled dialog with edit, delete and cancel; a dispatcher bound to the
 * activity and comment handles the choice. Any other type is set on the report button and opens
 * the report screen for this comment. Both paths use the adapter's listener as the Context, so it
 * must be a CommentFeedActivity.
 */
package activity.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.restmanager.jsonModels.CommentBasic;

import soltator.web.app.R;
import androidx.appcompat.app.AlertDialog;

public final class CommentMenuClickListener implements View.OnClickListener {
    public final CommentFeedAdapter commentFeed;
    public final CommentBasic comment;
    public final int type;

    public CommentMenuClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic, int type) {
        this.type = type;
        this.commentFeed = commentFeedAdapter;
        this.comment = commentBasic;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommentFeedAdapter commentFeedAdapter = this.commentFeed;
                CommentBasic commentBasic = this.comment;
                Context context = (CommentFeedActivity) commentFeedAdapter.listener;
                // The order edit, delete, cancel gives them indexes 0, 1 and 2 in the dialog's
                // item click handler.
                CharSequence[] charSequenceArr = {context.getString(R.string.edit), context.getString(R.string.delete), context.getString(R.string.cancel)};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.editComment));
                builder.setItems(charSequenceArr, new com.stripe.android.view.DialogClickDispatcher(1, context, commentBasic));
                builder.show();
                return;
            default:
                CommentFeedAdapter commentFeedAdapter2 = this.commentFeed;
                CommentBasic commentBasic2 = this.comment;
                Context context2 = (CommentFeedActivity) commentFeedAdapter2.listener;
                Intent intent = new Intent(context2, UGCReportTypeWithBottomSheetBehaviour.class);
                // The report screen reads the object type and the comment id under these two keys.
                intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT);
                intent.putExtra("UGC_REPORT_OBJECT_ID", commentBasic2.id);
                context2.startActivity(intent);
                return;
        }
    }
}
