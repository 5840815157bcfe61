/*
 * When run, smooth-scrolls the host activity's list view to position 3, the fourth row, because
 * positions count from 0.
 */
package app.listeners2;

import com.soltator.activities.WineListScanActivity;

public final class ScrollToPositionThreeRunnable implements Runnable {
    public final WineListScanActivity host;

    public ScrollToPositionThreeRunnable(WineListScanActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.listView.smoothScrollToPosition(3);
    }
}
