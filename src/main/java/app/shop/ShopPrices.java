package app.shop;

/** Prices of a wine in the shop. */
public final class ShopPrices {
    private ShopPrices() {
    }

    /** What the buying alternative shows: the price, the stock and the shipping. */
    public static class Summary {
        public Object price;
        public Object stock;
        public Object shipping;
    }
}
