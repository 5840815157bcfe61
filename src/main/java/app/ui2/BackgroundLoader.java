/*
 * Opens a search socket from the user session for the given lifecycle owner, then starts a new
 * thread running a DispatchRunnable built from this loader. The one listener is kept in both
 * listener fields, and the one socket in both socket fields.
 */
package app.ui2;

import app.session.UserSession;
import app.session.WebSocketSearchApi;
import app.ui.WineTipsListener;
import androidx.lifecycle.LifecycleOwner;

public final class BackgroundLoader {

    public static final int INITIAL_VALUE = 0;
    public final BackgroundListener callback;
    public WebSocketSearchApi loader;
    // The same socket and callback under the names the search sender uses
    public WebSocketSearchApi socket;
    public final BackgroundListener listener;
    public static final int count = INITIAL_VALUE;

    public interface BackgroundListener {
        void onSearchFailed();
    }

    /**
     * The WineTipsListener is stored in BackgroundListener fields, so it must be a subtype of
     * BackgroundListener.
     */
    public BackgroundLoader(WineTipsListener callback, LifecycleOwner lifecycle) {
        this.callback = callback;
        this.listener = callback;
        loader = UserSession.getInstance().createSearchSocket(null, lifecycle);
        socket = loader;
        // All fields are assigned before start(), and Thread.start makes those writes visible to
        // the new thread.
        Thread loaderThread = new Thread(new DispatchRunnable(this, 0));
        loaderThread.start();
    }
}
