package app.events;

/**
 * Asks the cart to set an item's quantity, with or without a message to the user.
 */
public class CartSyncEvent {
    public final long itemId;
    public final int quantity;
    public final boolean showMessage;

    public CartSyncEvent(long itemId, int quantity, boolean showMessage) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.showMessage = showMessage;
    }
}
