/*
 * When run, smoothly scrolls the review host's RecyclerView to the adapter position captured at
 * construction. The scroll is animated rather than an immediate jump.
 */
package app.listeners2;

import com.soltator.activities.ReviewHostActivity;

public final class ScrollToPositionRunnable implements Runnable {
    public final ReviewHostActivity activity;
    public final int position;

    public ScrollToPositionRunnable(ReviewHostActivity reviewHostActivity, int position) {
        this.activity = reviewHostActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        ReviewHostActivity reviewHostActivity = this.activity;
        int position = this.position;
        reviewHostActivity.binding.recyclerView.smoothScrollToPosition(position);
    }
}
