/*
 * Shows the screen after a purchase completes and fills it from the order and cart passed in the
 * launching intent. onCreate inflates the layout, checks that every required view exists, builds
 * the binding and queues a user-segment fetch, then reads the order, cart id, cart and address
 * data from the extras. With no order it just finishes; if the cart's id differs from the cart id
 * extra it opens the main screen with order history on top and finishes. Otherwise it drops the
 * cart from CartRepository, fills the summary, texts, subscribe band, local pickup,
 * delivery/payment and merchant sections, and tracks an analytics event. Between onStart and
 * onStop, OpenUrlEvent posts open a web view through resultLauncher, and when that returns this
 * screen sets DEFAULT_RESULT and finishes.
 */
package com.soltator.checkout.activities;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.Data;

import app.binding.AuthenticationInfoBinding;
import app.binding.PriceDetailsBinding;
import app.checkout.CheckoutViewHolder;
import app.checkout.CustomerStatus;
import app.checkout.ImpressumLinkHandler;
import app.checkout.ShippingAnalytics;
import app.clicks.ActionClickListener;
import app.listeners2.TextClickedHandler;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.CheckoutCartSummary;
import app.ui2.SubscribeBandController;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.databinding.BandOffersSubscribeBinding;
import com.soltator.views.databinding.CartSummaryBinding;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.FetchUserSegmentsWorker;

import app.crash.CrashReporter;

import events.OpenUrlEvent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;

import pickup.LocalPickupSection;

import search.AddressData;

import time.TimeUtils;

import app.analytics.Analytics;


import androidx.work.ExistingWorkPolicy;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderConfirmationActivity extends BaseActivity {

    /**
     * Result code set when the web view opened from onEvent comes back; 0 is the value Android
     * uses for RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT = 0;
    /**
     * Read only from the "purchase_order_full" extra; when it is null onCreate finishes before any
     * later step, so everything after that check may dereference it.
     */
    public PurchaseOrderFull purchaseOrder;
    /**
     * Taken from the ARG_CART_BACKEND extra or, failing that, looked up by cart id; onCreate reads
     * its id with no null check.
     */
    public CartBackend cartBackend;
    /**
     * Holds only the ten views passed to its constructor; the other views are just checked for
     * presence.
     */
    public PriceDetailsBinding binding;
    // The checkout flow the order came through, handed to the delivery and payment section
    public app.checkout.flow.CheckoutFlow checkoutFlow;
    /**
     * Built in onCreate after the cart check and given the order id before it renders.
     */
    public CheckoutViewHolder deliveryPaymentHelper;
    /**
     * Set from the intent only when extras exist, with a new empty object when the extra is
     * missing.
     */
    public AddressFormat addressFormat;
    /**
     * Same rule as addressFormat; its payment method supplies the analytics title, or an empty
     * string when unset.
     */
    public AddressData addressIntentData;
    /**
     * Registered in onCreate, as AndroidX requires registration before the activity is started;
     * onEvent launches through it.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false, so the root becomes the content view
        // itself further down.
        View root = getLayoutInflater().inflate(R.layout.activity_order_confirmation, null, false);

        // Each lookup below throws missingView when the id is absent, so a layout that loses a
        // view fails at start with the resource name in the message.
        FancyPriceView addCellar = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.add_cellar);
        if (addCellar == null) {
            throw missingView(root, R.id.add_cellar);
        }
        TextView addCellarTitle = (TextView) ViewBindings.findChildViewById(root, R.id.add_cellar_title);
        if (addCellarTitle == null) {
            throw missingView(root, R.id.add_cellar_title);
        }
        FancyPriceView addedCellar = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.added_cellar);
        if (addedCellar == null) {
            throw missingView(root, R.id.added_cellar);
        }
        View bandOffersView = ViewBindings.findChildViewById(root, R.id.band_offers_subscribe);
        if (bandOffersView == null) {
            throw missingView(root, R.id.band_offers_subscribe);
        }
        // The bind result is not kept; this section is found again by id when SubscribeTask is
        // created.
        BandOffersSubscribeBinding.bind(bandOffersView);
        View cartSummaryView = ViewBindings.findChildViewById(root, R.id.cart_summary);
        if (cartSummaryView == null) {
            throw missingView(root, R.id.cart_summary);
        }
        CartSummaryBinding.bind(cartSummaryView);
        FrameLayout confettiContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.confetti_container);
        if (confettiContainer == null) {
            throw missingView(root, R.id.confetti_container);
        }
        SpannableTextView contact = (SpannableTextView) ViewBindings.findChildViewById(root, R.id.contact);
        if (contact == null) {
            throw missingView(root, R.id.contact);
        }
        View deliveryPaymentView = ViewBindings.findChildViewById(root, R.id.content_delivery_payment);
        if (deliveryPaymentView == null) {
            throw missingView(root, R.id.content_delivery_payment);
        }
        // The delivery/payment container is bound here only as a check; CheckoutViewHolder later
        // receives it by id.
        AuthenticationInfoBinding.bind(deliveryPaymentView);

        // Local pickup card and its required children
        View localPickupView = ViewBindings.findChildViewById(root, R.id.content_local_pickup);
        if (localPickupView == null) {
            throw missingView(root, R.id.content_local_pickup);
        }
        // The pickup card's children are only checked here; LocalPickupSection later receives the
        // card by id.
        if ((TextView) ViewBindings.findChildViewById(localPickupView, R.id.local_pickup_heading) == null) {
            throw missingView(localPickupView, R.id.local_pickup_heading);
        }
        if ((TextInputLayoutWithEditText) ViewBindings.findChildViewById(localPickupView, R.id.local_pickup_info) == null) {
            throw missingView(localPickupView, R.id.local_pickup_info);
        }
        CardView localPickupCard = (CardView) localPickupView;

        // Merchant section and its required children
        View merchantSectionView = ViewBindings.findChildViewById(root, R.id.content_merchant_section);
        if (merchantSectionView == null) {
            throw missingView(root, R.id.content_merchant_section);
        }
        // Merchant section children are checked one by one; ImpressumLinkHandler later gets the
        // section by id.
        if (ViewBindings.findChildViewById(merchantSectionView, R.id.divider) == null) {
            throw missingView(merchantSectionView, R.id.divider);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.licensed_seller_of_alcohol) == null) {
            throw missingView(merchantSectionView, R.id.licensed_seller_of_alcohol);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.merchant_country) == null) {
            throw missingView(merchantSectionView, R.id.merchant_country);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.merchant_impressum) == null) {
            throw missingView(merchantSectionView, R.id.merchant_impressum);
        }
        if ((ImageView) ViewBindings.findChildViewById(merchantSectionView, R.id.merchant_logo) == null) {
            throw missingView(merchantSectionView, R.id.merchant_logo);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.merchant_name) == null) {
            throw missingView(merchantSectionView, R.id.merchant_name);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.merchant_terms_and_conditions) == null) {
            throw missingView(merchantSectionView, R.id.merchant_terms_and_conditions);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.order_fulfilled_by) == null) {
            throw missingView(merchantSectionView, R.id.order_fulfilled_by);
        }
        if ((TextView) ViewBindings.findChildViewById(merchantSectionView, R.id.producer_and_importer_addresses) == null) {
            throw missingView(merchantSectionView, R.id.producer_and_importer_addresses);
        }
        ConstraintLayout merchantSection = (ConstraintLayout) merchantSectionView;

        TextView email = (TextView) ViewBindings.findChildViewById(root, R.id.email);
        if (email == null) {
            throw missingView(root, R.id.email);
        }
        ConstraintLayout loading = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.loading);
        if (loading == null) {
            throw missingView(root, R.id.loading);
        }
        // These views are checked for presence but not kept in the binding.
        if ((TextView) ViewBindings.findChildViewById(root, R.id.order_complete) == null) {
            throw missingView(root, R.id.order_complete);
        }
        TextView orderNumber = (TextView) ViewBindings.findChildViewById(root, R.id.order_number);
        if (orderNumber == null) {
            throw missingView(root, R.id.order_number);
        }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.order_summary) == null) {
            throw missingView(root, R.id.order_summary);
        }
        if ((CardView) ViewBindings.findChildViewById(root, R.id.order_summary_container) == null) {
            throw missingView(root, R.id.order_summary_container);
        }
        FancyPriceView returnProfile = (FancyPriceView) ViewBindings.findChildViewById(root, R.id.return_profile);
        if (returnProfile == null) {
            throw missingView(root, R.id.return_profile);
        }
        if ((TextView) ViewBindings.findChildViewById(root, R.id.thank_you) == null) {
            throw missingView(root, R.id.thank_you);
        }
        if ((CardView) ViewBindings.findChildViewById(root, R.id.thank_you_container) == null) {
            throw missingView(root, R.id.thank_you_container);
        }

        // The layout root has to be a ScrollView or this cast throws ClassCastException.
        ScrollView scrollView = (ScrollView) root;
        binding = new PriceDetailsBinding(scrollView, addCellar, addCellarTitle, addedCellar,
                confettiContainer, contact, email, loading, orderNumber, returnProfile);
        setContentView(scrollView);

        // The callback ignores the returned result: whatever the web view returns, this screen
        // sets DEFAULT_RESULT and finishes.
        resultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),

                activityResult -> {
                    setResult(DEFAULT_RESULT);
                    supportFinishAfterTransition();
                }
        );

        // update segments
        long user_id = CoreApplication.getCurrentUserId();
        // The current user id goes into the work input under "user_id" so the segment worker knows
        // whom to fetch for.
        HashMap<String, Object> workerArgs = new HashMap();
        workerArgs.put("user_id", user_id);
        Data workerData = new Data(workerArgs);
        // serialize once to validate the worker input
        Data.toByteArrayInternal(workerData);
        // Queued under the fixed name "queue_user_segments" with the REPLACE policy, before any
        // extras are read, so it runs even when the screen closes early.
        ConnectedWorker.enqueue("queue_user_segments", workerData, FetchUserSegmentsWorker.class, ExistingWorkPolicy.REPLACE);

        // Stays -1 when the intent has no extras; in that case purchaseOrder is also null and
        // onCreate returns.
        long shoppingCartId = -1;

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            purchaseOrder = (PurchaseOrderFull) extras.getSerializable("purchase_order_full");

            // Bundle.getLong gives 0 when the key is missing, so a missing id becomes 0 rather
            // than -1.
            shoppingCartId = extras.getLong("ARG_SHOPPING_CART_ID");

            if (getIntent().hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                this.addressIntentData = (AddressData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            } else {
                addressIntentData = new AddressData();
            }

            if (getIntent().hasExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
                this.addressFormat = (AddressFormat) getIntent().getSerializableExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
            } else {
                this.addressFormat = new AddressFormat();
            }
        }

        // Runs before any use of purchaseOrder, including the case with no extras at all.
        if (purchaseOrder == null) {
            supportFinishAfterTransition();
            return;
        }

        // Stores the order's creation time in milliseconds; created_at must be non-null here.
        PreferenceStore.edit().putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", purchaseOrder.created_at.getTime()).apply();

        // A cart passed in the intent is used in preference to the repository lookup.
        if (getIntent().hasExtra("ARG_CART_BACKEND")) {
            cartBackend = (CartBackend) getIntent().getSerializableExtra("ARG_CART_BACKEND");
        } else {
            cartBackend = CartRepository.getCart(shoppingCartId);
        }

        // Go to the order history if the current cart is not the one tied to this order confirmation
        if (cartBackend.id != shoppingCartId) {
            // Example: the id extra is 42 but the cart has id 17; this intent gets CLEAR_TASK and
            // NEW_TASK so it starts a fresh task, and the history intent, last in the array, opens
            // on top of it, so back from history lands on the main screen.
            Intent mainActivityIntent = new Intent();
            mainActivityIntent.setClassName(this, "com.soltator.activities.MainActivity");
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent orderHistoryActivity = new Intent();
            orderHistoryActivity.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryActivity");

            startActivities(new Intent[]{mainActivityIntent, orderHistoryActivity});
            // The cart is not removed on this path, since removeCart runs only after the ids
            // match.
            supportFinishAfterTransition();
            return;
        }

        // Confetti
        binding.confettiContainer.post(new androidx.activity.TaskRunnable(this, 22));

        // Removed only after the ids match, so leaving this screen cannot bring back the cart that
        // was just ordered.
        CartRepository.removeCart(shoppingCartId);

        // Summary
        CartOperations.CartPresenter presenter = new CartOperations.CartPresenter(
                this,
                findViewById(R.id.cart_summary)
        );
        // The summary is read-only: no editing, coupon, action buttons or footer.
        presenter.editable = false;
        presenter.showCoupon = false;
        presenter.showActions = false;
        presenter.showFooter = false;

        // A failure while drawing the summary is reported to CrashReporter and the rest of the
        // screen is still filled.
        try {
            presenter.show(new CheckoutCartSummary(presenter, cartBackend, purchaseOrder), true, false);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        // Set texts
        binding.orderNumber.setText(Html.fromHtml(getString(R.string.your_order_number_is_bold, purchaseOrder.id)));
        // The order's shipping must be non-null here, unlike in SubscribeTask, which checks it.
        binding.email.setText(Html.fromHtml(getString(R.string.your_will_receive_an_email_order_confirmation, purchaseOrder.shipping.email)));

        // The click handler is attached before the text is set.
        binding.contact.setOnTextClickedListener(new TextClickedHandler(this, 1));
        binding.contact.setText(R.string.if_you_have_any_questions_support);

        // add cellar
        int totalBottles = 0;
        // A null item list counts as zero bottles; items of 6 and 3 bottles give 9.
        if (purchaseOrder.items != null) {
            for (PurchaseItem item : purchaseOrder.items) {
                totalBottles += item.bottleCount;
            }
        }
        // The count goes in twice: once to choose the plural form and once as the format argument,
        // so 9 picks the "other" form and prints 9.
        binding.addCellarTitle.setText(getResources().getQuantityString(R.plurals.order_confirmation_add_cellar_title, totalBottles, totalBottles));

        binding.addCellar.setOnClickListener(new ActionClickListener(this, 2));

        // return profile
        binding.returnProfile.setOnClickListener(new com.facebook.ClickDispatcher(this, 28));

        // Band offers
        new SubscribeTask(findViewById(R.id.band_offers_subscribe), purchaseOrder).execute();

        // Local pickup
        new LocalPickupSection(cartBackend, findViewById(R.id.content_local_pickup));

        // delivery and payment
        deliveryPaymentHelper = new CheckoutViewHolder(
                this,
                cartBackend.shipping_country,
                cartBackend.currency.getCurrencyCode(),
                cartBackend,
                null,
                this.addressFormat,
                findViewById(R.id.content_delivery_payment),
                this.addressIntentData,
                null,
                false,
                checkoutFlow
        );

        // Set before render so the delivery section can refer to this order.
        deliveryPaymentHelper.orderId = purchaseOrder.id;
        // Only the exact value "on" turns the flag on; calling equals on the literal makes a null
        // config value read as off.
        final boolean addressAutocompleteFeatureFlagEnabled = "on".equals(remoteConfig.getValue("address_change_link"));
        // The change link needs both the flag and the order's permission to update its shipping
        // address.
        deliveryPaymentHelper.showAddressChangeLink = addressAutocompleteFeatureFlagEnabled && purchaseOrder.can_update_shipping_address;

        // The show event is tracked whenever the flag is on, even when the order forbids address
        // changes and the link stays hidden.
        if (addressAutocompleteFeatureFlagEnabled) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_CONFIRMATION_LINK_SHOW, "source", "order_confirmation");
        }
        // Defaults to false when the launching intent does not set it.
        deliveryPaymentHelper.hideDeliveryInstructions = getIntent().getBooleanExtra("ARG_HIDE_DELIVERY_INSTRUCTIONS", false);
        // Draws the section only after orderId, the link flag and the instructions flag are all
        // set.
        deliveryPaymentHelper.render(false);

        new ImpressumLinkHandler(this, cartBackend, findViewById(R.id.content_merchant_section)).show();

        // With no carrier these defaults reach analytics as they are: empty names, 0 hours and a
        // null price.
        CarrierService carrier = purchaseOrder.carrier;
        String carrierDisplayName = "";
        String deliveryOptionName = "";
        long estimatedDeliveryTimeMinHours = 0;
        long estimatedDeliveryTimeMaxHours = 0;
        BigDecimal shippingPrice = null;

        if (carrier != null) {
            carrierDisplayName = carrier.carrierDisplayName;
            deliveryOptionName = carrier.service_type;
            estimatedDeliveryTimeMinHours = TimeUtils.hoursUntil(carrier.promisedDeliveryDateFrom);
            // purchaseOrder.carrier is the same object as carrier, so the null check above covers
            // it.
            estimatedDeliveryTimeMaxHours = TimeUtils.hoursUntil(purchaseOrder.carrier.promisedDeliveryDateTo);
            // The shipping price stays null when the carrier has no cart total.
            if (carrier.cart_total != null) {
                shippingPrice = carrier.cart_total.shipping_amount;
            }
        }

        // Order confirmation analytics
        ShippingAnalytics.track(cartBackend, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN,
                "Existing customer", CustomerStatus.isExistingCustomer(),
                "Order id", purchaseOrder.id,
                "Currency code", purchaseOrder.currency_code.getCurrencyCode(),
                "Items total sum", purchaseOrder.items_total_sum,
                "Items shipping sum", purchaseOrder.items_shipping_sum,
                "Items tax sum", purchaseOrder.items_tax_sum,
                "Shipping Option", purchaseOrder.allows_shipping_upgrade,
                "Coupon code", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.code : "",
                "Coupon message", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.message : "",
                "Coupon subtotal_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.subtotal_amount : "",
                "Coupon shipping_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.shipping_amount : "",
                "Coupon total_amount", cartBackend.coupon_discount != null ? cartBackend.coupon_discount.total_amount : "",
                "Payment method", addressIntentData.paymentMethod != null ? getString(addressIntentData.paymentMethod.titleRes) : "",
                "carrier_display_name", carrierDisplayName,
                "shipping_price", shippingPrice,
                "shipping_option", deliveryOptionName,
                "estimated_delivery_time_min_hours", estimatedDeliveryTimeMinHours,
                "estimated_delivery_time_max_hours", estimatedDeliveryTimeMaxHours
        );
    }

    // Error raised when a required view of the layout is absent
    private static NullPointerException missingView(View parent, int id) {
        // getResourceName yields the full "package:type/entry" name of the id, and throws
        // Resources.NotFoundException for an unknown id.
        return new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    /**
     * Delivered only while registered, that is between onStart and onStop.
     */
    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        Intent actionIntent = new Intent(this, WebViewActivity.class);
        // Passes the event's URL and asks the web view to return an OK result when it closes.
        actionIntent.putExtra("web_url", event.url);
        actionIntent.putExtra("set_result_ok_on_finish", true);
        // When the web view returns, the callback registered in onCreate finishes this screen.
        resultLauncher.launch(actionIntent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with unregister in onStop so the bus does not keep a stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static and holding the view only weakly, so a task still running does not keep a closed
     * screen alive.
     */
    public static final class SubscribeTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<View> viewRef;
        public final PurchaseOrderFull purchaseOrder;
        /**
         * Each task gets its own controller, so a prefilled email is not shared between runs.
         */
        public final SubscribeBandController subscriber = new SubscribeBandController("Order-confirmation-subscribe", null, null, null);

        public SubscribeTask(View view, PurchaseOrderFull purchaseOrder) {
            this.viewRef = new WeakReference<>(view);
            this.purchaseOrder = purchaseOrder;
        }

        @Override
        public final Boolean doInBackground(Void[] params) {
            // Runs off the main thread; the controller decides whether the email offer should be
            // shown.
            return subscriber.shouldPromptEmail(0);
        }

        @Override
        public final void onPostExecute(Boolean result) {
            // Unboxed here; a null result would throw NullPointerException.
            boolean shouldPromptEmail = result;
            // The view may have been collected if the screen was closed during the background
            // step, and then nothing is bound.
            View view = viewRef.get();
            if (shouldPromptEmail && view != null) {
                // Prefills the shipping email when both order and shipping are present, otherwise
                // null.
                subscriber.savedEmail = purchaseOrder != null && purchaseOrder.shipping != null ? purchaseOrder.shipping.email : null;
                TextInputLayoutWithEditText inputEmail = view.findViewById(R.id.user_email);
                Button subscribeButton = view.findViewById(R.id.subscribe_button);
                View offerIcon = view.findViewById(R.id.offer_icon);
                View ding = view.findViewById(R.id.ding);
                View confirmation = view.findViewById(R.id.confirmation);
                // Wires the band's input, button and icons to the controller before the band is
                // made visible.
                subscriber.bindInput(confirmation, offerIcon, ding, subscribeButton, inputEmail);
                // The band is shown only when the email should be prompted and the view is still
                // alive.
                AnimationUtils.showView(view);
                SubscribeBandController.animateEnvelope(offerIcon, ding);
            }
        }
    }
}
