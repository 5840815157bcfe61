package events;

/**
 * The upload of a label scan (by id) failed.
 */
public class LabelScanFailedEvent {
    public final Long labelScanId;

    public LabelScanFailedEvent(Long labelScanId) {
        this.labelScanId = labelScanId;
    }
}
