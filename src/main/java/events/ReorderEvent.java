package events;

import java.util.ArrayList;

/**
 * The wines of an earlier order to put in the cart again, and the vintages that are no longer sold.
 */
public class ReorderEvent {
    public final ArrayList<ReorderItem> availableWines;
    public final ArrayList<Long> unavailableVintages;

    public ReorderEvent(ArrayList<ReorderItem> availableWines, ArrayList<Long> unavailableVintages) {
        this.availableWines = availableWines;
        this.unavailableVintages = unavailableVintages;
    }

    public static class ReorderItem {
        public final long seenVintageId;
        public final long priceId;
        public final int bottleCount;
        public final String source;
        public ReorderItem(long seenVintageId, long priceId, int bottleCount, String source) {
            this.seenVintageId = seenVintageId;
            this.priceId = priceId;
            this.bottleCount = bottleCount;
            this.source = source;
        }
    }
}
