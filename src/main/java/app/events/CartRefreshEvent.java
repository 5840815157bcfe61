package app.events;

/**
 * Asks the cart screens to show the cart again.
 */
public class CartRefreshEvent {
}
