package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ReviewHostActivity;

import app.runnables2.DispatchRunnable;

/**
 * Watches the review screen's scrolling until the taste summary has come far enough into view;
 * DispatchRunnable 13 checks that, then removes this listener and scrolls to the target.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ReviewHostActivity activity;

    public ScrollListener(ReviewHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        new DispatchRunnable(13, activity, this).run();
    }
}
