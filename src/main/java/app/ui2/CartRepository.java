package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.runnables2.SwitchRunnable;
import app.session.UserSession;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The user's shopping carts as the server last sent them, kept for the session (one cart per
 * merchant), with the address formats and shipping countries the cart screens look up.
 */
public final class CartRepository {

    public static final ArrayList<CartBackend> carts = new ArrayList<>();

    // Address format per country code, filled by fetchAddressFormat
    public static final HashMap<String, AddressFormat> addressFormats = new HashMap<>();

    // The countries each cart's merchant ships to, by cart id
    public static final HashMap<Long, List<String>> shippingCountries = new HashMap<>();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CartRepository() {
    }

    public static CartBackend getCart(long cartId) {
        synchronized (carts) {
            for (CartBackend cart : carts) {
                if (cart.id != null && cart.id == cartId) {
                    return cart;
                }
            }
        }
        return null;
    }

    /**
     * The stored cart with this id; a cart that is no longer stored (gone on the server) stands as
     * an empty cart that can't be checked out.
     */
    public static CartBackend validateCart(long cartId) {
        CartBackend cart = getCart(cartId);
        if (cart == null) {
            cart = new CartBackend();
            cart.id = cartId;
        }
        return cart;
    }

    public static CartBackend findCartByMerchant(long merchantId) {
        synchronized (carts) {
            for (CartBackend cart : carts) {
                if (cart.merchant_id == merchantId) {
                    return cart;
                }
            }
        }
        return null;
    }

    public static ArrayList<CartBackend> getCarts() {
        synchronized (carts) {
            return new ArrayList<>(carts);
        }
    }

    /**
     * Replaces the stored cart with the same id, or adds it.
     */
    public static void saveCart(CartBackend cart) {
        if (cart == null) {
            return;
        }
        synchronized (carts) {
            for (int i = 0; i < carts.size(); i++) {
                if (Objects.equals(carts.get(i).id, cart.id)) {
                    carts.set(i, cart);
                    return;
                }
            }
            carts.add(cart);
        }
    }

    /**
     * The given list becomes the user's carts.
     */
    public static void saveCarts(List<CartBackend> newCarts) {
        synchronized (carts) {
            carts.clear();
            if (newCarts != null) {
                carts.addAll(newCarts);
            }
        }
    }

    /** The carts the server sent are stored, and the screens showing carts are told (CartRefreshEvent). */
    public static void onCartsSynced(List<CartBackend> newCarts) {
        saveCarts(newCarts);
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.CartRefreshEvent());
    }

    public static void removeCart(long cartId) {
        synchronized (carts) {
            for (int i = carts.size() - 1; i >= 0; i--) {
                if (carts.get(i).id != null && carts.get(i).id == cartId) {
                    carts.remove(i);
                }
            }
        }
        shippingCountries.remove(cartId);
    }

    /**
     * Fetches the user's carts; CartSyncCallback stores them and, given a listener, goes on to
     * checkout.
     */
    public static void refreshCarts(CartsLoadedListener listener) {
        UserSession.getRestInterface().getCarts().enqueue(new CartSyncCallback(listener));
    }

    public static long getId(CartBackend cart) {
        return cart.id;
    }

    public static boolean isCartValid(CartBackend cart) {
        return cart != null && cart.valid;
    }

    // Every merchant listed in a cart takes orders through the app
    public static boolean isCheckoutAllowed(Merchant merchant) {
        return merchant != null;
    }

    /**
     * The currency the cart requests are priced in: the user's chosen currency, or the server's
     * default for the country when none is chosen (null).
     */
    public static String getCurrencyCode() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_currency", null);
    }

    /**
     * Looks up the address format of the country (cached after the first fetch) off the main
     * thread; the callback runs on the activity's main thread while it is alive.
     */
    public static void fetchAddressFormat(Activity activity, AddressFormatCallback callback, String countryCode) {
        executor.execute(new SwitchRunnable(5, countryCode, activity, callback));
    }

    /**
     * Opens the shop: the first page of the home screen.
     */
    public static void browseMarket(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The cart can no longer be checked out (changed or emptied on the server): the user is told
     * and taken to the shopping cart to review it.
     */
    public static void handleInvalidCart(OrderSummaryIntermediateActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        CoreApplication.showToast(R.string.error);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.marketsection.activities.ShoppingCartActivity");
        // A cart that is gone leads to all carts
        if (getCart(activity.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L)) != null) {
            intent.putExtras(activity.getIntent());
        }
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();
    }

    // The mixed case could not be loaded; the screen closes after this
    public static void handleLoadError(MixedCaseActivity activity) {
        CoreApplication.showToast(R.string.error);
    }

    /**
     * Checks the cart against the server before the order is placed: a cart whose total changed
     * is handed back (onCartUpdated) and, where the price-change dialog is on, the user confirms
     * the new total first. The order itself is placed by the callback (onPlaceOrder).
     */
    public static void placeOrder(final Activity activity, final long cartId, final CartBackend cart,
            final PurchaseOrderBody order, final CheckoutCallback callback) {
        callback.showLoading();
        UserSession.getRestInterface().getCarts().enqueue(new retrofit2.Callback<ArrayList<CartBackend>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CartBackend>> call, @NonNull Response<ArrayList<CartBackend>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.hideLoading();
                    callback.showError(activity.getString(R.string.error));
                    return;
                }
                saveCarts(response.body());
                CartBackend current = getCart(cartId);
                if (current == null || !current.valid) {
                    callback.hideLoading();
                    callback.showError(current != null && current.invalid_message != null
                            ? current.invalid_message : activity.getString(R.string.error));
                    return;
                }
                boolean totalChanged = current.total_amount != null && cart.total_amount != null
                        && current.total_amount.compareTo(cart.total_amount) != 0;
                if (totalChanged) {
                    callback.onCartUpdated(current);
                }
                if (totalChanged && callback.isPriceChangeDialogNeeded()) {
                    callback.hideLoading();
                    // The dialog shows the new total; any button places the order at it
                    new AlertDialog.Builder(activity)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(current.total_amount.toPlainString()
                                    + (current.currency != null ? " " + current.currency.getCurrencyCode() : ""))
                            .setPositiveButton(android.R.string.ok, new PurchaseOrderConfirmListener(order, current, callback, cartId))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                    return;
                }
                order.seen_total = current.total_amount;
                callback.onPlaceOrder(cartId, order);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CartBackend>> call, @NonNull Throwable t) {
                callback.hideLoading();
                callback.showError(activity.getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Result of an address format lookup: the format, or a message why there is none.
     */
    public interface AddressFormatCallback {
        default void onSuccess(AddressFormat addressFormat) {
            onAddressFormat(addressFormat);
        }

        default void onFailure(String message) {
            onError(message);
        }

        // The same two outcomes under the names the upselling screen uses
        default void onAddressFormat(AddressFormat addressFormat) {
        }

        default void onError(String error) {
        }
    }

    /**
     * Result of saving one user setting that the carts depend on.
     */
    public interface CartCallback {
        void onSuccess();

        void onError(String message, String extra);
    }

    /**
     * Result of updating several carts at once: the updated carts by id, and why it failed.
     */
    public interface CartsCallback {
        void onCartsUpdated(boolean success, Map<Long, CartBackend> updatedCarts, String reason, String errorMessage);
    }

    /**
     * Told when the user's carts were fetched again (refreshCarts).
     */
    public interface CartsLoadedListener {
    }

    /**
     * Result of saving the shipping state of the carts.
     */
    public interface Callback {
        void onFailure(String title, String message, Map result);

        void onSuccess();
    }

    /**
     * Told when an update of a cart failed.
     */
    public interface CartUpdateListener {
    }

    public interface PurchaseOrderListener {
        void onPurchaseOrder(long cartId, PurchaseOrderBody order);
    }

    /**
     * The checkout screen's side of placing an order (placeOrder).
     */
    public interface CheckoutCallback extends PurchaseOrderListener {
        boolean isPriceChangeDialogNeeded();

        void showError(String message);

        void onCartUpdated(CartBackend cart);

        void onPlaceOrder(long cartId, PurchaseOrderBody order);

        void showLoading();

        void hideLoading();

        // Confirming the new total places the order
        @Override
        default void onPurchaseOrder(long cartId, PurchaseOrderBody order) {
            onPlaceOrder(cartId, order);
        }
    }
}
