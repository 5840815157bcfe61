package app.ui2;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;

/** The rows of the activity feed: the fetched activities that carry a known object to show. */
public class FeedItemBuilder {

    public ArrayList<ActivityItem> build(ArrayList<ActivityItem> activities) {
        ArrayList<ActivityItem> items = new ArrayList<>(activities.size());
        for (ActivityItem item : activities) {
            if (item != null && item.object_type != null && item.getObject() != null) {
                items.add(item);
            }
        }
        return items;
    }
}
