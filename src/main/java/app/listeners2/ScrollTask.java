/*
 * Runnable with two jobs chosen by taskId: 0 scrolls the review list to the adapter position of
 * the activity's scroll target, and any other value rebuilds the cached band result from bandKey
 * and reloads the request with it.
 */
package app.listeners2;

import com.soltator.activities.ReviewHostActivity;

import app.cache.BandResultCache;

public final class ScrollTask implements Runnable {
    public final int taskId;

    public final ReviewHostActivity activity;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                activity.binding.recyclerView.scrollToPosition(activity.reviewAdapter.getPosition(activity.scrollTarget, 0));
                break;
            }
            default: {
                activity.request.cachedResult = BandResultCache.build(activity.bandKey);
                activity.load(activity.request);
            }
        }
    }

    public ScrollTask(ReviewHostActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
}
