package app.paymentmethods;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.payment.PaymentStandIn;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.stripe.android.model.PaymentMethodCreateParams;

import app.checkout.ActionClickListener;
import app.payment.PaymentMethod2;

/**
 * Payment by card. The card is entered on the billing screen; placing the order confirms the
 * card payment with Stripe, and only a paid answer sends the order with the card's token.
 */
public final class CardPaymentSource extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_card;
    }

    // The order returned by the address screens
    public PurchaseOrderBody purchaseOrder;
    // The card entered on the billing screen
    public PaymentMethodCreateParams.Card card;

    @Override
    public String getName() {
        return "Credit card";
    }

    @Override
    public void bind(CartBackend cart, AddressFormat addressFormat, PaymentMethodSelectionListener listener) {
        super.bind(cart, addressFormat, listener);
        // Selected in the list; with an entered card the order can be placed
        if (listener != null) {
            listener.onPaymentMethodSelected(this, card != null);
        }
    }

    @Override
    public void checkout(final OrderSummaryBaseActivity activity, final PaymentMethodCheckoutListener checkoutListener) {
        if (card == null) {
            // No card yet: the billing screen takes it (the payment row's action)
            new ActionClickListener(activity.viewHolder, 0).onClick(null);
            return;
        }
        activity.showLoading();
        PaymentStandIn.confirmCardPayment(PaymentMethodCreateParams.create(card), new PaymentStandIn.Answer() {
            @Override
            public void onPaid(String paymentId) {
                PurchaseOrderBody body = prepareOrder();
                body.payment.stripe_token = paymentId;
                checkoutListener.onPurchaseOrderReady(body);
            }

            @Override
            public void onRefused(String message) {
                activity.hideLoading();
                activity.showErrorAlert(message);
                checkoutListener.onError();
            }
        });
    }
}
