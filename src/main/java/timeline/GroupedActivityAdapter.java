/*
 * Fills feed rows for grouped activities on top of ActivityFeedAdapter. createHolderFromView
 * builds the holder and puts ActionClickListener3 case 21 on the row. bindViewHolder lets the base
 * bind first, then loads the story of the group's first activity and that story's user from
 * AppDatabase. It fills avatar, title and note from them, and clears the text when a lookup finds
 * nothing.
 */
package timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import java.util.List;

import activity.feed.ActivityFeedAdapter;
import app.base.ActivityHost;
import app.database.AppDatabase;
import app.listeners2.ActionClickListener3;

/**
 * Feed rows that may stand for a group of activities; a row shows the group's first activity as a
 * story row shows one, and tapping it opens the comments of the group's story, or the group's
 * list, or the comments of the row itself.
 */
public final class GroupedActivityAdapter extends ActivityFeedAdapter<GroupedActivityAdapter.GroupedViewHolder> {

    public GroupedActivityAdapter(FragmentActivity activity, ActivityHost host) {
        super(activity, host);
    }

    @Override
    public GroupedViewHolder createHolderFromView(ViewGroup parent, View view) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);
        view.findViewById(R.id.pending).setVisibility(View.GONE);
        GroupedViewHolder holder = new GroupedViewHolder(view);
        View content = view.findViewById(R.id.content);
        (content != null ? content : view).setOnClickListener(new ActionClickListener3(21, this, holder));
        return holder;
    }

    @Override
    public void bindViewHolder(GroupedViewHolder holder, int position) {
        // The base binds first, so the title and note set below win over anything it wrote.
        super.bindViewHolder(holder, position);
        Object group = getItem(position).getObject();
        // Only a GroupedActivities object yields a list; anything else leaves activities null and
        // the row blank.
        List<ActivityItem> activities = group instanceof GroupedActivities ? ((GroupedActivities) group).activities : null;
        // A null or empty list skips the database call; otherwise the first activity's object_id
        // selects the story.
        Story story = activities == null || activities.isEmpty() ? null : AppDatabase.getStoryDao().load(activities.get(0).object_id);
        // No story, or a story with no user id, leaves user null.
        User user = story != null && story.getUserId() != null ? AppDatabase.getUserDao().load(story.getUserId()) : null;
        bindUserAvatar(activity, user, null, holder.itemView.findViewById(R.id.featured), holder.itemView.findViewById(R.id.user_image));
        // For example, a user with alias X gets feed_user_story_title formatted with X; with no
        // user the title is empty.
        holder.titleText.setText(user != null ? activity.getString(R.string.feed_user_story_title, user.getAlias()) : "");
        holder.noteText.setText(story != null ? story.getText() : "");
    }

    /**
     * Looks up the title and note views once per holder, so binding does not search the view tree
     * every time.
     */
    public static final class GroupedViewHolder extends ActivityFeedAdapter.ActivityViewHolder {
        public final TextView titleText;
        public final TextView noteText;

        public GroupedViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            noteText = view.findViewById(R.id.note);
        }
    }
}
