package events;

/**
 * Reordering failed; hasInventory tells whether the named vintage is still sold.
 */
public class ReorderFailedEvent {
    public final boolean hasInventory;
    public final String vintageName;

    public ReorderFailedEvent(boolean hasInventory, String vintageName) {
        this.hasInventory = hasInventory;
        this.vintageName = vintageName;
    }
}
