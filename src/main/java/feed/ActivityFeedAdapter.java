package feed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import activity.feed.FeedItemAdapter;
import activity.feed.StoryAdapter;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.format.DateFormatStyle;
import timeline.GroupedActivityAdapter;

/**
 * The whole list of a feed of activities, in the order given: each row is made and bound by the
 * band that its object type names (a story by StoryAdapter, a group by GroupedActivityAdapter,
 * any other by the plain feed row). Every band holds the whole list, so a row's position is the
 * same in the list and in its band.
 */
public class ActivityFeedAdapter extends ActivityHost {
    public final FeedItemAdapter feedRows;
    public final StoryAdapter stories;
    public final GroupedActivityAdapter groups;
    public final List<ActivityItem> rows = new ArrayList<>();

    public ActivityFeedAdapter(activity.feed.ActivityFeedAdapter.FeedItemCallback callback, FragmentActivity activity) {
        feedRows = new FeedItemAdapter(activity, this);
        stories = new StoryAdapter(this, activity, null, DateFormatStyle.SHORT);
        groups = new GroupedActivityAdapter(activity, this);
        feedRows.callback = callback;
        addAdapter(feedRows);
        addAdapter(stories);
        addAdapter(groups);
    }

    public List getItems() {
        return rows;
    }

    public void setItems(Collection<ActivityItem> items) {
        rows.clear();
        rows.addAll(items);
        for (BaseBandAdapter band : adapters) {
            List<Object> bandItems = ((activity.feed.ActivityFeedAdapter<?>) band).items;
            synchronized (band) {
                bandItems.clear();
                bandItems.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    // Removes the row of the activity with this id, if it is shown
    public void removeItem(Long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id != null && id.equals(rows.get(i).id)) {
                rows.remove(i);
                for (BaseBandAdapter band : adapters) {
                    synchronized (band) {
                        ((activity.feed.ActivityFeedAdapter<?>) band).items.remove(i);
                    }
                }
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        ActivityObjectType type = rows.get(position).object_type;
        return adapters.indexOf(type == ActivityObjectType.story ? stories : type == ActivityObjectType.grouped ? groups : feedRows);
    }

    @Override
    public int offsetOf(BaseBandAdapter band) {
        return adapters.contains(band) ? 0 : -1;
    }

    @Override
    public int toDataPosition(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapters.get(getItemViewType(position)).onBindViewHolder(holder, position);
    }
}
