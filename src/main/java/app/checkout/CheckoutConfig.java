package app.checkout;

/**
 * Shop settings sent with wine club requests: region narrows the clubs to a region of the
 * country; null asks for the whole country.
 */
public final class CheckoutConfig {
    public static String region;

    private CheckoutConfig() {
    }
}
