package events;

/**
 * A label scan (by local id) was matched, possibly with low confidence.
 */
public class LabelScanMatchedEvent {
    public final long localLabelId;
    public final boolean lowConfidence;

    public LabelScanMatchedEvent(long localLabelId, boolean lowConfidence) {
        this.localLabelId = localLabelId;
        this.lowConfidence = lowConfidence;
    }
}
