/*
 * Adapts a Picasso load callback so that the same runnable runs on the TopListsDetailsActivity's
 * UI thread whether the image loads or fails. The exception from a failed load is not inspected.
 */
package app.listeners2;

import runnables.DispatchRunnable;
import com.soltator.activities.TopListsDetailsActivity;
import com.squareup.picasso.Callback;

public final class RunOnUiCallback implements Callback {
    public final TopListsDetailsActivity activity;
    public final Runnable callback;

    public RunOnUiCallback(TopListsDetailsActivity topListsDetailsActivity, DispatchRunnable runnable) {
        this.activity = topListsDetailsActivity;
        this.callback = runnable;
    }

    @Override
    public final void onError(Exception exc) {
        this.activity.runOnUiThread(this.callback);
    }

    @Override
    public final void onSuccess() {
        this.activity.runOnUiThread(this.callback);
    }
}
