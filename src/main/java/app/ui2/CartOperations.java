package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import app.feed.CartDataLoader;
import app.snackbar.ClickActionListener;
import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart rules and requests shared by the cart list, the single cart and the checkout screens,
 * and the presenter of a cart's price summary.
 */
public final class CartOperations {

    private CartOperations() {
    }

    /**
     * Told of a cart request. The hosts name the steps differently, so each default hands on to
     * the other name; a host overrides the names it has.
     */
    public interface CartCallback {
        default void onCartUpdated(CartBackend cart) {
            onCartLoaded(cart);
        }

        default void onCartLoaded(CartBackend cart) {
        }

        default void showProgress() {
            showLoading();
        }

        default void hideProgress() {
            hideLoading();
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        // A coupon removal was sent
        default void onRequestStarted() {
            showProgress();
        }

        // A cart item removal was sent
        default void onRemoveStarted() {
            showProgress();
        }
    }

    /** Taps in a cart's ice pack block; the hosts name them differently (see CartCallback). */
    public interface CartActionListener {
        default void onIcePackToggled(boolean checked) {
            onIcePackStateChanged(checked);
        }

        default void onIcePackStateChanged(boolean checked) {
            showIcePackDialog(checked);
        }

        default void showIcePackDialog(boolean checked) {
        }

        default void onIcePackInfoClicked() {
            onInfoRequested();
        }

        default void onInfoRequested() {
            openIcePackInfo();
        }

        default void openIcePackInfo() {
        }
    }

    /** A host that removes a vintage from its list itself, without a server request. */
    public interface LoadingListener {
        default void onRemoveVintage(Long vintageId) {
            onVintageRemoved(vintageId);
        }

        default void onVintageRemoved(Long vintageId) {
        }

        default boolean isCartScreen() {
            return false;
        }
    }

    public static boolean isMerchantAvailable(CartBackend cart) {
        return cart != null && cart.merchant != null && !cart.merchant.hidden;
    }

    // Inferred: a merchant the market does not list (hidden) sells only by direct purchase, so its
    // cart has no storefront to go back to and no cart checkout
    public static boolean isDirectPurchase(CartBackend cart) {
        return cart != null && cart.merchant != null && cart.merchant.hidden;
    }

    public static boolean canContinueShopping(CartBackend cart) {
        return isMerchantAvailable(cart) && !isDirectPurchase(cart);
    }

    /** A cart can go to checkout when it is valid and its merchant is listed. */
    public static boolean isEligible(CartBackend cart) {
        return cart != null && cart.valid && isMerchantAvailable(cart);
    }

    /** A cart with no shipping country yet needs the list of countries its merchant ships to. */
    public static boolean needsShippingLocations(CartBackend cart) {
        return cart != null && TextUtils.isEmpty(cart.shipping_country);
    }

    /** True when the state, zip or country differs from the one the cart is priced for. */
    public static boolean isAddressChanged(CartBackend cart, String state, String zip, String country) {
        if (cart == null) {
            return true;
        }
        return !TextUtils.equals(emptyToNull(cart.shipping_state), emptyToNull(state))
                || !TextUtils.equals(emptyToNull(cart.shipping_zip), emptyToNull(zip))
                || !TextUtils.equals(emptyToNull(cart.shipping_country), emptyToNull(country));
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static void showDeleteError(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            ErrorDialogHelper.showError(activity, R.string.cart_delete_failed);
        }
    }

    /** Reads the cart again from the server with the given ice pack choice. */
    public static void refreshCart(FragmentActivity activity, CartCallback callback, CartBackend cart, boolean icePack, boolean delayCheckout) {
        updateIcePack(activity, callback, cart, icePack, delayCheckout);
    }

    /**
     * Sends the cart's shipping fields with the ice pack choice; the callback gets the priced cart.
     * The host decides itself in onCartUpdated whether checkout goes on (delayCheckout is its own).
     */
    public static void updateIcePack(final FragmentActivity activity, final CartCallback callback, CartBackend cart, boolean icePack, boolean delayCheckout) {
        if (cart == null || cart.id == null) {
            return;
        }
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country, cart.shipping_state, icePack, cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        callback.showProgress();
        ApiClient.getService().updateCart(cart.id, body, CartRepository.getCurrencyCode(), null).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                callback.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    CartRepository.saveCart(response.body());
                    callback.onCartUpdated(response.body());
                } else {
                    showUpdateError(activity);
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                callback.hideProgress();
                showUpdateError(activity);
            }
        });
    }

    private static void showUpdateError(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            ErrorDialogHelper.showError(activity, R.string.cart_update_failed);
        }
    }

    /** Asks whether an ice pack goes with the order; the answer is sent with updateIcePack. */
    public static void showIcePackPrompt(final FragmentActivity activity, final CartCallback callback, final CartBackend cart, final boolean delayCheckout, final boolean icePack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.cart_ice_pack_prompt)
                .setPositiveButton(R.string.cart_ice_pack_add, (dialog, which) -> updateIcePack(activity, callback, cart, icePack, delayCheckout))
                .setNegativeButton(R.string.cart_ice_pack_skip, (dialog, which) -> updateIcePack(activity, callback, cart, false, delayCheckout))
                .show();
    }

    /**
     * A quantity change of one cart item. Quantity 0 removes the item on the server; any other
     * quantity is already held by the server, so the cart is read again.
     */
    public static void handleSync(final FragmentActivity activity, final CartCallback callback, final Long cartId, long itemId, int quantity, final boolean showMessage) {
        if (cartId == null) {
            return;
        }
        callback.showProgress();
        if (quantity <= 0) {
            ApiClient.getService().deleteCartItem(cartId, itemId).enqueue(new Callback<CartBackend>() {
                @Override
                public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    callback.hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        CartRepository.saveCart(response.body());
                        callback.onCartUpdated(response.body());
                    } else if (showMessage) {
                        showUpdateError(activity);
                    }
                }

                @Override
                public void onFailure(Call<CartBackend> call, Throwable t) {
                    callback.hideProgress();
                    if (showMessage) {
                        showUpdateError(activity);
                    }
                }
            });
            return;
        }
        ApiClient.getService().getCarts().enqueue(new Callback<ArrayList<CartBackend>>() {
            @Override
            public void onResponse(Call<ArrayList<CartBackend>> call, Response<ArrayList<CartBackend>> response) {
                callback.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    for (CartBackend cart : response.body()) {
                        if (cartId.equals(cart.id)) {
                            CartRepository.saveCart(cart);
                            callback.onCartUpdated(cart);
                            return;
                        }
                    }
                } else if (showMessage) {
                    showUpdateError(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CartBackend>> call, Throwable t) {
                callback.hideProgress();
                if (showMessage) {
                    showUpdateError(activity);
                }
            }
        });
    }

    /**
     * Shows a cart's prices as rows (items, subtotal, shipping, ice pack, tax, discount, total)
     * below the views already in the given summary layout. The flags hide rows.
     */
    public static class CartPresenter {

        /** What the change-zip row hands on. */
        public interface CartInfo {
            String getCountryCode();

            Long getCartId();
        }

        /** One priced line of an order. */
        public interface CartItem {
            String getName();

            int getQuantity();

            BigDecimal getAmount();
        }

        /** The values the summary shows, from a cart or a placed order. */
        public interface CartView {
            Long getCartId();

            PurchaseOrder getPurchaseOrder();

            PurchaseOrderFull getFullOrder();

            BigDecimal getTotalAmount();

            BigDecimal getSubtotalAmount();

            BigDecimal getTaxAmount();

            BigDecimal getShippingAmount();

            String getShippingMessage();

            String getShippingZip();

            String getShippingState();

            String getShippingCountry();

            int getItemCount();

            boolean isValid();

            String getInvalidMessage();

            String getMerchantName();

            String getMerchantDescription();

            Long getMerchantId();

            boolean isMerchantAvailable();

            BigDecimal getCouponShippingAmount();

            BigDecimal getCouponDiscountAmount();

            boolean hasCouponCode();

            BigDecimal getIcePackAmount();

            Currency getCurrency();

            boolean isCartEligible();

            Uri getMerchantImageUri();

            CartBackend getCart();

            boolean hasItemsTaxIncluded();

            boolean hasItems();

            boolean isTaxEstimate();

            CartItem getItem(int index);
        }

        public final Context context;
        public final View view;
        public boolean editable = true;
        public boolean showCoupon = true;
        public boolean showActions = true;
        public boolean showFooter = true;
        public boolean showShipping = true;
        public boolean showTax = true;
        public boolean showDiscount = true;
        public boolean showCredits = true;
        public boolean showTotal = true;
        // Loading is left to refreshViews when false
        public boolean autoLoad = true;
        // The single cart screen shows its summary in its own list section, so no rows are added
        public boolean isSingleCart;
        public boolean hasUnavailableVintages;
        public boolean checkoutEnabled;
        public ShipTo shipTo;
        public BandSource bandSource;
        public CartDataLoader loader;
        public CartBackend cart;
        private LinearLayout rows;

        public CartPresenter(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        /** Takes a freshly loaded cart: checkout is open only for an eligible cart whose wines are all available. */
        public void load(CartBackend cart, boolean animate) {
            this.cart = cart;
            checkoutEnabled = isEligible(cart) && !hasUnavailableVintages;
            bind(cart, animate);
        }

        public void bind(CartBackend cart, boolean animate) {
            this.cart = cart;
            if (cart != null) {
                show(new CheckoutCartSummary(this, cart, null), animate, false);
            }
        }

        public void show(CartView summary, boolean animate, boolean expanded) {
            if (isSingleCart || !(view instanceof LinearLayout)) {
                return;
            }
            if (rows == null) {
                rows = new LinearLayout(context);
                rows.setOrientation(LinearLayout.VERTICAL);
                ((ViewGroup) view).addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            rows.removeAllViews();
            Currency currency = summary.getCurrency();
            if (summary.getFullOrder() != null && summary.hasItems()) {
                for (int i = 0; i < summary.getFullOrder().items.size(); i++) {
                    CartItem item = summary.getItem(i);
                    addRow(item.getQuantity() + " x " + (item.getName() != null ? item.getName() : ""), item.getAmount(), currency);
                }
            }
            addRow(context.getString(R.string.cart_summary_subtotal), summary.getSubtotalAmount(), currency);
            if (showShipping) {
                BigDecimal shipping = summary.getShippingAmount();
                if (shipping != null && shipping.signum() == 0) {
                    addRow(context.getString(R.string.cart_summary_shipping), context.getString(R.string.free_shipping));
                } else {
                    addRow(context.getString(R.string.cart_summary_shipping), shipping, currency);
                }
            }
            if (summary.getIcePackAmount() != null) {
                addRow(context.getString(R.string.cart_summary_ice_pack), summary.getIcePackAmount(), currency);
            }
            if (showTax && !summary.hasItemsTaxIncluded()) {
                addRow(context.getString(summary.isTaxEstimate() ? R.string.cart_summary_tax_estimated : R.string.cart_summary_tax), summary.getTaxAmount(), currency);
            }
            if (showDiscount && summary.hasCouponCode()) {
                BigDecimal discount = summary.getCouponDiscountAmount();
                addRow(showCoupon ? context.getString(R.string.cart_summary_coupon, summary.getCart().coupon_discount.code) : context.getString(R.string.cart_summary_discount),
                        discount != null ? discount.negate() : null, currency);
            }
            if (showTotal) {
                addRow(context.getString(R.string.cart_summary_total), summary.getTotalAmount(), currency);
            }
            if (showActions && editable) {
                addZipRow(summary);
            }
            if (showFooter && !summary.isValid() && !TextUtils.isEmpty(summary.getInvalidMessage())) {
                addRow(summary.getInvalidMessage(), "");
            }
        }

        // The row that opens the zip code sheet (ClickActionListener kind 22)
        private void addZipRow(final CartView summary) {
            String zip = summary.getShippingZip();
            TextView row = addRow(TextUtils.isEmpty(zip) ? context.getString(R.string.cart_summary_enter_zip) : context.getString(R.string.cart_summary_ship_to_zip, zip), "");
            CartInfo info = new CartInfo() {
                @Override
                public String getCountryCode() {
                    return summary.getShippingCountry();
                }

                @Override
                public Long getCartId() {
                    return summary.getCartId();
                }
            };
            row.setOnClickListener(new ClickActionListener(22, this, info));
        }

        private void addRow(String label, BigDecimal amount, Currency currency) {
            if (amount != null) {
                addRow(label, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), currency, CartRepository.getCurrencyCode()));
            }
        }

        private TextView addRow(String label, String value) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            TextView labelView = new TextView(context);
            labelView.setText(label);
            line.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView valueView = new TextView(context);
            valueView.setText(value);
            line.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return labelView;
        }
    }
}
