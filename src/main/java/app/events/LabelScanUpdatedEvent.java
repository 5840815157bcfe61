package app.events;

/**
 * A label scan (by local id) was updated.
 */
public class LabelScanUpdatedEvent {
    public final Long labelScanId;

    public LabelScanUpdatedEvent(Long labelScanId) {
        this.labelScanId = labelScanId;
    }
}
