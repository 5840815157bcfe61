package scan;

import com.soltator.activities.WineListScanActivity;

/** After the nearby places are listed, scrolls down to the first of them. */
public final class NearbyPlacesRunnable implements Runnable {
    private final WineListScanActivity activity;

    public NearbyPlacesRunnable(WineListScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The places follow the list's header rows (the preview and the nearby-places header).
        activity.listView.smoothScrollToPosition(activity.listView.getHeaderViewsCount());
    }
}
