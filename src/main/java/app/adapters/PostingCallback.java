/*
 * Passes a CartFragment's successful results to its RecyclerView. It posts a SwitchRunnable
 * carrying this callback and the result array to the view's queue, so the result is handled on a
 * later pass of the UI thread. Errors are ignored.
 */
package app.adapters;

import android.view.View;

import app.callbacks.ResultCallback;
import runnables.SwitchRunnable;

public final class PostingCallback implements ResultCallback {

    public final CartFragment host;

    public PostingCallback(CartFragment homeFeedAdapter) {
        this.host = homeFeedAdapter;
    }

    @Override
    public final void onSuccess(Object... objArr) {
        View view;
        view = this.host.recyclerView;
        // With no list view, the result is dropped rather than queued.
        if (view != null) {
            view.post(new SwitchRunnable(27, this, objArr));
        }
    }

    /** Hands one result on as onSuccess does. */
    public final void post(Object result) {
        onSuccess(result);
    }

    @Override
    public final void onError() {
    }
}
