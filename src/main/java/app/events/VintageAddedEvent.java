package app.events;

/**
 * A user vintage (by local id) was added or stored.
 */
public class VintageAddedEvent {
    public final Long localId;

    public VintageAddedEvent(Long localId) {
        this.localId = localId;
    }
}
