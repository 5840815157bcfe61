/*
 * Carries the source that asked for checkout prices, and whether the purchase was international,
 * when loading those prices failed.
 */
package events;

/**
 * Loading the checkout prices failed.
 */
public class CheckoutPricesFailedEvent {
    public final String source;
    public final boolean internationalPurchase;

    public CheckoutPricesFailedEvent(String source, boolean internationalPurchase) {
        this.source = source;
        this.internationalPurchase = internationalPurchase;
    }
}
