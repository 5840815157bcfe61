package events;

/**
 * An order (by purchase order id) changed.
 */
public class WineClubPreferencesAdapter {
    public final String purchaseOrderId;

    public WineClubPreferencesAdapter(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }
}
