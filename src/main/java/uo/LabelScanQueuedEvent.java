package uo;

/**
 * A label scan (by local id) was queued for upload.
 */
public class LabelScanQueuedEvent {
    public final Long labelScanId;

    public LabelScanQueuedEvent(Long labelScanId) {
        this.labelScanId = labelScanId;
    }
}
