package app.events;

import com.soltator.jsonModels.PurchaseOrderBody;

/**
 * A purchase order is ready to be placed for the cart.
 */
public class PurchaseOrderEvent {
    public final Long cartId;
    public final PurchaseOrderBody purchaseOrderBody;

    public PurchaseOrderEvent(Long cartId, PurchaseOrderBody purchaseOrderBody) {
        this.cartId = cartId;
        this.purchaseOrderBody = purchaseOrderBody;
    }
}
