package activity.feed;

import android.view.View;

import androidx.appcompat.widget.l0_2;

import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import analytics.Analytics;
import callbacks.MenuItemAction;

/**
 * Tracks a long-press report event carrying the comment id, then shows the popup built in
 * bindComment. Returning true consumes the press, so no click follows it.
 */
public final class CommentLongClickListener implements View.OnLongClickListener {
    public final CommentFeedAdapter commentFeed;
    public final CommentBasic comment;
    public final l0_2 popupMenu;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentLongClickListener(CommentFeedAdapter commentFeedAdapter, CommentBasic commentBasic, l0_2 popupMenu, CommentFeedAdapter.CommentViewHolder commentViewHolder) {
        this.commentFeed = commentFeedAdapter;
        this.comment = commentBasic;
        this.popupMenu = popupMenu;
        this.holder = commentViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.commentFeed;
        CommentBasic commentBasic = this.comment;
        l0_2 popup = this.popupMenu;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.holder;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Long-press", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id);
        // The item action is set on every press and bound to this binding's comment and holder.
        popup.d = new MenuItemAction(2, commentFeedAdapter, commentBasic, commentViewHolder);
        popup.b();
        return true;
    }
}
