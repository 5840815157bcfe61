package app.common;

import app.ui2.PaymentSheet;

/**
 * A screen that owns a web-page sheet (terms of sale, surveys) which others open in it.
 */
public interface CheckoutFragment {
    PaymentSheet getPaymentSheet();
}
