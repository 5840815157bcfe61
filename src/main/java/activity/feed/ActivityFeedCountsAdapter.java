/*
 * Shows at most MAX_ITEMS feed rows: getItemCount returns the smaller of the base count and 5, so
 * 12 items show 5 rows and 3 items show 3. A tap on a row's content view, or on the whole row when
 * the layout has none, maps the holder's position through the host to a data position. Only items
 * whose object is WebContent are handed on to be opened.
 */
package activity.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;

import app.base.ActivityHost;

/**
 * Feed rows of web content (articles), at most MAX_ITEMS of them; a row opens its page.
 */
public final class ActivityFeedCountsAdapter extends ActivityFeedAdapter<ActivityFeedAdapter.ActivityViewHolder> {
    public static final int MAX_ITEMS = 5;

    public ActivityFeedCountsAdapter(FragmentActivity activity, ActivityHost host) {
        super(activity, host);
    }

    @Override
    public synchronized int getItemCount() {
        return Math.min(super.getItemCount(), MAX_ITEMS);
    }

    @Override
    public ActivityViewHolder createHolderFromView(ViewGroup parent, View view) {
        final ActivityViewHolder holder = new ActivityViewHolder(view);
        View content = view.findViewById(R.id.content);
        (content != null ? content : view).setOnClickListener(v -> {
            int position = host != null ? host.toDataPosition(holder.getAdapterPosition()) : holder.getAdapterPosition();
            // Rejects negative positions and any position at or past the capped count, so getItem
            // is only called within the first five rows.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            ActivityItem item = getItem(position);
            if (item.getObject() instanceof WebContent) {
                new app.feed.ActionClickListener(6, this, item.getObject(), item).onClick(v);
            }
        });
        return holder;
    }
}
