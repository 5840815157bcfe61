/*
 * Drives the order-review step of checkout: it loads a stored cart by id, binds the summary,
 * shipping options, merchant and address sections, and builds the list of payment methods.
 * Choosing a carrier, a pickup point or a promo code sends a cart update. Each answer passes
 * through onCartUpdated and refreshCart, which reload the cart from CartRepository and redraw the
 * screen. Placing an order runs in this order: updatePriceAndCheckout, then placeCheckoutOrder,
 * then PlaceOrderCallback. That callback either finishes the order through CheckoutFlow or opens a
 * payment confirmation URL. The confirmation result returns as a deep link, and purchaseOrder2 and
 * paymentReturnPending carry the state across that trip.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import location.picker.LocationPickerFragment;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.CartTotal;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.models.VoucherCode;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import app.checkout.ShippingAdapter;
import app.analytics.Analytics;
import app.bridge.CallbackAdapter;
import app.bridge.PaymentBridge;
import app.checkout.ActivityUtils;
import app.checkout.flow.CheckoutFlow;
import app.checkout.CheckoutViewHolder;
import app.checkout.ImpressumLinkHandler;
import app.checkout.PromoCodeSection;
import app.checkout.ShippingAnalytics;
import app.checkout.ShippingType;
import app.checkout.ViewActions;
import org.greenrobot.eventbus.Subscribe;
import app.events.PurchaseOrderEvent;
import app.listeners2.ActivityCancelListener;
import app.listeners2.ActivityDismissListener;
import app.models.ShippingOptionsModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.payment.BelgiumPaymentMethod;
import app.paymentmethods.GooglePayMethod;
import app.payment.NetherlandsPaymentMethod;
import app.payment.PaymentMethod2;
import app.payment.ThirdPartyPaymentMethod;
import app.session.UserSession;
import app.time.DateUtils;
import ui.dialogs.DialogClickHandler;
import app.ui2.AlertPopup;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.CheckoutReminderCloseListener;
import app.ui2.CouponManager;
import app.ui2.ErrorDialogHelper;
import app.ui2.RemoteConfigHelper;
import app.ui2.SupercardStyle;
import app.ui2.UiActionRunnable;
import app.util.ErrorParser;
import app.util.NetworkUtils;
import app.util.TextRecognitionClient;
import search.AddressData;

/**
 * The screen registers itself as the listener for cart updates, promo codes, delivery instructions
 * and carrier selection. Most of the shared state it uses (addressData, addressFormat,
 * purchaseOrder, paymentMethodAdapter, viewHolder, footerContainer) comes from
 * OrderSummaryBaseActivity.
 */
@SuppressWarnings("WeakerAccess")
public class CheckoutReviewOrderActivity extends OrderSummaryBaseActivity implements CartOperations.CartCallback, PromoCodeSection.PromoCodeCallback, CartOperations.CartActionListener, AddDeliveryInstructionsDialogFragment.Listener, ShippingType.CarrierListener {


    public static final int DEFAULT_INT = 0;
    /**
     * Copied from the base class's api in readArguments. It is null until then, so
     * updateCartShipping and placeCheckoutOrder must not run before readArguments.
     */
    public SoltatorGoRestInterface apiService;
    /**
     * Read from the ARG_SHOPPING_CART_ID extra. Every CartRepository.getCart lookup on this screen
     * uses this key.
     */
    public long cartId;
    public NestedScrollView scrollView;
    public ShippingAdapter shippingAdapter;
    public PromoCodeSection summaryView;
    /**
     * Local copy of the cart. refreshCart replaces it with the stored version after each update,
     * so fields read here reflect the last save to CartRepository.
     */
    public CartBackend cart;
    public View ageLimitView;
    public FancyPriceView totalPriceView;
    /**
     * The order the server returns on a successful checkout. It is kept in the saved instance
     * state so a payment deep link can still reach it after the activity is recreated.
     */
    public PurchaseOrderFull purchaseOrder2;
    /**
     * Set by onCarrierSelected before the pickup picker opens. The 1009 result needs it to know
     * which carrier the chosen pickup point belongs to.
     */
    public CarrierService selectedCarrier;
    /**
     * Becomes true only when the readiness check succeeds and GooglePayMethod is inserted. It is
     * reported in analytics and passed to CheckoutFlow.markOrderPlaced.
     */
    public boolean googlePayEnabled;
    /**
     * True only while the "feedback requested" preference is unset. Back or Up shows the feedback
     * dialog once instead of leaving the screen.
     */
    public boolean shouldShowFeedback;
    /** The delivery and payment section; address errors scroll to it. */
    public ViewGroup addressContainer;


    /**
     * Shows the message both as an error dialog and in the address and name fields. It then brings
     * the address section into view and clears the loading state. The first argument is not read.
     */
    public static void showMessageAndScrollTop(FeedbackCallback f1, final CheckoutReviewOrderActivity a_1, String h_1) {


        // Show error message on screen.
        ErrorDialogHelper.showError(a_1, h_1);
        CheckoutViewHolder viewHolder = a_1.viewHolder;
        ActivityUtils.setFieldText(viewHolder.addressTextView, viewHolder.nameTextView, h_1);

        // Scroll to the address section.
        int addressTop = a_1.addressContainer.getTop();
        if (a_1.scrollView != null) {
            final NestedScrollView sv = a_1.scrollView;
            // Scrolls by the difference between the target and the current position. For example,
            // a container top of 1200 with scrollY 300 scrolls down 900. Passing minus scrollX
            // also returns the view to the left edge.
            sv.smoothScrollBy(0 - sv.getScrollX(), addressTop - sv.getScrollY());
        }

        a_1.onAddressError();
    }

    /** The flow stops at an address error, so a loading state still showing is cleared. */
    public final void onAddressError() {
        hideLoading();
    }

    /** Shows a server's error message in the error dialog. */
    public final void showMessageFromError(String message) {
        showErrorAlert(message);
    }

    /** Shows a promo code error in the error dialog. */
    public final void showErrorMessage(String message) {
        showErrorAlert(message);
    }

    /**
     * Runs the base selection first. When the address has a country, it starts an address format
     * fetch for that country in lower case, and the ViewUtils2 callback continues the flow. When
     * the country is missing or empty, nothing happens beyond the base call.
     */
    @Override
    public final synchronized void onPaymentMethodSelected(PaymentMethod2 paymentMethod, boolean force) {
        super.onPaymentMethodSelected(paymentMethod, force);

        FeedbackDialogCallback dialogCallback = new FeedbackDialogCallback();
        final String countryCode = this.getAddressField("country");
        if (!TextUtils.isEmpty(countryCode)) {
            // When offline, it shows the error without calling showLoading, so no loading state is
            // left to clear.
            if (NetworkUtils.isNetworkAvailable()) {

                final CheckoutReviewOrderActivity activity = this;
                showLoading();
                String countryLower = countryCode.toLowerCase();
                CartRepository.fetchAddressFormat(activity, new ViewUtils2(dialogCallback, activity, countryCode), countryLower);

            } else {

                ErrorDialogHelper.showError(this, getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Shows a voucher reminder popup during checkout only when the coupon variant is on or the
     * IGNORE_COUPON_SPLIT_VARIANT preference overrides it. A voucher code must also exist. The
     * popup's call to action is the CallbackAdapter built above.
     */
    @Override
    public final void initPaymentFlow() {
        CouponManager couponManager = subscription;
        CallbackAdapter activityLaunchCallback = new CallbackAdapter(this, 18);
        if (couponManager.isVariantEnabled() || couponManager.preferences.getBoolean("IGNORE_COUPON_SPLIT_VARIANT", false)) {
            VoucherCode voucherCode = couponManager.getVoucherCode();
            if (voucherCode != null) {
                // Any earlier reminder is dismissed before the new popup is stored on the
                // CouponManager.
                couponManager.dismissReminder();
                CheckoutReminderCloseListener closeListener = new CheckoutReminderCloseListener(couponManager, voucherCode);
                AlertPopup popup = new AlertPopup(this, closeListener);
                couponManager.setPopup(popup);
                popup.bodyText = voucherCode.getBodyCheckoutApply();
                popup.ctaText = voucherCode.getCheckoutCtaCopy();
                popup.ctaAction = activityLaunchCallback;
                // Show the voucher reminder after a short delay.
                new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(popup, 0), 1000L);
                // The show event is tracked as soon as the popup is scheduled, even though it
                // appears after a one-second delay on the main looper.
                couponManager.trackVoucherEventOrDefault(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW, voucherCode, null);
            }
        }
    }


    /**
     * A cart that requires delivery instructions blocks the payment change until addressData has
     * some. The user is scrolled to the address section, and the loading state is cleared.
     * Otherwise the change is handed to a PaymentBridge run on the footer view.
     */
    @Override
    public final void onPaymentMethodChanged(PaymentMethod2 paymentMethod) {
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {

            ErrorDialogHelper.showError(this, R.string.please_choose_delivery_instruction);

            // Scroll to the address section.
            int addressTop = addressContainer.getTop();
            if (scrollView != null) {
                final NestedScrollView sv = scrollView;
                sv.smoothScrollBy(0 - sv.getScrollX(), addressTop - sv.getScrollY());
            }
            hideLoading();
        } else {
            final PaymentBridge paymentBridge = new PaymentBridge(6, this, paymentMethod);
            ViewActions.perform(footerContainer, paymentBridge);

        }


    }

    @Override
    public final CartBackend getCart() {
        return cart;
    }

    /**
     * Picks the layout from the remote value checkout_overview_change_address. Exactly 1 selects
     * content_order_summary_tweak_reorder. Any other value, including 0, selects
     * content_order_summary.
     */
    @Override
    public final int getLayoutId() {

        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        SupercardStyle supercardStyle = SupercardStyle.worth_tasting_again;
        boolean experimentActive = remoteConfigHelper.getRemoteLong("checkout_overview_change_address") == 1L;
        final int content_order_summary_tweak_reorder = R.layout.content_order_summary;
        if (experimentActive) {
            return R.layout.content_order_summary_tweak_reorder;
        } else {
            return content_order_summary_tweak_reorder;
        }
    }

    /**
     * Prefers the cart's shipping country and falls back to the session's country only when no
     * cart is loaded yet.
     */
    @Override
    public final String getCountryCode() {
        if(this.cart != null ) {
            return this.cart.shipping_country;
        } else {
            String country3 = UserSession.getCountry3();
            return country3;
        }
    }

    /**
     * Applies the same delivery-instruction check as onPaymentMethodChanged before the base submit
     * is allowed to run.
     */
    @Override
    public final void submitCheckout(){
        if (cart.isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressData.deliveryInstructions)) {

            ErrorDialogHelper.showError(this, R.string.please_choose_delivery_instruction);

            // Scroll to the address section.
            int addressTop = addressContainer.getTop();
            if (scrollView != null) {
                final NestedScrollView sv = scrollView;
                sv.smoothScrollBy(0 - sv.getScrollX(), addressTop - sv.getScrollY());
            }
            hideLoading();
        } else{
            super.submitCheckout();
        }
    }


    /**
     * Only records the analytics event; no summary data is loaded here.
     */
    @Override
    public final void loadOrderSummary() {


        ShippingAnalytics.track(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);

    }

    /**
     * Wires the views, reads the cart id and loads the cart. It builds the promo, merchant and
     * shipping sections and restores purchaseOrder2 after recreation. The cart must be in
     * CartRepository under that id, because the setup below reads its fields right away.
     */
    @Override
    public final void readArguments(final Bundle savedInstanceState) {
        // The order and cart calls go through the screen's REST interface.
        this.apiService = api;
        // Set up the action bar and its font.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        ViewUtils.setActionBarTypeface(this);

        // Define views.
        this.totalPriceView = (FancyPriceView) findViewById(R.id.order_total);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        addressContainer = (ViewGroup) findViewById(R.id.content_delivery_payment_container);
        RecyclerView shippingOptions = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);

        // Get arguments.
        Bundle extras = this.getIntent().getExtras();

        if (extras == null) {
            // Without extras there is no cart id, so the screen closes. The rest of the setup is
            // skipped, and cart and summaryView stay null.
            supportFinishAfterTransition();
        } else {

            int defaultMode = ActivityUtils.DEFAULT_MODE;

            // Initialize timing.
            CoreApplication.instance.getPreferences().edit().putLong("checkout_flow_start_time", System.currentTimeMillis()).apply();
            // Get arguments.
            this.cartId = extras.getLong("ARG_SHOPPING_CART_ID");

            // Configure tracking.
            ActivityUtils.configureTracking();

            // Load cart.
            this.cart = CartRepository.getCart(this.cartId);

            // The promo section takes the cart as it is now. onCartUpdated later replaces its cart
            // reference after each update.
            summaryView = new PromoCodeSection(this, this, this, this.cart, findViewById(R.id.order_summary), scrollView, analysisContext, preferenceStore);

            // Bind the merchant section.
            ImpressumLinkHandler impressumLinkHandler = new ImpressumLinkHandler(this, cart, findViewById(R.id.content_merchant_section));
            impressumLinkHandler.bind();

            this.ageLimitView = findViewById(R.id.age_limit_dk);
            // The adapter gets this activity as its carrier listener, so tapping an option calls
            // onCarrierSelected.
            shippingAdapter = new ShippingAdapter(this, cart, this, this);
            shippingOptions.setAdapter(shippingAdapter);
            // All the cart's shipping options open on their own screen (its result is 564)
            findViewById(R.id.all_shipping_options).setOnClickListener(new ActionClickListener(new shipping.ShippingOptionsLauncher(this, cartId), 3));


            // The flag is only ever set here and cleared in showFeedbackDialog. Once the
            // preference is written, later visits never ask again.
            if (!preferenceStore.getBoolean("feedback requested", false)) {
                this.shouldShowFeedback = true;
            }

            // Only the server order is restored. The request body in purchaseOrder is not saved
            // here.
            if(savedInstanceState != null) {
                this.purchaseOrder2 = (PurchaseOrderFull) savedInstanceState.getSerializable("purchase_order_full");
            }

            // Tie the payment method adapter to this cart.
            this.paymentMethodAdapter.cartId = cart.id;
        }
    }

    /**
     * The currency comes from the cart when it has one, otherwise from the device locale.
     * Currency.getInstance throws IllegalArgumentException if that locale's country is not a
     * supported ISO 3166 country.
     */
    @Override
    public final void setUpOrderSummary() {

        String shippingCountry = getCountryCode();
        String currencyCode;
        if(this.cart != null && this.cart.currency != null) {
            currencyCode = this.cart.currency.getCurrencyCode();
        } else {
            currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        }

        final boolean enableEditModeSelection = true;
        final CartBackend cartBackend = this.cart;
        // The view holder is rebuilt from the current cart, address format and address data each
        // time this runs. refreshCart later updates only its cart and calls refresh.
        viewHolder = new CheckoutViewHolder(this, shippingCountry, currencyCode, cartBackend, null, addressFormat, addressContainer, addressData, "Review order", true, remoteConfig);

        // Bind the view holder.
        viewHolder.bind(enableEditModeSelection);


    }

    /**
     * Hands the payment return to CheckoutFlow with this activity as context.
     */
    @Override
    public final void onPaymentReturned() {

        CheckoutFlow.handleReturn(this);
    }


    /**
     * Resets through a dispatcher run on the footer view, the same view PaymentBridge uses.
     */
    @Override
    public final void resetPaymentState() {
        View container = footerContainer;
        com.facebook.CallbackDispatcher task = new com.facebook.CallbackDispatcher(this, 22);
        ViewActions.perform(container, task);
    }

    /**
     * Sets the layout for the Google Pay stub. The stub is only inflated elsewhere.
     */
    @Override
    public final void setupViews() {
        int layoutResId = R.layout.buy_with_googlepay_button;
        googlePayStub.setLayoutResource(layoutResId);
    }


    /**
     * Keeps the model and the visible field in step. Both the order body in placeCheckoutOrder and
     * the required-instruction checks read addressData.deliveryInstructions.
     */
    @Override
    public final void setDeliveryInstructions(final String instruction) {
        addressData.deliveryInstructions = instruction;
        viewHolder.deliveryInstructionsLayout.getEditText().setText(instruction);
    }

    /**
     * Builds the payment method list from cart flags. Flag 1 adds the default helper, then the
     * NetherlandsPaymentMethod or BelgiumPaymentMethod when the session country is "nl" or "be".
     * Flag 2 appends a ThirdPartyPaymentMethod. refreshPaymentMethods runs at the end and again
     * when the readiness check answers.
     */
    @Override
    public final void setupRecycler() {
        if(TextRecognitionClient.isFlagEnabled(1, cart)) {
            paymentMethodAdapter.methods.add(paymentHelper);

            if ("nl".equals(UserSession.getCountry3())){
                paymentMethodAdapter.methods.add(new NetherlandsPaymentMethod());
            }

            if ("be".equals(UserSession.getCountry3())){
                paymentMethodAdapter.methods.add(new BelgiumPaymentMethod());
            }

            long cartId = this.cartId;
            CheckoutFlow defaultFlow = CheckoutFlow.INSTANCE;
            // The readiness check only runs for carts whose shipping country CheckoutFlow
            // supports. The cart is read fresh from CartRepository for this.
            boolean supported = CheckoutFlow.isSupported(CartRepository.getCart(cartId).shipping_country);
            if(supported) {
                CheckoutFlow flow = CheckoutFlow.getInstance();
                CheckoutFlow.CheckoutFlowCallback callback = new CheckoutFlow.CheckoutFlowCallback() {
                    @Override
                    public void onSuccess() {
                        googlePayEnabled = true;
                        // Google Pay is inserted at position 0, ahead of any methods already
                        // added, and the adapter is told about that position only.
                        paymentMethodAdapter.methods.add(0, new GooglePayMethod());
                        paymentMethodAdapter.notifyItemInserted(0);
                        refreshPaymentMethods();
                    }

                    @Override
                    public void onFailure() {
                        // Even without Google Pay the list is refreshed, so the methods added
                        // synchronously are shown either way.
                        refreshPaymentMethods();
                    }
                };
                CheckoutFlow.checkReadyToPay(this, callback);
            }
        }

        if(TextRecognitionClient.isFlagEnabled(2, cart)) {
            paymentMethodAdapter.methods.add(new ThirdPartyPaymentMethod());
            paymentMethodAdapter.notifyItemInserted(paymentMethodAdapter.getItemCount());
        }

        refreshPaymentMethods();
    }

    /**
     * Forwards the payment token as the order id to CheckoutFlow.submitOrder. It also passes the
     * server order, the request body, the selected method and the address state, with both
     * trailing flags false.
     */
    @Override
    public final void onOrderConfirmed(final String paymentToken) {
        final PurchaseOrderFull purchaseOrder = this.purchaseOrder2;
        final PaymentMethod2 selectedPaymentMethod = this.paymentMethodAdapter.getSelectedMethod();
        final long cartId = this.cartId;
        final AddressData addressData = this.addressData;
        final AddressFormat addressFormat = this.addressFormat;
        final String orderId = paymentToken;
        final CartBackend cart = this.cart;
        final PurchaseOrderBody purchaseOrderBody = this.purchaseOrder;
        final boolean requestBody = false;
        final boolean stopOnFailure = false;
        CheckoutFlow.submitOrder(this, cart, purchaseOrderBody, purchaseOrder, selectedPaymentMethod, cartId, addressData, addressFormat, orderId, requestBody, stopOnFailure);
    }

    /**
     * Opens the final address confirmation, with request 1010, only when remote config sets
     * address_speed_bump to "on" and a positive cooldown in minutes has passed since the
     * confirmation last opened. For example, a 30-minute cooldown gives 1,800,000 ms. A
     * confirmation opened 40 minutes ago (2,400,000 ms) qualifies, and one opened 10 minutes ago
     * does not.
     */
    @Override
    public final void showPlaceOrderButton() {
        SupercardStyle supercardStyle = SupercardStyle.worth_tasting_again;
        if ("on".equals(analysisContext.getString("address_speed_bump"))) {
            boolean configIsReady = false;

            Long interval = null;
            // A missing or non-positive cooldown leaves interval null, so the confirmation is
            // never opened.
            Integer cooldown = analysisContext.getInt(0, "address_speed_bump_cooldown");
            if (cooldown != null && cooldown > 0) { // Cooldown in minutes between speed bumps.
                interval = TimeUnit.MINUTES.toMillis(cooldown);
            }

            if (interval != null) {
                // With no stored timestamp the default 0 makes the elapsed time the full current
                // epoch time, so the first check always passes.
                long lastModificationTime = System.currentTimeMillis() - preferenceStore.getLong("LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS", 0L);
                if (lastModificationTime > interval) {
                    configIsReady = true; // The cooldown since the confirmation was last opened has passed.
                }
            }

            if (configIsReady) {
                final Intent intent = new Intent(this, FinalDeliveryAddressConfirmationActivity.class);
                if (viewHolder != null) {
                    intent.putExtra("ARG_DISPLAY_ADDRESS", viewHolder.getDisplayAddress());
                }
                // Tells the confirmation screen that prefill applies. This needs address data with
                // no saved address id and a prefill address in the format.
                intent.putExtra("ARG_HAS_USER_PREFILL", addressData != null && TextUtils.isEmpty(addressData.addressId) && ActivityUtils.hasPrefillAddress(addressFormat));
                intent.putExtra("ARG_PREFILL_PROPERTY", ActivityUtils.getPrefillProperty(addressFormat));
                startActivityForResult(intent, 1010);
            }
        }
    }

    /**
     * Sends the review screen analytics event only when a cart is loaded. It checks whether any
     * carrier service is a relay (pickup) type, stopping at the first one found.
     */
    @Override
    public final void updateUi() {
        if (this.cart != null) {
            boolean hasPickupLocations = false;
            if (this.cart.carrier_service_details != null) {
                // The cart id is handed to ShippingType before any carrier service is classified.
                ShippingType.setCartId(this.cart.id);
                for (CarrierService carrierService : this.cart.carrier_service_details) {
                    if (ShippingType.Kind.RELAY.equals(ShippingType.getType(carrierService))) {
                        hasPickupLocations = true;
                        break;
                    }
                }
            }

            ShippingAnalytics.track(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
                    "Google Pay enabled", this.googlePayEnabled,
                    "Cart total", this.cart.total_amount,
                    "Cart shipping", this.cart.shipping_amount,
                    "Existing customer", CheckoutFlow.isExistingCustomer(),
                    "Prefill", ActivityUtils.getPrefillProperty(this.addressFormat),
                    "Pickup locations", hasPickupLocations);
        }
    }

    /**
     * Forwards to CartOperations with this activity as both context and listener. The final
     * argument is always true here.
     */
    @Override
    public final void showIcePackDialog(boolean delayCheckout) {
        CartOperations.showIcePackPrompt(this, this, cart, delayCheckout, true);
    }

    /**
     * Completes the order body from the address state, shows loading and sends the checkout
     * request. PlaceOrderCallback handles the answer and clears the loading state.
     */
    public final void placeCheckoutOrder(long cartId, PurchaseOrderBody purchaseOrderBody) {
        // Copied every time, so a null instruction overwrites anything already in the body.
        purchaseOrderBody.shipping_instructions = addressData.deliveryInstructions;

        // The email comes from the payment address first and the saved address second. An email
        // already in the body is kept.
        if (purchaseOrderBody.shipping.email == null) {
            if (purchaseOrderBody.payment.fullAddress != null) {
                purchaseOrderBody.shipping.email = purchaseOrderBody.payment.fullAddress.get("email");
            } else if (addressData.savedAddress != null) {
                purchaseOrderBody.shipping.email = addressData.savedAddress.get("email");
            }
        }

        // A shipping address already in the body is kept. Otherwise the saved address is used,
        // which may itself be null.
        if (purchaseOrderBody.shipping.fullAddress == null){
            purchaseOrderBody.shipping.fullAddress = addressData.savedAddress;
        }


        // Start progress.
        showLoading();
        apiService.checkoutCart(cartId, purchaseOrderBody, CartContext.CHECKOUT).enqueue( new PlaceOrderCallback( cartId , this, purchaseOrderBody));

    }

    /**
     * Saves the new cart and reloads the screen from storage. It then sends one analytics event
     * per shipping option, with its carrier, price, service type, delivery window and zero-based
     * position. Every event from one update carries the same interaction count.
     */
    @Override
    public final void onCartUpdated(final CartBackend cart) {

        // Persist the updated cart.
        CartRepository.saveCart(cart);
        refreshCart();
        // refreshCart has already replaced this.cart with the stored copy. The promo section gets
        // the cart object passed in.
        summaryView.cart = cart;

        ShippingOptionsModel optionsModel = shippingAdapter.model;
        if(optionsModel != null && optionsModel.cart != null && optionsModel.carrierServices != null) {

            for (int i = 0; i < optionsModel.carrierServices.size(); i++) {
                CarrierService item = optionsModel.carrierServices.get(i);

                String carrier_display_name = "";
                String shipping_option = "";
                long estimated_delivery_time_min_hours = 0;
                long estimated_delivery_time_max_hours = 0;
                BigDecimal priceAmount = null;
                if (item != null) {
                    carrier_display_name = item.carrierDisplayName;
                    shipping_option = item.service_type;
                    // The promised dates are converted with DateUtils.toMillis, although the keys
                    // say hours. A null item leaves these at 0 and the strings empty.
                    estimated_delivery_time_min_hours = DateUtils.toMillis(item.promisedDeliveryDateFrom);
                    estimated_delivery_time_max_hours = DateUtils.toMillis(item.promisedDeliveryDateTo);

                    CartTotal cart_total = item.cart_total;
                    if(cart_total != null ) {
                        priceAmount = cart_total.shipping_amount;
                    }

                }
                ShippingAnalytics.track(optionsModel.cart, Analytics.AnalyticsEvent.CHECKOUT_REVIEW_ORDER_SCREEN,
                        "carrier_display_name", carrier_display_name,
                        "shipping_price", priceAmount,
                        "shipping_option", shipping_option, // service_type
                        "estimated_delivery_time_min_hours", estimated_delivery_time_min_hours,
                        "estimated_delivery_time_max_hours", estimated_delivery_time_max_hours,
                        "position_of_option", i, // 1st, 2nd, ... of the list
                        "interaction_count", optionsModel.interactionCount);

            }
            // The count is raised after the loop, so the first update reports 0. For example,
            // three options give three events with interaction_count 0, and the count becomes 1.
            if (optionsModel.carrierServices.size() > 0) {
                optionsModel.interactionCount++;
            }
        }

    }

    /**
     * Returns one field from the entered address when one exists. Only when there is no entered
     * address does it fall back to the shipping prefill of the address format. An entered address
     * that lacks the key gives null without trying the prefill.
     */
    public final String getAddressField(final String field) {
        String result = null;
        if (addressData != null && addressData.address != null) {

            if (addressData.address.containsKey(field)) {
                result = addressData.address.get(field);
            }

        } else if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.getShipping() != null && addressFormat.prefill.getShipping().address != null && addressFormat.prefill.getShipping().address.containsKey(field)) {
            result = addressFormat.prefill.getShipping().address.get(field);
        }
        return result;
    }

    /**
     * Fills in a missing shipping address, preferring the entered address to the saved one. It
     * then lets CartRepository.placeOrder check the price. That callback can show an error, update
     * the cart, or go on to placeCheckoutOrder.
     */
    public final void updatePriceAndCheckout(final long cartId, final PurchaseOrderBody orderToPlace, final boolean showPriceDialog) {
        // Fill in the shipping address from the entered or saved address when missing.
        if (orderToPlace.shipping.fullAddress == null) {
            if(addressData != null && addressData.address != null) {

                orderToPlace.shipping.fullAddress = addressData.address;

            } else if(addressData != null && addressData.savedAddress != null) {
                orderToPlace.shipping.fullAddress = addressData.savedAddress;
            }
        }

        // The callback methods route back into this activity, so price checks, errors and the
        // final order share its loading state and scroll view.
        CartRepository.placeOrder(this, cartId, cart, orderToPlace, new CartRepository.CheckoutCallback() {
            @Override
            public boolean isPriceChangeDialogNeeded() {
                // The Google Pay price dialog flag only counts when showPriceDialog is true, as on
                // the event path. Otherwise only the regular flag decides. For example, with
                // showPriceDialog false and only the Google Pay flag set to 1, no dialog is
                // needed.
                if (showPriceDialog && analysisContext.getInt(0, "price_change_gpay_dialog_checkout").intValue() == 1) {
                    return true;
                }

                return analysisContext.getInt(0, "price_change_regular_dialog_checkout").intValue() == 1;
            }

            @Override
            public void showError(String string) {
                final AppCompatActivity activity = CheckoutReviewOrderActivity.this;
                if (activity != null) {
                    View view = activity.findViewById(android.R.id.content);
                    Snackbar.make(view, string, Snackbar.LENGTH_LONG).show();
                }

                hideLoading();

                final NestedScrollView sv = CheckoutReviewOrderActivity.this.scrollView;
                if (sv != null) {
                    // Price check errors scroll to the very top, unlike address errors, which
                    // scroll to the address section.
                    sv.smoothScrollBy(0 - sv.getScrollX(), 0 - sv.getScrollY());
                }
            }

            @Override
            public void onCartUpdated(CartBackend cartBackend) {
                CheckoutReviewOrderActivity.this.onCartUpdated(cartBackend);
            }

            @Override
            public void onPlaceOrder(long id, PurchaseOrderBody purchaseOrderBody) {
                CheckoutReviewOrderActivity.this.placeCheckoutOrder(id, purchaseOrderBody);
            }

            @Override
            public void showLoading() {
                CheckoutReviewOrderActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                CheckoutReviewOrderActivity.this.hideLoading();
            }
        });
    }

    /**
     * Clears the flag and writes the preference before showing the dialog, so the dialog appears
     * at most once. The buttons, dismissal and cancellation are each handled by their own listener
     * objects bound to this activity.
     */
    public final void showFeedbackDialog() {
        this.shouldShowFeedback = false;
        preferenceStore.edit().putBoolean("feedback requested", true).apply();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.tell_us_how_to_improve);

        dialog.setMessage(R.string.checkout_feedback_message);

        dialog.setNegativeButton(R.string.close, new com.stripe.android.stripecardscan.scanui.DialogClickListener(this, 6));

        dialog.setPositiveButton(R.string.give_feedback, new DialogClickHandler(this, 3));

        ActivityDismissListener dismissListener = new ActivityDismissListener(this, 2);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(new ActivityCancelListener(this, 1));
        dialog.create().show();
    }

    @Override
    public final synchronized void showLoading() {

        super.showLoading();

    }

    /**
     * Reloads the cart by id and redraws the summary, total, coupons, shipping options, age notice
     * and view holder. It also starts an address format fetch whose ship_to value redraws the
     * summary again when it arrives.
     */
    public final void refreshCart() {
        CartBackend cart = this.cart;
        cart = CartRepository.getCart(cart.id);
        this.cart = cart;

        summaryView.summaryView.bind(cart, false);

        // The total is only drawn when both currency and amount are present.
        if (this.cart.currency != null && this.cart.total_amount != null) {
            this.totalPriceView.setPrice(this.cart);
        }

        // Check for an empty cart to exit the flow.
        boolean exitFromCart = !(this.cart != null && this.cart.items != null && !this.cart.items.isEmpty());
        // A null cart, missing items or an empty item list all count as empty.
        if (exitFromCart) { // Empty cart -> exit the flow.
            supportFinishAfterTransition();
        }

        summaryView.updateCouponViews(cart);

        shippingAdapter.refresh();
        // The fetch is for the cart's shipping country. Failure is ignored, so the summary keeps
        // the ship_to it already had.
        CartRepository.fetchAddressFormat(this, new CartRepository.AddressFormatCallback() {
            @Override
            public void onFailure(final String err) {
            }

            @Override
            public void onSuccess(final AddressFormat format) {
                ShipTo shipTo = format != null ? format.ship_to : null;
                CheckoutReviewOrderActivity.this.summaryView.summaryView.shipTo = shipTo;
                CheckoutReviewOrderActivity.this.summaryView.summaryView.bind(CheckoutReviewOrderActivity.this.cart, false);
            }
        }, cart.shipping_country);

        Merchant merchant = this.cart.merchant;
        // The age limit notice is shown only for carts whose merchant country is "dk", compared
        // case-insensitively, and hidden for all others.
        if (merchant != null && merchant.getCountry() != null && "dk".equalsIgnoreCase(this.cart.merchant.getCountry())) {
            this.ageLimitView.setVisibility(View.VISIBLE);
        } else {
            this.ageLimitView.setVisibility(View.GONE);
        }

        if (this.viewHolder != null) {
            this.viewHolder.cart = this.cart;
            this.viewHolder.refresh();
        }
    }

    @Override
    public final synchronized void hideLoading() {
        super.hideLoading();
    }

    /**
     * Sends a cart update that keeps the stored coupon, country, state, ice pack and zip, and
     * replaces only the carrier and pickup point. Success goes through onCartUpdated. Errors and
     * failures refresh the shipping options and show a message. The loading state is cleared in
     * every case.
     */
    public final void updateCartShipping(String carrierId, String pickupId) {
        showLoading();
        CartBackend cartBackend = CartRepository.getCart(cartId);

        // A cart without a coupon discount sends a null coupon code.
        final String coupon_code = cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : null;
        PutCartBody putCartBody = new PutCartBody(coupon_code , cartBackend.shipping_country, cartBackend.shipping_state, cartBackend.ice_pack, cartBackend.shipping_zip, carrierId, pickupId );
        String context = CartRepository.getCurrencyCode();
        apiService.updateCart(cartId, putCartBody, context, null ).enqueue( new Callback<CartBackend>() {
            @Override
            public final void onResponse(Call<CartBackend> apiCall, Response<CartBackend> response) {
                if (response.isSuccessful()) {
                    onCartUpdated(response.body());
                } else {
                    handleError(response);
                }

                hideLoading();
            }

            @Override
            public final void onFailure(Call<CartBackend> apiCall, Throwable error) {
                handleError(null);
                hideLoading();
            }

            // A null response, as passed from onFailure, also gives no parsed error, so the
            // generic oops message is shown.
            private void handleError(Response<?> apiResult) {
                shippingAdapter.refresh();

                // Determine error message to show.
                ErrorResponse errorResponse = ErrorParser.parseError(apiResult);
                String errorMessage = errorResponse == null || errorResponse.getError() == null ? getString(R.string.oops_error) : errorResponse.getError().getMessage();
                showMessageFromError(errorMessage);
            }
        });
    }

    /**
     * A relay carrier needs a pickup point first, so the picker opens with request 1009 and the
     * current location, merchant and carrier id. The cart update then happens from
     * onActivityResult. Any other carrier updates the cart at once with no pickup id.
     */
    @Override
    public final void onCarrierSelected(CarrierService carrierService) {
        selectedCarrier = carrierService;
        if (ShippingType.Kind.RELAY.equals(ShippingType.getType(carrierService))) {
            Intent intent = new Intent(this, LocationPickerActivity.class);
            PickupLocation pickupLocation = cart.pickup_location_details;
            if (pickupLocation != null && pickupLocation.location != null) {
                intent.putExtra("location", pickupLocation.location);
            }
            intent.putExtra("merchant_id", cart.merchant_id);
            intent.putExtra("carrier_service_system_id", carrierService.carrierServiceSystemId);
            startActivityForResult(intent, 1009);
        } else {
            updateCartShipping(carrierService.carrierServiceSystemId, null);
        }
    }

    @Override
    public final void onPurchaseOrderReady(PurchaseOrderBody body) {
        purchaseOrder = body;
        placeCheckoutOrder(cart.id, purchaseOrder);
    }

    /**
     * Handles results from the screens this activity opens. Each case breaks out early when its
     * inputs are missing, and every result is also passed to the base class afterwards.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1009: {
                if (resultCode == RESULT_OK && intent != null) {
                    int defaultMode = LocationPickerFragment.ZERO_INDEX;
                    if (intent.hasExtra("pickup_location")) {
                        PickupLocation pickupLocation = (PickupLocation)intent.getSerializableExtra("pickup_location");
                        CarrierService carrierService = selectedCarrier;
                        // Both the carrier stored in onCarrierSelected and the returned pickup
                        // point must be present. Otherwise no update is sent.
                        if (carrierService != null && pickupLocation != null) {
                            updateCartShipping(carrierService.carrierServiceSystemId, pickupLocation.id);
                            break;
                        }
                    }
                }
                break;
            }
            case 1006: {
                // Only an explicit acceptance from the ice pack info screen shows the ice pack
                // prompt again, with checkout delayed.
                if (resultCode != RESULT_OK || intent == null ||
                        !intent.hasExtra("ARG_ICE_PACK_ACCEPTED") ||
                        !intent.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) break;
                this.showIcePackDialog(true);
                break;

            }

            case 1003:
            case 1004: {
                // Resets the promo controls to their closed state when the result carries both
                // address and order data and the current order has no coupon code.
                if (resultCode == RESULT_OK && intent != null &&
                    intent.hasExtra("ARG_ADDRESS_INTENT_DATA") &&
                    intent.hasExtra("PURCHASE_ORDER") &&
                    this.purchaseOrder != null &&
                    this.purchaseOrder.coupon_code == null) {
                    PromoCodeSection service = this.summaryView;
                    service.addPromoCodeButton.setVisibility(View.VISIBLE);
                    service.enterPromoFrame.setVisibility(View.GONE);
                    service.promoCodeInput.setText((CharSequence)null);
                    break;
                }
                break;
            }

            case 1000: {
                // The chosen option's name becomes the delivery instruction, through the same path
                // as typed instructions.
                if (intent == null || !intent.hasExtra("ARG_SELECTED_OPTION")) break;
                OptionBackend option = (OptionBackend)intent.getSerializableExtra("ARG_SELECTED_OPTION");

                if (option == null) break;
                this.setDeliveryInstructions(option.name);

                break;
            }
            case 564: {
                // An OK result from the shipping options screen reloads the cart and redraws the
                // screen.
                if (resultCode == RESULT_OK) {
                    CartRepository.getCart(cartId);
                    refreshCart();
                    break;
                }
                break;
            }

            case 4456: {
                if (resultCode == RESULT_OK && intent != null) {
                    ShippingAnalytics.track(this.cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
                }
                break;
            }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Clears the promo field focus first. The first back press shows the feedback dialog instead
     * of leaving. After that, back logs the checkout exit and closes normally.
     */
    @Override
    public final void onBackPressed() {
        summaryView.clearPromoFocus();

        if (this.shouldShowFeedback == true) {
            //show feedback dialog
            showFeedbackDialog();
        } else {
            ActivityUtils.logCheckoutExit("Review order", "", cart);

            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread through EventBus. An event with a cart id stores its order body and
     * starts the price check with the Google Pay dialog flag enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseOrderEvent event) throws Throwable {
        final Long cartId = event.cartId;


        // Events without a cart id are ignored.
        if ( cartId == null ) {
            CoreApplication application = CoreApplication.instance;
        } else {

            this.purchaseOrder = event.purchaseOrderBody;
            updatePriceAndCheckout((long) cartId, this.purchaseOrder, true);

        }
    }

    /**
     * A deep link with the vivinopayment2 scheme carries the payment result back. It goes to the
     * selected method with the server order kept in purchaseOrder2. Other intents only reach the
     * base class.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            final Uri data = intent.getData();
            if ("vivinopayment2".equals(data.getScheme())) {
                final PaymentMethod2 selectedMethod = this.paymentMethodAdapter.getSelectedMethod();
                if (selectedMethod != null) {
                    showLoading();
                    selectedMethod.onDeepLink(data, this.purchaseOrder2);
                }
                return;
            }

        }

    }

    /**
     * Up in the action bar follows the same feedback-then-exit rule as back. The feedback branch
     * consumes the event. The exit branch passes it to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int n = item.getItemId();

        switch(n) {
            case android.R.id.home:
                if (this.shouldShowFeedback == true) {
                    //show feedback dialog
                    showFeedbackDialog();
                    summaryView.clearPromoFocus();
                    return true;
                } else {
                    ActivityUtils.logCheckoutExit("Review order", "", cart);
                    summaryView.clearPromoFocus();
                    return super.onOptionsItemSelected(item);
                }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refresh unless a payment confirmation is pending.
        if (!this.paymentReturnPending.get()) {
            refreshCart();
        }
    }

    /**
     * purchaseOrder2 is only saved when an order exists, which matches the null check on restore
     * in readArguments.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.purchaseOrder2 != null) {
            outState.putSerializable("purchase_order_full", this.purchaseOrder2);
        }
    }

    /**
     * Opens the ice pack information with request 1006. Its acceptance result brings the ice pack
     * prompt back in onActivityResult.
     */
    @Override
    public final void openIcePackInfo() {
        final long cartId = this.cartId;
        final AppCompatActivity activity = this;
        final Intent intent = new Intent(activity, IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        activity.startActivityForResult(intent, 1006);
    }

    /**
     * Handles the checkout request's answer. A successful order is stored on the activity and
     * marked as placed. The flow then either waits for an external payment confirmation or
     * finishes the order at once. A failed response shows the server's message or a generic one. A
     * network failure only clears the loading state.
     */
    public static final class PlaceOrderCallback implements Callback<PurchaseOrderFull> {
        public final CheckoutReviewOrderActivity activity;
        public final PurchaseOrderBody body;
        public final long cartId;

        public PlaceOrderCallback(final long cartId,  final CheckoutReviewOrderActivity activity, PurchaseOrderBody purchaseOrderBody) {
            super();
            this.activity = activity;
            this.body = purchaseOrderBody;
            this.cartId = cartId;
        }

        @Override
        public final void onResponse(Call<PurchaseOrderFull> call, Response<PurchaseOrderFull> result) {
            activity.hideLoading();

            int n = DEFAULT_INT;

            if (result.isSuccessful()) {
                activity.purchaseOrder2 = result.body();
                CheckoutFlow.markOrderPlaced(activity.cart, activity.googlePayEnabled);

                // An order awaiting payment authorization opens its pay_confirm_url and marks a
                // return as pending. Any other status goes straight to CheckoutFlow.submitOrder,
                // with the order's own id as the token.
                if (Status.Awaiting_Payment_Auth.equals(activity.purchaseOrder2.status)) {
                    // The payment needs confirmation: open the confirmation URL.

                    RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
                    // The remote value android_pay_confirm_url_in_webview set to exactly 1 loads
                    // the URL inside the app's WebViewActivity. Any other value hands it to the
                    // system with ACTION_VIEW in a new task.
                    boolean webPaymentEnabled = remoteConfigHelper.getRemoteLong("android_pay_confirm_url_in_webview") == 1L;

                    Intent openIntent;
                    if (webPaymentEnabled) {
                        openIntent = new Intent(activity, WebViewActivity.class);
                        openIntent.putExtra("web_url", activity.purchaseOrder2.pay_confirm_url);
                    } else { // Otherwise open it with a VIEW intent.
                        openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.purchaseOrder2.pay_confirm_url));
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    }
                    activity.startActivity(openIntent);

                    // Return from payment is pending.
                    activity.paymentReturnPending.set(true);
                } else {

                    // Finalize the order.
                    CheckoutFlow.submitOrder(activity, activity.cart, body, activity.purchaseOrder2, activity.paymentMethodAdapter.getSelectedMethod(), cartId, activity.addressData, activity.addressFormat, activity.purchaseOrder2.id, false, false);
                }

            } else {

                activity.hideLoading();


                // Determine error message to show.
                ErrorResponse errorResponse = ErrorParser.parseError(result);
                // Uses the parsed server message when there is one, otherwise the generic oops
                // string.
                final String message = errorResponse == null || errorResponse.getError() == null ? activity.getString(R.string.oops_error) : errorResponse.getError().getMessage();
                activity.showMessageFromError(message);
            }
        }

        @Override
        public final void onFailure(Call<PurchaseOrderFull> call, Throwable error) {
            int n = DEFAULT_INT;
            activity.hideLoading();
        }

    }

    /**
     * Payment method listener that stores the ready order body and starts the price check without
     * the Google Pay dialog flag. Errors are only logged.
     */
    public final static class PurchaseOrderListener implements PaymentMethod2.PaymentMethodCheckoutListener {
        public final CheckoutReviewOrderActivity activity;

        public PurchaseOrderListener(final CheckoutReviewOrderActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onPurchaseOrderReady(PurchaseOrderBody body) {
            int n = DEFAULT_INT;
            this.activity.purchaseOrder = body;
            this.activity.updatePriceAndCheckout(this.activity.cart.id, body, false);
        }

        @Override
        public final void onError() {
            int n = DEFAULT_INT;
            Log.e("OrderSummaryActivity", "onError");
        }
    }

    /**
     * Marker type with no methods. An instance is created in onPaymentMethodSelected and handed to
     * the address format callback.
     */
    public interface FeedbackCallback {
    }

    public final static class FeedbackDialogCallback implements FeedbackCallback {

    }
}
