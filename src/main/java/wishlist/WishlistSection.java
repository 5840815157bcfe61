package wishlist;

/** The wishlist band of the market page; its list starts at the first row. */
public final class WishlistSection {
    public static final int DEFAULT_POSITION = 0;

    private WishlistSection() {
    }
}
