package app.ui2;

import app.util.NetworkUtils;

/** The screen's view of the connection: whether it is up, and the offline message. */
public final class NetworkMonitor {

    public boolean isAvailable() {
        return NetworkUtils.isOnline();
    }

    public void notifyOffline() {
        NetworkUtils.showOfflineMessage();
    }
}
