package events;

/**
 * The wishlist changed.
 */
public class WishlistChangedEvent {
}
