package app.ui2;

import app.session.UserSession;
import app.session.WebSocketSearchApi;
import app.ui.WineTipsListener;
import androidx.lifecycle.LifecycleOwner;

public final class BackgroundLoader {

    public static final int INITIAL_VALUE = 0;
    public final BackgroundListener callback;
    public WebSocketSearchApi loader;

    public interface BackgroundListener { }

    /**
     * Opens a search socket with no first argument and starts a background thread before the
     * constructor returns.
     */
    public BackgroundLoader(WineTipsListener callback, LifecycleOwner lifecycle) {
        this.callback = callback;
        loader = UserSession.getInstance().createSearchSocket(null, lifecycle);
        Thread loaderThread = new Thread(new BackgroundLoaderRunnable(this, 0));
        loaderThread.start();
    }
}
