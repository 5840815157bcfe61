package app.payment;

import android.content.Intent;
import android.net.Uri;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.Payment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.payment.PaymentStandIn;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;

import app.events.OrderStatusEvent;

/**
 * A way to pay for a cart, one row of the checkout's payment list. The payment services (Stripe,
 * Google Pay) are reached through the payment stand-in (com.soltator.payment.PaymentStandIn).
 */
public abstract class PaymentMethod2 {
    public boolean selected;
    public CartBackend cart;
    public PurchaseOrderBody orderBody = new PurchaseOrderBody();
    public BigDecimal seenTotal;
    public Coupon coupon;
    public String reference;
    public Long merchantId;
    // The app's return link, which the payment page opens when it is done (onDeepLink)
    public String payConfirmUrl = "vivinopayment2://payment";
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

    /**
     * Pays for the cart: the order goes to the server, whose confirmation page takes the payment
     * and returns through the app's link (onDeepLink).
     */
    public void checkout(OrderSummaryBaseActivity activity, PaymentMethodCheckoutListener checkoutListener) {
        checkoutListener.onPurchaseOrderReady(prepareOrder());
    }

    /** The order body with this method's total, coupon and return link. */
    public PurchaseOrderBody prepareOrder() {
        if (orderBody.payment == null) {
            orderBody.payment = new Payment();
        }
        if (orderBody.shipping == null) {
            orderBody.shipping = new Shipping();
        }
        orderBody.pay_confirm_url = payConfirmUrl;
        return orderBody;
    }

    /** The answer of the payment screen: the payment was not made. */
    public void handleResult(Intent intent) {
        refuse();
    }

    /**
     * The return from the payment's confirmation page: Stripe tells whether the payment was
     * authenticated, and the order's status goes to the checkout screen.
     */
    public void onDeepLink(Uri uri, PurchaseOrderFull order) {
        final String orderId = order != null ? String.valueOf(order.id) : null;
        PaymentStandIn.confirmAuthentication(orderId, new PaymentStandIn.Answer() {
            @Override
            public void onPaid(String paymentId) {
                orderStatus(Status.Confirmed, orderId);
            }

            @Override
            public void onRefused(String message) {
                orderStatus(Status.Unknown, orderId);
            }
        });
    }

    /** Tells the checkout screen the order's status, as the order workers post it. */
    public final void orderStatus(Status status, String orderId) {
        if (listener instanceof OrderSummaryBaseActivity) {
            ((OrderSummaryBaseActivity) listener).onEventMainThread(new OrderStatusEvent(status, orderId));
        }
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
