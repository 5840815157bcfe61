/*
 * Handles taps on plain feed rows. Each row's content view, or the whole row when the layout has
 * none, gets a listener. On a tap, the holder's adapter position is mapped through the host, when
 * there is one, to a data position. If that position is in range, its item goes to
 * ClickActionListener with case 27.
 */
package activity.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;

import app.base.ActivityHost;
import app.snackbar.ClickActionListener;

/**
 * Plain feed rows; tapping a row opens its comments.
 */
public final class FeedItemAdapter extends ActivityFeedAdapter<ActivityFeedAdapter.ActivityViewHolder> {

    public FeedItemAdapter(FragmentActivity activity, ActivityHost host) {
        super(activity, host);
    }

    @Override
    public ActivityViewHolder createHolderFromView(ViewGroup parent, View view) {
        final ActivityViewHolder holder = new ActivityViewHolder(view);
        View content = view.findViewById(R.id.content);
        (content != null ? content : view).setOnClickListener(v -> {
            int position = host != null ? host.toDataPosition(holder.getAdapterPosition()) : holder.getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                new ClickActionListener(27, this, getItem(position)).onClick(v);
            }
        });
        return holder;
    }
}
