package app.events;

/**
 * Posted when a shipping link of an order is tapped.
 */
public class OrderHistoryLinkEvent {
    public final String url;

    public OrderHistoryLinkEvent(String url) {
        this.url = url;
    }
}
