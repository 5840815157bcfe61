/*
 * Confirms a purchase order when the dialog button is pressed. It fills the order body with the
 * cart's current total and a confirmation URL built from the cart's id, passes the body to the
 * listener under the stored cartId, and then cancels the dialog.
 */
package app.ui2;

import android.content.DialogInterface;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import payment.PaymentUrls;

public final class PurchaseOrderConfirmListener implements DialogInterface.OnClickListener {
    public final PurchaseOrderBody orderBody;
    public final CartBackend cart;
    public final CartRepository.PurchaseOrderListener orderListener;
    public final long cartId;

    public PurchaseOrderConfirmListener(PurchaseOrderBody orderBody, CartBackend cart, CartRepository.PurchaseOrderListener orderListener, long cartId) {
        this.orderBody = orderBody;
        this.cart = cart;
        this.orderListener = orderListener;
        this.cartId = cartId;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // The body object is changed in place, so any other holder of orderBody sees these two
        // fields set.
        orderBody.seen_total = cart.total_amount;
        orderBody.pay_confirm_url = PaymentUrls.confirmUrl(cart.id);
        // The listener receives the cartId field, not cart.id. The two are separate constructor
        // arguments.
        orderListener.onPurchaseOrder(cartId, orderBody);

        dialog.cancel();
    }
}
