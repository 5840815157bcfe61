package app.events;

/**
 * Asks the cart to set an item's quantity, with or without a message to the user.
 */
public class CartSyncEvent {
    public final long itemId;
    public final int quantity;
    public final boolean showMessage;
    // Set when posted from the quantity picker: the price the user picked for the vintage.
    public com.soltator.restmanager.vivinomodels.CheckoutPriceBackend checkoutPrice;

    public CartSyncEvent(long itemId, int quantity, boolean showMessage) {
        this.itemId = itemId;
        this.quantity = quantity;
        this.showMessage = showMessage;
    }

    // From the quantity picker: the vintage, its picked price and the new quantity, shown quietly.
    public CartSyncEvent(long vintageId, com.soltator.restmanager.vivinomodels.CheckoutPriceBackend checkoutPrice, int quantity) {
        this(vintageId, quantity, false);
        this.checkoutPrice = checkoutPrice;
    }
}
