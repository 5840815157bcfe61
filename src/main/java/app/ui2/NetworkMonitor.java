package app.ui2;

import app.util.NetworkUtils;

/** The screen's view of the connection: whether it is up, and the offline message. */
public final class NetworkMonitor {

    /**
     * Whether the screen watches the connection for its next page: started when a page of results
     * has come in, stopped when a search fails.
     */
    public boolean watching;

    public void start() {
        watching = true;
    }

    public void stop() {
        watching = false;
    }

    public boolean isAvailable() {
        return NetworkUtils.isOnline();
    }

    public void notifyOffline() {
        NetworkUtils.showOfflineMessage();
    }
}
