package scan;

import com.soltator.activities.WineListScanActivity;

/** After the "enable location services" prompt is set, scrolls it into view. */
public final class LocationPromptRunnable implements Runnable {
    private final WineListScanActivity activity;

    public LocationPromptRunnable(WineListScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The prompt is in the nearby-places header, the last header row.
        activity.listView.smoothScrollToPosition(Math.max(0, activity.listView.getHeaderViewsCount() - 1));
    }
}
