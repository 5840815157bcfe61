package app.checkout.flow;

import android.app.Activity;

import com.soltator.checkout.R;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.auth.AuthManager;
import app.checkout.CustomerStatus;
import app.clicks.CheckoutReviewOrderActivity;
import app.payment.PaymentMethod2;
import search.AddressData;

/**
 * The Google Pay checkout flow. Stand-in: payment services are not part of this program, so
 * Google Pay is never ready and every submitted payment is answered as refused.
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
        return shippingCountry != null && !shippingCountry.isEmpty();
    }

    // No payment service: Google Pay is reported as not ready
    public static void checkReadyToPay(Activity activity, CheckoutFlowCallback callback) {
        if (callback != null) {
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
            user.setPurchase_order_count(count == null ? 1 : count + 1);
        }
    }

    public static void submitOrder(CheckoutReviewOrderActivity activity, CartBackend cart, PurchaseOrderBody body,
                                   PurchaseOrderFull purchaseOrder, PaymentMethod2 paymentMethod, long cartId,
                                   AddressData addressData, AddressFormat addressFormat, String orderId,
                                   boolean requestBody, boolean stopOnFailure) {
        refusePayment(activity);
    }

    public static void submitOrder(CheckoutReviewOrderActivity activity, CartBackend cart, PurchaseOrderBody body,
                                   PurchaseOrderFull purchaseOrder, PaymentMethod2 paymentMethod, long cartId,
                                   AddressData addressData, AddressFormat addressFormat, long orderId,
                                   boolean requestBody, boolean stopOnFailure) {
        refusePayment(activity);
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
