package app.paymentmethods;

import android.content.Intent;

import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.Payment;
import com.soltator.jsonModels.PurchaseOrderBody;

import payment.PaymentMethod;

/**
 * Google Pay. Google Pay is not available to this program, so no payment data ever comes back.
 */
public final class GooglePayMethod extends PaymentMethod {

    @Override
    public String getName() {
        return "Google Pay";
    }

    /** The payment data of a Google Pay answer: none, as Google Pay is not available. */
    public static Object fromIntent(Intent intent) {
        return null;
    }

    /** Makes room in the order for the card that Google Pay returned. */
    public void applyPaymentMethod(GooglePaymentMethod method, PurchaseOrderBody body) {
        if (body.payment == null) {
            body.payment = new Payment();
        }
    }
}
