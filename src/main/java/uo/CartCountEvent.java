package uo;

/**
 * The number of items in the user's carts.
 */
public class CartCountEvent {
    public final int count;

    public CartCountEvent(int count) {
        this.count = count;
    }
}
