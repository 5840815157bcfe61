package payment;

import app.checkout.flow.CheckoutFlow;
import app.payment.PaymentMethod2;

/**
 * A way to pay whose order body goes out as a purchase-order event (Google Pay's card source).
 * Payment services are not part of this program (see PaymentMethod2).
 */
public abstract class PaymentMethod extends PaymentMethod2 {
    // The plain card checkout: it runs without the Google Pay flow (inferred from the mixed-case
    // checkout button, which passes it with Google Pay unavailable)
    public static final CheckoutFlow CREDIT_CARD = null;
}
