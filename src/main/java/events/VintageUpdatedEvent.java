package events;

/**
 * A vintage (by id) was updated.
 */
public class VintageUpdatedEvent {
    public final Long vintageId;

    public VintageUpdatedEvent(Long vintageId) {
        this.vintageId = vintageId;
    }
}
