package events;

/**
 * An item of a list (by remote id, with its local id) changed its value (e.g. wishlisted).
 */
public class ListItemUpdatedEvent {
    public final Long itemId;
    public final long localId;
    public final boolean value;

    public ListItemUpdatedEvent(Long itemId, long localId, boolean value) {
        this.itemId = itemId;
        this.localId = localId;
        this.value = value;
    }
}
