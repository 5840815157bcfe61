package uo;

/**
 * The number of unread notifications (-1 when unknown).
 */
public class UnreadCountEvent {
    public final long count;

    public UnreadCountEvent(long count) {
        this.count = count;
    }
}
