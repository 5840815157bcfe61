package app.bridge;

import app.checkout.LegalTermsHelper;
import app.clicks.CheckoutReviewOrderActivity;
import app.payment.PaymentMethod2;

/**
 * Hands a chosen payment method on to the checkout; {@code kind} selects the step. Kind 6: once
 * the legal terms are accepted, the method pays on the review-order screen and hands the order on
 * (CheckoutReviewOrderActivity.PurchaseOrderListener).
 */
public final class PaymentBridge implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PaymentBridge(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 6) {
            final CheckoutReviewOrderActivity activity = (CheckoutReviewOrderActivity) target;
            final PaymentMethod2 method = (PaymentMethod2) argument;
            LegalTermsHelper.checkLegalAccepted(activity.footerContainer,
                    () -> method.checkout(activity, new CheckoutReviewOrderActivity.PurchaseOrderListener(activity)));
        }
    }
}
