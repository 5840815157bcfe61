package timeline;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;

import activity.feed.ActivityFeedAdapter;
import app.base.ActivityHost;
import app.listeners2.ActionClickListener3;

/**
 * Feed rows that may stand for a group of activities; tapping a row opens the comments of the
 * group's story, or of the row itself.
 */
public final class GroupedActivityAdapter extends ActivityFeedAdapter<GroupedActivityAdapter.GroupedViewHolder> {

    public GroupedActivityAdapter(FragmentActivity activity, ActivityHost host) {
        super(activity, host);
    }

    @Override
    public GroupedViewHolder createHolderFromView(ViewGroup parent, View view) {
        GroupedViewHolder holder = new GroupedViewHolder(view);
        View content = view.findViewById(R.id.content);
        (content != null ? content : view).setOnClickListener(new ActionClickListener3(21, this, holder));
        return holder;
    }

    public static final class GroupedViewHolder extends ActivityFeedAdapter.ActivityViewHolder {
        public GroupedViewHolder(View view) {
            super(view);
        }
    }
}
