package app.payment;

import android.content.Intent;
import android.net.Uri;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;

/**
 * A way to pay for a cart, one row of the checkout's payment list. Payment services are not part
 * of this program: no method completes a payment, so every attempt ends unpaid (onError).
 */
public abstract class PaymentMethod2 {
    public boolean selected;
    public CartBackend cart;
    public PurchaseOrderBody orderBody = new PurchaseOrderBody();
    public BigDecimal seenTotal;
    public Coupon coupon;
    public String reference;
    public Long merchantId;
    public String payConfirmUrl;
    public PaymentMethodSelectionListener listener;
    // The method's title in the payment list and on the continue button
    public int titleRes = soltator.web.app.R.string.payment_method_default;

    /** The label of the method's row. */
    public abstract String getName();

    /** The payment reference of a cart's order. */
    public static String referenceFor(Long cartId) {
        return "cart-" + cartId;
    }

    public void setAmounts(BigDecimal total, Coupon coupon, String reference, Long cartId) {
        this.seenTotal = total;
        this.coupon = coupon;
        this.reference = reference;
        this.merchantId = cartId;
        orderBody.seen_total = total;
        orderBody.coupon_code = coupon != null ? coupon.code : "";
    }

    /** Binds the method to the cart and address form; the listener hears of later selections. */
    public void bind(CartBackend cart, AddressFormat addressFormat, PaymentMethodSelectionListener listener) {
        this.cart = cart;
        this.listener = listener;
    }

    /** The answer of the payment screen: the payment was not made. */
    public void handleResult(Intent intent) {
        refuse();
    }

    /** The return from an outside payment page: the payment was not made. */
    public void onDeepLink(Uri uri, PurchaseOrderFull order) {
        refuse();
    }

    public final void refuse() {
        if (listener instanceof PaymentMethodCheckoutListener) {
            ((PaymentMethodCheckoutListener) listener).onError();
        }
    }

    public interface PaymentMethodSelectionListener {
        void onPaymentMethodSelected(PaymentMethod2 paymentMethod, boolean isNewCard);
    }

    /** The checkout screen's side of the selection (the same call as above). */
    public interface PaymentSelectionListener extends PaymentMethodSelectionListener {
    }

    public interface PaymentMethodCheckoutListener {
        void onPurchaseOrderReady(PurchaseOrderBody purchaseOrderBody);

        void onError();
    }
}
