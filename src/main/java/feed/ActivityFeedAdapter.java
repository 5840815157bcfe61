package feed;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.ActivityItem;

import java.util.Collection;
import java.util.List;

import activity.feed.FeedItemAdapter;
import app.base.ActivityHost;

/**
 * The whole list of a feed of activities: one band of plain feed rows (activity.feed's
 * FeedItemAdapter), whose items are set and removed here.
 */
public class ActivityFeedAdapter extends ActivityHost {
    public final FeedItemAdapter feedRows;

    public ActivityFeedAdapter(activity.feed.ActivityFeedAdapter.FeedItemCallback callback, FragmentActivity activity) {
        feedRows = new FeedItemAdapter(activity, this);
        feedRows.callback = callback;
        addAdapter(feedRows);
    }

    public List getItems() {
        return feedRows.items;
    }

    public void setItems(Collection<ActivityItem> items) {
        feedRows.items.clear();
        feedRows.items.addAll(items);
        notifyDataSetChanged();
    }

    // Removes the row of the activity with this id, if it is shown
    public void removeItem(Long id) {
        List<ActivityItem> items = feedRows.items;
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(items.get(i).id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
