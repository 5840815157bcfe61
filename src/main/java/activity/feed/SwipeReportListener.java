/*
 * bindComment adds one instance for each bound comment after removing the row's earlier listeners,
 * so the event carries the id of the comment the row currently shows. Swipe is enabled only for
 * others' comments.
 */
package activity.feed;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.Analytics;

/**
 * Only onOpen() does anything: it logs a report event for the comment. The other callbacks do nothing.
 */
public final class SwipeReportListener implements SwipeLayout.SwipeListener {
    public final CommentBasic comment;

    public SwipeReportListener(CommentBasic commentBasic) {
        this.comment = commentBasic;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onStartOpen() {
    }

    @Override
    public final void onStartClose() {
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void onOpen() {
        // This is the same event as the long-press path but with Action "Swipe", so analytics can
        // tell the two routes to reporting apart.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", this.comment.id);
    }

    @Override
    public final void onHandRelease() {
    }
}
