package activity.feed;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import analytics.Analytics;

/**
 * Only b() does anything: it logs a report event for the comment. The other callbacks do nothing.
 */
public final class SwipeReportListener implements SwipeLayout.k_2 {
    public final CommentBasic comment;

    public SwipeReportListener(CommentBasic commentBasic) {
        this.comment = commentBasic;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void b() {
        // Same event and fields as the long-press path, but Action is "Swipe", so the two gestures
        // can be told apart.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", this.comment.id);
    }

    @Override
    public final void e() {
    }
}
