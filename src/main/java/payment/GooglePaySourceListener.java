package payment;

import app.paymentmethods.GooglePayMethod;

/**
 * Hears the card source made from a Google Pay answer and completes the order with it. Google
 * Pay is not available to this program, so no answer comes.
 */
public final class GooglePaySourceListener {
    public final GooglePayMethod googlePayMethod;

    public GooglePaySourceListener(GooglePayMethod googlePayMethod) {
        this.googlePayMethod = googlePayMethod;
    }
}
