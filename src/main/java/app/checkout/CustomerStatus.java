package app.checkout;

import com.soltator.databasemanager.vivinomodels.User;

import app.auth.AuthManager;

/**
 * Whether the signed-in user has bought before (has purchase orders).
 */
public final class CustomerStatus {

    private CustomerStatus() {
    }

    public static boolean isExistingCustomer() {
        User user = AuthManager.getCurrentUser();
        return user != null && user.getPurchase_order_count() != null && user.getPurchase_order_count() > 0;
    }
}
