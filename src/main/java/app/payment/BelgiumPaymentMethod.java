package app.payment;

/**
 * The Belgian bank card payment (offered when the shop country is "be"); it never completes here.
 */
public final class BelgiumPaymentMethod extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_bancontact;
    }

    @Override
    public String getName() {
        return "Bancontact";
    }
}
