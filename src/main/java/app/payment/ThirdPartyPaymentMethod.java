package app.payment;

/**
 * Payment on an outside provider's page, which returns through a deep link; it never completes
 * here.
 */
public final class ThirdPartyPaymentMethod extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_other;
    }

    @Override
    public String getName() {
        return "Other payment methods";
    }
}
