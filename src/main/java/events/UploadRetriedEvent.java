package events;

/**
 * The upload of a label scan (by local id) is tried again.
 */
public class UploadRetriedEvent {
    public final Long localLabelId;

    public UploadRetriedEvent(Long localLabelId) {
        this.localLabelId = localLabelId;
    }
}
