package events;

/**
 * Asks for a cart job to be queued with these four values, in order.
 */
public class CartEvent {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CartEvent(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
