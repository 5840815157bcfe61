/*
 * Drives the promo-code part of the checkout order summary. The constructor finds the promo views,
 * wires their listeners and binds a summary presenter with shipping, tax, discount, credits and
 * total hidden. applyCoupon sends the code in a cart update together with the cart's current
 * shipping details. On the reply it stores the new cart, logs the outcome to analytics, shows an
 * alert or an error for rejected codes and passes successful carts to the summary listener.
 * updateCouponViews switches between the add and remove buttons based on a cart's coupon.
 */
package app.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.Analytics;
import app.dialogs.DialogClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.input.EditorActionHandler;
import app.util.TextHelpers;
import app.clicks.CheckoutReviewOrderActivity;
import app.ui2.CouponManager;
import app.ui2.CartRepository;
import app.ui2.CartOperations.CartCallback;
import app.ui2.CartOperations.CartPresenter;
import app.ui2.AnalysisContext;
import app.util.ErrorParser;

import app.listeners2.DispatchingClickListener;

import app.cards.DispatchClickListener;

public final class PromoCodeSection
{
    public Context context;
    /**
     * The latest cart. applyCoupon replaces it after each successful reply, and later updates read
     * their shipping fields from it.
     */
    public CartBackend cart;
    public View addPromoCodeButton;
    public View applyPromoButton;
    public ViewGroup enterPromoFrame;
    /**
     * A single alert, reused for every invalid-code message; only its message changes between
     * shows.
     */
    public AlertDialog dialog;
    public PromoCodeCallback promoCallback;
    public EditText promoCodeInput;
    public View promoFrame;
    /**
     * Holds the active voucher code, which applyCoupon clears after a reply when asked to.
     */
    public CouponManager preferenceStore;
    public CartPresenter summaryView;
    public CartCallback summaryListener;
    public View removeCouponButton;
    
    public PromoCodeSection(final Context context, final CartCallback summaryListener, final PromoCodeCallback promoCallback, final CartBackend cart, final View view, final NestedScrollView nestedScrollView, final AnalysisContext analysisContext, final SharedPreferences sharedPreferences) {
        this.context = context;
        this.cart = cart;
        this.summaryView = new CartPresenter(context, view);
        this.summaryListener = summaryListener;
        this.promoCallback = promoCallback;
        ((TextView)view.findViewById(R.id.order_summary_heading)).setText(R.string.your_order);
        this.promoFrame = view.findViewById(R.id.promo_frame);
        this.addPromoCodeButton = view.findViewById(R.id.add_promo_code);
        this.applyPromoButton = view.findViewById(R.id.apply_promo_code);
        this.promoCodeInput = (EditText)view.findViewById(R.id.promo_code);
        this.enterPromoFrame = (ViewGroup)view.findViewById(R.id.enter_promo_code_frame);
        this.removeCouponButton = view.findViewById(R.id.remove_coupon_code);
        this.addPromoCodeButton.setOnClickListener(new DispatchingClickListener(3, this, nestedScrollView, context));
        this.promoCodeInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The alert cannot be closed by back or outside taps, only by its OK button.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(6));
        this.dialog = builder.create();
        // The remove listener receives the cart passed to this constructor, not later carts stored
        // in this.cart.
        this.removeCouponButton.setOnClickListener(new DispatchClickListener(2, this, summaryListener, cart));
        this.applyPromoButton.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 28));
        final CartPresenter summaryView = this.summaryView;
        summaryView.showShipping = false;
        summaryView.showTax = false;
        summaryView.showDiscount = false;
        summaryView.showCredits = false;
        summaryView.showTotal = false;
        // The flags are cleared before bind, so the first render already uses them.
        summaryView.bind(cart, false);
        this.preferenceStore = new CouponManager(analysisContext, sharedPreferences);
    }
    
    public void applyCoupon(final String code, final boolean clearVoucher) {
        // An empty or null code sends nothing and shows no progress.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        summaryListener.showProgress();
        final CartBackend cart = this.cart;
        // The body carries the new code and resends the cart's current shipping country, state,
        // ice pack choice, ZIP, carrier service and pickup location.
        final PutCartBody putCartBody = new PutCartBody(code, cart.shipping_country, cart.shipping_state, cart.ice_pack, cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        TextHelpers.getSoltatorGoRestInterface().updateCart(this.cart.id, putCartBody, CartRepository.getCurrencyCode(), null).enqueue(new Callback<CartBackend>() {
            @Override
            public final void onResponse(final Call<CartBackend> apiCall, final Response<CartBackend> apiResponse) {
                // The voucher is cleared on any reply, successful or not, but not when the request
                // fails on the network.
                if (clearVoucher) {
                    preferenceStore.clearActiveVoucherCode();
                }
                summaryListener.hideProgress();
                if (apiResponse.isSuccessful()) {
                    // On success the response body replaces the stored cart before its coupon is
                    // read.
                    PromoCodeSection.this.cart = apiResponse.body();
                    final Coupon coupon_discount = PromoCodeSection.this.cart.coupon_discount;
                    if (coupon_discount != null) {
                        // A coupon with an empty code is logged as invalid, and its message is
                        // shown in the alert. A coupon with a code shows the remove button and is
                        // logged as valid. In both cases the updated cart still goes to the
                        // listener.
                        if (TextUtils.isEmpty(coupon_discount.code)) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", PromoCodeSection.this.cart.coupon_discount.message, "Promo Code", code);
                            final AlertDialog dialog = PromoCodeSection.this.dialog;
                            final String message = PromoCodeSection.this.cart.coupon_discount.message;
                            dialog.setMessage(message);
                            dialog.show();
                        }
                        else {
                            removeCouponButton.setVisibility(View.VISIBLE);
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Valid", "Message", PromoCodeSection.this.cart.coupon_discount.message, "Promo Code", code);
                        }
                    }
                    summaryListener.onCartUpdated(PromoCodeSection.this.cart);
                }
                else if (apiResponse.errorBody() != null) {
                    final ErrorResponse errorResponse = ErrorParser.parseErrorResponse(apiResponse);
                    String message2;
                    if (errorResponse != null && errorResponse.getError() != null) {
                        message2 = errorResponse.getError().getMessage();
                    }
                    else {
                        message2 = context.getString(R.string.oops_error);
                    }
                    ((CheckoutReviewOrderActivity)promoCallback).showErrorMessage(message2);
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", message2, "Promo Code", code);
                }
            }
            
            @Override
            public final void onFailure(final Call<CartBackend> apiCall, final Throwable t) {
                summaryListener.hideProgress();
            }
        });
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(promoCodeInput.getWindowToken(), 0);
    }
    
    public void clearPromoFocus() {
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(promoCodeInput.getApplicationWindowToken(), 0);
        promoCodeInput.clearFocus();
    }
    
    /**
     * Example: a cart whose coupon has a code shows remove and hides add. A null coupon or an
     * empty code does the reverse. In both cases the entry frame is closed.
     */
    public void updateCouponViews(final CartBackend cartBackend) {
        if (cartBackend.coupon_discount != null && !TextUtils.isEmpty(cartBackend.coupon_discount.code)) {
            this.removeCouponButton.setVisibility(View.VISIBLE);
            this.addPromoCodeButton.setVisibility(View.GONE);
        }
        else {
            this.removeCouponButton.setVisibility(View.GONE);
            this.addPromoCodeButton.setVisibility(View.VISIBLE);
        }
        this.enterPromoFrame.setVisibility(View.GONE);
    }

	public interface PromoCodeCallback
	{
	}
}
