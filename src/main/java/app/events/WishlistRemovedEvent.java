package app.events;

/**
 * A vintage was removed from the wishlist.
 */
public class WishlistRemovedEvent {
}
