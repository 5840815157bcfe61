package payment;

/** The addresses the payment provider sends the buyer back to. */
public final class PaymentUrls {
    private static final String CONFIRM_URL = "https://www.shop.example/checkout/confirm?cart_id=";

    private PaymentUrls() {
    }

    /** Where a cart's payment returns once it is confirmed (inferred from pay_confirm_url). */
    public static String confirmUrl(Long cartId) {
        return CONFIRM_URL + cartId;
    }
}
