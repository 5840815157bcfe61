/*
 * Long-press handler for others' comments. It logs a content-report analytics event tagged
 * "Long-press" with the comment id, then attaches the menu item handler to the popup that
 * bindComment built and shows it. The handler is set at press time from the captured adapter,
 * comment and holder, so each popup acts on the comment it was built for.
 */
package activity.feed;

import android.view.View;


import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.Analytics;
import callbacks.MenuItemAction;
import androidx.appcompat.widget.PopupMenu;

public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentFeedAdapter commentFeed;
    public final CommentBasic comment;
    public final PopupMenu popupMenu;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentLongClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic, PopupMenu popupMenu, CommentFeedAdapter.CommentViewHolder commentViewHolder) {
        this.commentFeed = commentFeedAdapter;
        this.comment = commentBasic;
        this.popupMenu = popupMenu;
        this.holder = commentViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.commentFeed;
        CommentBasic commentBasic = this.comment;
        PopupMenu popup = this.popupMenu;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.holder;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Long-press", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id);
        popup.setOnMenuItemClickListener(new MenuItemAction(2, commentFeedAdapter, commentBasic, commentViewHolder));
        popup.show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
