package app.jobs;

/**
 * Shared state of the label-scan upload queue: the tag its queued jobs carry and the time of the
 * last upload.
 */
public final class CartHost {

    public static final String TAG = "label_scan_upload";

    public static volatile long lastUploadTime = 0L;

    private CartHost() {
    }
}
