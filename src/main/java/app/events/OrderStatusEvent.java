package app.events;

import com.soltator.jsonModels.Status;

/**
 * The status of a purchase order, as the server reported it.
 */
public class OrderStatusEvent {
    public final Status status;
    public final String purchaseId;

    public OrderStatusEvent(Status status, String purchaseId) {
        this.status = status;
        this.purchaseId = purchaseId;
    }
}
