package events;

import com.soltator.jsonModels.ActivityItem;
import java.util.ArrayList;

/**
 * The activity feed was loaded: the feed items built from all activities.
 */
public class ActivityFeedEvent {
    public final ArrayList<?> feedItems;
    public final ArrayList<ActivityItem> activityItems;

    public ActivityFeedEvent(ArrayList<?> feedItems, ArrayList<ActivityItem> activityItems) {
        this.feedItems = feedItems;
        this.activityItems = activityItems;
    }
}
