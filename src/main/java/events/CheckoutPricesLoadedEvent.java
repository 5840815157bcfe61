package events;

import java.util.ArrayList;

/**
 * The checkout prices were loaded: the priced items and the ids of the items that failed.
 */
public class CheckoutPricesLoadedEvent {
    public final ArrayList<Item> items;
    public final ArrayList<Long> failedItems;

    public CheckoutPricesLoadedEvent(ArrayList<Item> items, ArrayList<Long> failedItems) {
        this.items = items;
        this.failedItems = failedItems;
    }

    public static class Item {
        public final long id; // the vintage id
        public final int bottleCount;
        public final String receipt;
        public final long priceId;
        public Item(long vintageId, int bottleCount, String receipt, long priceId) {
            this.id = vintageId;
            this.bottleCount = bottleCount;
            this.receipt = receipt;
            this.priceId = priceId;
        }
    }
}
