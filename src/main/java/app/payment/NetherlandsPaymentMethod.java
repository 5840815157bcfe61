package app.payment;

/**
 * The Dutch bank payment (offered when the shop country is "nl"); it never completes here.
 */
public final class NetherlandsPaymentMethod extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_ideal;
    }

    @Override
    public String getName() {
        return "iDEAL";
    }
}
