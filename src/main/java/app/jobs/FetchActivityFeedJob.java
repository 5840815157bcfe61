/*
 * Gathers up to four pages of 25 activity items and tags each page with the feed view type. It
 * builds feed rows from the combined list and posts the rows and the raw items on the EventBus.
 * The id of each page's last item becomes the offset for the next request.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import app.session.UserSession;
import app.ui2.ActivityViewTypes;
import app.ui2.FeedItemBuilder;

import events.ActivityFeedEvent;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public final class FetchActivityFeedJob extends ApiJob {

    public FetchActivityFeedJob() {
        super(2, FetchActivityFeedJob.class.getSimpleName());
    }

    @Override
    public final void onRun() throws Throwable {
        System.currentTimeMillis();
        ArrayList<ActivityItem> all = new ArrayList<>(100);
        long offset = 0;
        // A failed response leaves offset unchanged, so the next pass requests the same page
        // again; an empty page ends paging early.
        for (int i = 0; i < 4; i++) {
            Response body = UserSession.getRestInterface().getActivities(offset, 25L).execute();
            if (body.isSuccessful()) {
                List<ActivityItem> activityItems = (List<ActivityItem>) body.body();
                if (activityItems.isEmpty()) {
                    break;
                }
                ActivityViewTypes.assign(activityItems, ViewToActivity.ViewType.FEED);
                all.addAll(activityItems);
                offset = activityItems.get(activityItems.size() - 1).id;
            }
        }
        ArrayList feedItems = new FeedItemBuilder().build(all);
        // Nothing is posted when the builder yields two rows or fewer.
        if (feedItems.size() > 2) {
            EventBus.getDefault().post(new ActivityFeedEvent(feedItems, all));
        }
        System.currentTimeMillis();
    }
}
