package scan;

import com.soltator.activities.WineListScanActivity;

/** Once the preview has its final size, puts the list at the given row (0: the preview). */
public final class PreviewReadyRunnable implements Runnable {
    private final WineListScanActivity activity;
    private final int position;

    public PreviewReadyRunnable(WineListScanActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.setSelection(position);
        }
    }
}
