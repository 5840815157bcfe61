/*
 * Receives search socket results for a BackgroundLoader and forwards them to the loader's
 * callback, treating it as a WineTipsListener. A missing or empty user list, or an error, shows
 * the no-results state. Found users are posted to the hosting activity's UI thread through the
 * DispatchRunnable from the runnables2 package, and are dropped when the activity is gone or
 * finishing.
 */
package app.ui2;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import app.runnables2.DispatchRunnable;
import app.socket.SearchSocket;
import app.ui.WineTipsListener;

public final class SearchCallback implements SearchSocket.Listener {

    /**
     * The loader whose callback receives the results.
     */
    public final BackgroundLoader host;

    /**
     * Constructor.
     *
     * @param host the loader whose callback receives the results.
     */
    public SearchCallback(BackgroundLoader host) {
        this.host = host;
    }

    @Override
    public void onResult(Object value) {
        // The listener signature takes Object, so any payload of another type throws
        // ClassCastException here.
        final WebSocketSearchResponse searchReponse = (WebSocketSearchResponse) value;
        int localCount = BackgroundLoader.count;
        // The short-circuit order lets each check assume the objects before it are non-null.
        if (searchReponse == null
                || searchReponse.payload == null
                || searchReponse.payload.users == null
                || searchReponse.payload.users.isEmpty()) {
            ((WineTipsListener) host.callback).showNoResults();
        } else {
            BackgroundLoader.BackgroundListener callback = host.callback;
            List<BasicUser> users = searchReponse.payload.users;
            WineTipsListener listener = (WineTipsListener) callback;
            // Skips posting while the fragment has no activity or the activity is closing, so no
            // UI work targets a dead screen.
            if (listener.outer.getActivity() != null && !listener.outer.getActivity().isFinishing()) {
                listener.outer.getActivity().runOnUiThread(new DispatchRunnable(18, listener, users));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors reach the user only as the no-results state.
        int localCount = BackgroundLoader.count;
        ((WineTipsListener) host.callback).showNoResults();
    }

    @Override
    public void onComplete() {
        int localCount = BackgroundLoader.count;
    }
}
