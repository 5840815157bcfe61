package app.paymentmethods;

import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.Payment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.payment.PaymentStandIn;

import org.greenrobot.eventbus.EventBus;

import app.events.PurchaseOrderEvent;
import payment.PaymentMethod;

/**
 * Google Pay, through the payment stand-in: its sheet pays with a card that Stripe turns into a
 * token, and the order goes out as a purchase-order event (as ActionRunnable case 4 posts it).
 */
public final class GooglePayMethod extends PaymentMethod {

    @Override
    public String getName() {
        return "Google Pay";
    }

    /** The payment data of a Google Pay answer: none, as the sheet answers through the stand-in. */
    public static Object fromIntent(Intent intent) {
        return null;
    }

    /** Makes room in the order for the card that Google Pay returned. */
    public void applyPaymentMethod(GooglePaymentMethod method, PurchaseOrderBody body) {
        if (body.payment == null) {
            body.payment = new Payment();
        }
    }

    @Override
    public void checkout(final OrderSummaryBaseActivity activity, final PaymentMethodCheckoutListener checkoutListener) {
        PaymentStandIn.confirmCardPayment(null, new PaymentStandIn.Answer() {
            @Override
            public void onPaid(String paymentId) {
                PurchaseOrderBody body = prepareOrder();
                body.payment.stripe_token = paymentId;
                EventBus.getDefault().post(new PurchaseOrderEvent(merchantId, body));
            }

            @Override
            public void onRefused(String message) {
                activity.showErrorAlert(message);
                checkoutListener.onError();
            }
        });
    }
}
