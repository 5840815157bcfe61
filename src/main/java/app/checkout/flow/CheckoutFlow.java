/*
 * Holds static checkout steps around the payment, reached through a singleton INSTANCE that has no
 * state of its own. The Google Pay check reports readiness through a callback with two outcomes.
 * markOrderPlaced bumps the signed-in user's purchase order count, which isExistingCustomer reads
 * through CustomerStatus. Both submitOrder overloads go straight to the confirmation screen.
 * handleReturn treats coming back from the payment page as a refusal: loading is hidden, the
 * payment state reset and an error dialog shown.
 */
package app.checkout.flow;

import android.app.Activity;
import android.content.Intent;

import com.soltator.checkout.R;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.payment.PaymentStandIn;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.auth.AuthManager;
import app.checkout.CustomerStatus;
import app.clicks.CheckoutReviewOrderActivity;
import app.payment.PaymentMethod2;
import search.AddressData;

/**
 * The checkout flow around the payment: whether Google Pay can pay (the payment stand-in), and the
 * placed order's confirmation.
 */
public final class CheckoutFlow {

    public static final CheckoutFlow INSTANCE = new CheckoutFlow();

    public interface CheckoutFlowCallback {
        void onSuccess();

        void onFailure();
    }

    private CheckoutFlow() {
    }

    public static CheckoutFlow getInstance() {
        return INSTANCE;
    }

    // Google Pay is offered only for a cart that has a shipping country (inferred)
    public static boolean isSupported(String shippingCountry) {
        // A null or empty country gives false; any non-empty code, e.g. "fr", gives true.
        return shippingCountry != null && !shippingCountry.isEmpty();
    }

    // Google Pay answers whether it can pay here
    public static void checkReadyToPay(Activity activity, CheckoutFlowCallback callback) {
        // Without a callback there is nothing to report to, so readiness is not checked at all.
        if (callback == null) {
            return;
        }
        if (PaymentStandIn.isGooglePayReady()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public static boolean isExistingCustomer() {
        return CustomerStatus.isExistingCustomer();
    }

    // The user counts as an existing customer from the first placed order on
    public static void markOrderPlaced(CartBackend cart, boolean googlePayEnabled) {
        User user = AuthManager.getCurrentUser();
        if (user != null) {
            Integer count = user.getPurchase_order_count();
            // A null count becomes 1, otherwise one is added (e.g. 2 becomes 3), so
            // isExistingCustomer returns true after the first order.
            user.setPurchase_order_count(count == null ? 1 : count + 1);
        }
    }

    /**
     * Both overloads, one with a String order id and one with a long, lead to the same
     * confirmation step.
     */
    public static void submitOrder(CheckoutReviewOrderActivity activity, CartBackend cart, PurchaseOrderBody body,
                                   PurchaseOrderFull purchaseOrder, PaymentMethod2 paymentMethod, long cartId,
                                   AddressData addressData, AddressFormat addressFormat, String orderId,
                                   boolean requestBody, boolean stopOnFailure) {
        showConfirmation(activity, cart, purchaseOrder, cartId, addressData, addressFormat);
    }

    public static void submitOrder(CheckoutReviewOrderActivity activity, CartBackend cart, PurchaseOrderBody body,
                                   PurchaseOrderFull purchaseOrder, PaymentMethod2 paymentMethod, long cartId,
                                   AddressData addressData, AddressFormat addressFormat, long orderId,
                                   boolean requestBody, boolean stopOnFailure) {
        showConfirmation(activity, cart, purchaseOrder, cartId, addressData, addressFormat);
    }

    // The placed order opens its confirmation, which empties its cart; the checkout closes
    private static void showConfirmation(CheckoutReviewOrderActivity activity, CartBackend cart, PurchaseOrderFull purchaseOrder,
                                         long cartId, AddressData addressData, AddressFormat addressFormat) {
        // Loading is hidden first so the review screen is not left showing its progress behind the
        // new screen.
        activity.hideLoading();
        Intent intent = new Intent();
        // The confirmation screen is named by a class name string and reads the order, cart id,
        // cart, address data and address format from these extras.
        intent.setClassName(activity, "com.soltator.checkout.activities.OrderConfirmationActivity");
        intent.putExtra("purchase_order_full", purchaseOrder);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_CART_BACKEND", cart);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);
        activity.startActivity(intent);
        // Finishing after the transition drops the review screen from the back stack, so going
        // back from the confirmation does not return to checkout.
        activity.supportFinishAfterTransition();
    }

    // Coming back from the payment confirmation page: the payment was not made
    public static void handleReturn(CheckoutReviewOrderActivity activity) {
        refusePayment(activity);
    }

    private static void refusePayment(CheckoutReviewOrderActivity activity) {
        activity.hideLoading();
        activity.resetPaymentState();
        app.ui2.ErrorDialogHelper.showError(activity, R.string.oops_error);
    }
}
