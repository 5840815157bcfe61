package events;

/**
 * A label scan (by local id) changed.
 */
public class LabelScanChangedEvent {
    public final long localLabelId;

    public LabelScanChangedEvent(long localLabelId) {
        this.localLabelId = localLabelId;
    }
}
