/*
 * Sets the adapter's shared viewedCount to 0, redraws the badge on the holder's item view, and
 * returns false so the touch is not consumed and the list still scrolls.
 */
package activity.feed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Resets the new stories counter when the top stories list is touched.
 */

public final class TopStoriesTouchListener implements View.OnTouchListener {
    public final TopStoriesAdapter parentAdapter;
    public final TopStoriesAdapter.TopStoriesViewHolder viewHolder;

    public TopStoriesTouchListener(TopStoriesAdapter parentAdapter, TopStoriesAdapter.TopStoriesViewHolder viewHolder) {
        this.parentAdapter = parentAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        parentAdapter.viewedCount = 0;
        app.ui2.ViewHolderHelper.showBadge(parentAdapter.viewedCount, viewHolder.itemView, false);
        return false;
    }
};
