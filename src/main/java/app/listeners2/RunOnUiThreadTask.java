/*
 * A timer task that, each time its Timer fires, posts the stored runnable to the top-lists
 * screen's UI thread instead of running it on the timer thread.
 */
package app.listeners2;

import com.soltator.activities.TopListsDetailsActivity;

import runnables.DispatchRunnable;

import java.util.TimerTask;

public final class RunOnUiThreadTask extends TimerTask {
    public final TopListsDetailsActivity activity;
    public final Runnable task;

    public RunOnUiThreadTask(TopListsDetailsActivity activity, DispatchRunnable task) {
        super();
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(this.task);
    }
}
