package app.paymentmethods;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.payment.PaymentMethod2;

/**
 * Payment by card. Binding it selects it in the list; the card payment itself is not made here.
 */
public final class CardPaymentSource extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_card;
    }

    // The order returned by the address screens
    public PurchaseOrderBody purchaseOrder;

    @Override
    public String getName() {
        return "Credit card";
    }

    @Override
    public void bind(CartBackend cart, AddressFormat addressFormat, PaymentMethodSelectionListener listener) {
        super.bind(cart, addressFormat, listener);
        // No card is saved, so the selection goes to the first method of the list.
        if (listener != null) {
            listener.onPaymentMethodSelected(this, false);
        }
    }
}
