/*
 * Runs one data load through a WishlistBandBinder and, when it succeeds, posts a DispatchRunnable
 * built from that same loader onto the fragment's UI thread. run is synchronized, so two threads
 * calling run on the same task take turns through the loadData call.
 */
package app.ui;

import app.soldalin.WishlistBandBinder;
import app.callbacks.LoadCallback;

import java.io.IOException;

public final class DeferredCallbackTask implements Runnable {
    public final ProfileFragment2 fragment;
    public final WishlistBandBinder loader;

    public DeferredCallbackTask(ProfileFragment2 cartHost, WishlistBandBinder wishlistBandBinder) {
        this.fragment = cartHost;
        this.loader = wishlistBandBinder;
    }

    @Override
    public final synchronized void run() {
        try {
            this.loader.loadData(new LoadCallback() {
                @Override
                public final void onSuccess() {
                    // The fragment's activity is checked when the callback fires, because the load
                    // may end after the activity has gone or begun finishing; runOnUiThread moves
                    // the work off whatever thread delivered the callback.
                    if (DeferredCallbackTask.this.fragment.getActivity() != null && !DeferredCallbackTask.this.fragment.getActivity().isFinishing()) {
                        DeferredCallbackTask.this.fragment.getActivity().runOnUiThread(new androidx.compose.ui.platform.DispatchRunnable(DeferredCallbackTask.this.loader, 25));
                    }
                }

                @Override
                public final void onError() {
                }
            });
        } catch (IOException ignored) {
        }
    }
}
