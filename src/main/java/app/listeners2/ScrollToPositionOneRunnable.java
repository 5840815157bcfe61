/*
 * When run, smooth-scrolls the host activity's list view to position 1, the second row, because
 * positions count from 0.
 */
package app.listeners2;

import com.soltator.activities.WineListScanActivity;

public final class ScrollToPositionOneRunnable implements Runnable {
    public final WineListScanActivity host;

    public ScrollToPositionOneRunnable(WineListScanActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.listView.smoothScrollToPosition(1);
    }
}
