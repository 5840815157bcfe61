package app.events;

/**
 * Posted when an item of a list is picked.
 */
public class ItemSelectedEvent {
    public final Object item;

    public ItemSelectedEvent(Object item) {
        this.item = item;
    }
}
