package app.shop;

import java.util.ArrayList;
import java.util.List;

/** Results of shop requests. */
public final class ShopResult {
    private ShopResult() {
    }

    /** The sellers' offers for a wine, with the summary shown for them. */
    public static class Offers extends ShopPrices.Summary {
        public List<Object> offers = new ArrayList<>();
    }
}
