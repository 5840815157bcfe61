/*
 * Shared base for order summary checkout screens that choose a payment method and place an order.
 * onCreate builds the view model, card payment helper, error dialog and footer views, calling
 * subclass hooks in a fixed order. It then asks the API for the user's prefill for a country and
 * observes the result. Selecting a payment method swaps the footer between a continue or
 * place-order button and the Google Pay button. Results from the address screens replace
 * addressData, are written back into the intent and are merged into addressFormat's prefill before
 * the selected method is rebound. Order status events arrive over the event bus only between
 * onStart and onStop, and a pending payment return is re-checked in onResume.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.Stripe;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.viewmodels.OrderSummaryViewModel;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;

import app.snackbar.ClickActionListener;

import app.camera.ClickDispatcher;

import app.cards.CellarNoteAction;

import app.payment.PaymentMethodAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import app.checkout.ActivityUtils;
import app.checkout.CheckoutUtils;
import app.checkout.CheckoutViewHolder;
import app.checkout.LegalTermsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ui2.CouponManager;
import app.ui2.PaymentSheet;
import app.ui2.ViewModelHelper;

import app.paymentmethods.CardPaymentSource;
import app.paymentmethods.GooglePayMethod;
import app.payment.PaymentMethod2;

import app.common.CheckoutFragment;

import app.events.OrderStatusEvent;

import app.session.UserSession;

import app.compat.ListenerAdapter;

import checkout.location.PrefillCallback;

import search.AddressData;

import app.wallet.WalletResult;

public abstract class OrderSummaryBaseActivity extends BaseActivity implements PaymentMethod2.PaymentSelectionListener, CheckoutFragment, PaymentMethod2.PaymentMethodCheckoutListener {
    public static final int UNSET_CODE;
    /**
     * Holds the addresses, customer, delivery instructions and the chosen payment method and data
     * for the order. It starts from the intent extra or empty in onCreate, and is replaced whole
     * by address screen results.
     */
    public AddressData addressData;
    /**
     * While this is null, refreshPaymentMethods only resets the selection instead of binding the
     * card helper. Prefill from address results is merged into it only when it is set.
     */
    public AddressFormat addressFormat;
    public TextView continueButton;
    /**
     * Kept so that showContinueButton can restore the default action after a place-order listener
     * has replaced it.
     */
    public com.facebook.internal.ClickDispatcher continueClickListener;
    public ViewGroup footerContainer;
    public CheckoutViewHolder viewHolder;
    public OrderSummaryViewModel viewModel;
    public PurchaseOrderBody purchaseOrder;

    public AlertDialog errorDialog;
    public View loadingView;
    public boolean processing;
    public ViewStub googlePayStub;
    public View paymentContainer;
    /**
     * Checked in onResume to run onPaymentReturned, and cleared in onNewIntent when a URI with the
     * payment return scheme arrives.
     */
    public AtomicBoolean paymentReturnPending;
    public CardPaymentSource paymentHelper;
    /**
     * Created in the constructor, so it already exists when onCreate attaches it. Its methods list
     * and selection drive refreshPaymentMethods and the continue label.
     */
    public final PaymentMethodAdapter paymentMethodAdapter ;
    public RecyclerView paymentMethodsList;
    public PaymentSheet paymentSheet;
    /**
     * Its reminder popup is dismissed in onDestroy.
     */
    public CouponManager subscription;

    static {
        UNSET_CODE = 0;
    }

    public OrderSummaryBaseActivity() {
        super();
        this.paymentReturnPending = new AtomicBoolean();
        this.paymentMethodAdapter = new PaymentMethodAdapter();
    }

    /**
     * Re-lays out the footer for the chosen method. Google Pay hides the continue button and shows
     * its own button, whatever b is. For other methods, b false keeps the "continue with" label,
     * while b true shows legal terms, agreement text and total, and turns the button into place
     * order for this method. It shares the activity lock with refreshPaymentMethods and the
     * loading methods.
     */
    @Override
    public synchronized void onPaymentMethodSelected(final PaymentMethod2 paymentMethod2, final boolean b) {
        // The 3-D Secure info appears only when the cart asks for it in the holder's locale and
        // the method is not Google Pay.
        if (this.viewHolder.cart != null && this.viewHolder.cart.show3DSInfo(this.viewHolder.locale) && !(paymentMethod2 instanceof GooglePayMethod)) {
            this.viewHolder.threeDInfoContainer.setVisibility(View.VISIBLE);
        }
        else {
            this.viewHolder.threeDInfoContainer.setVisibility(View.GONE);
        }
        final TextInputLayoutWithEditText inputLayout = this.viewHolder.inputLayout;
        int visibility;
        // The input field stays visible only for a non-Google Pay method and only when it already
        // holds text. An empty field is hidden.
        if (!(paymentMethod2 instanceof GooglePayMethod) && !TextUtils.isEmpty(inputLayout.getEditText().getText().toString())) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        inputLayout.setVisibility(visibility);
        if (paymentMethod2 instanceof GooglePayMethod) {
            this.continueButton.setVisibility(View.INVISIBLE);
            this.googlePayStub.setVisibility(View.VISIBLE);
            // The instructions and the holder's method binding are updated for Google Pay only
            // when the cart supports delivery instructions. Otherwise the holder keeps its
            // previous binding.
            if (this.getCart() != null && this.getCart().supportsDeliveryInstructions()) {
                this.viewHolder.instructionsContainer.setVisibility(View.VISIBLE);
                this.viewHolder.instructionsLabel.setVisibility(View.VISIBLE);
                this.viewHolder.bindPaymentMethod(paymentMethod2);
            }
            LegalTermsHelper.bindLegalTerms(this.footerContainer, this.getCountryCode(), this.getCart(), this);
        }
        else {
            this.continueButton.setVisibility(View.VISIBLE);
            this.googlePayStub.setVisibility(View.GONE);
            ((ViewGroup)this.footerContainer.findViewById(R.id.legal_container)).setVisibility(View.GONE);
            this.viewHolder.bindPaymentMethod(paymentMethod2);
            // The agreement text and order total show for every non-card method. For the card
            // source they are INVISIBLE, keeping their layout space, unless b shows them again
            // below.
            int i_3;
            if (!(paymentMethod2 instanceof CardPaymentSource)) {
                i_3 = 1;
            }
            else {
                i_3 = 0;
            }
            ((SpannableTextView)this.findViewById(R.id.i_agree)).setVisibility((i_3 != 0) ? View.VISIBLE : View.INVISIBLE);
            this.setOrderTotalVisible(!(paymentMethod2 instanceof CardPaymentSource));
            if (!b) {
                this.showContinueButton();
            }
            else {
                LegalTermsHelper.bindLegalTerms(this.footerContainer, this.getCountryCode(), this.getCart(), this);
                ((SpannableTextView)this.findViewById(R.id.i_agree)).setVisibility(View.VISIBLE);
                this.setOrderTotalVisible(true);
                this.showPlaceOrderButton();
                this.continueButton.setText(R.string.place_order);
                this.continueButton.setOnClickListener(new ClickActionListener(16, this, paymentMethod2));
                // The method is recorded on addressData here, and the click listener also carries
                // it to the order step.
                this.addressData.paymentMethod = paymentMethod2;
            }
        }
    }

    /**
     * Goes on only when the cart does not require delivery instructions or they are already filled
     * in; otherwise it returns without any feedback. A null cart skips the check. The footer is
     * then handed to the legal terms check with a callback on this activity.
     */
    public void submitCheckout() {
        if (this.getCart() == null || !this.getCart().isDeliveryInstructionsRequired() || !TextUtils.isEmpty(this.addressData.deliveryInstructions)) {
            LegalTermsHelper.checkLegalAccepted(this.footerContainer, new com.facebook.CallbackDispatcher(this, 23));
        }
    }

    public abstract void readArguments(final Bundle savedInstanceState);

    /**
     * With an address format, the card helper is bound to the cart and format and reports through
     * a listener. Without one, all selections are cleared and the first method is selected. An
     * empty list throws on get(0), which is swallowed and leaves nothing selected. Any exception
     * from finding or binding the selected method afterwards is ignored too.
     */
    public synchronized void refreshPaymentMethods() {
        if (this.addressFormat != null) {
            this.paymentHelper.bind(this.getCart(), this.addressFormat, new ListenerAdapter(this, 15));
        }
        else {
            for (final PaymentMethod2 o : this.paymentMethodAdapter.methods) {
                o.selected = false;
            }
            try {
                this.paymentMethodAdapter.methods.get(0).selected = true;
            }
            catch (Exception ex) {}
            this.paymentMethodAdapter.notifyDataSetChanged();
        }
        try {
            this.paymentMethodAdapter.getSelectedMethod().bind(this.getCart(), this.addressFormat, this);
        }
        catch (Exception ex2) {}
    }

    public abstract void setupViews();

    public abstract void setupRecycler();

    public abstract void setUpOrderSummary();

    public abstract void loadOrderSummary();

    /**
     * Ignored while the dialog is already showing, so a second error does not replace the message
     * on screen.
     */
    public final void showErrorAlert(final String f) {
        if (!this.errorDialog.isShowing()) {
            this.errorDialog.setMessage(f);
            this.errorDialog.show();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the footer layout from shifting when the total is toggled.
     */
    public final void setOrderTotalVisible(final boolean b) {
        this.findViewById(R.id.lbl_order_total).setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        this.findViewById(R.id.order_total).setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showContinueButton() {
        // The label uses the selected method's title resource, so a method must be selected before
        // this runs, or the lookup fails.
        this.continueButton.setText(this.getString(R.string.continue_with_, new Object[] { this.getString(this.paymentMethodAdapter.getSelectedMethod().titleRes) }));
        this.continueButton.setOnClickListener(this.continueClickListener);
    }

    /**
     * Synchronized on the activity, the same lock as the synchronized selection and refresh
     * methods.
     */
    public void showLoading() {
        synchronized (this) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        synchronized (this) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /** The loading view, under the names the prefill observer uses. */
    public final void showProgress() {
        showLoading();
    }

    public final void hideProgress() {
        hideLoading();
    }

    /** The country the summary is for, as the prefill observer asks for it. */
    public final String countryCode() {
        return getCountryCode();
    }

    @Override
    public final PaymentSheet getPaymentSheet() {
        // Created on first request and reused afterwards.
        if (this.paymentSheet == null) {
            this.paymentSheet = new PaymentSheet(this);
        }
        return this.paymentSheet;
    }

    public abstract void initPaymentFlow();

    /**
     * Called from the order status event with the purchase id when the order is New or Confirmed.
     */
    public abstract void onOrderConfirmed(final String paymentToken);

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The Google Pay request code 4456 is handled in default because it has no case label. On
        // success, loading is shown and not hidden in this method.
        switch (requestCode) {
            default: {
                if (requestCode != 4456) {
                    break;
                }
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        this.showLoading();
                        // The selected method reads the result first. addressData then keeps the
                        // parsed payment data and that method for the order.
                        this.paymentMethodAdapter.getSelectedMethod().handleResult(intent);
                        this.addressData.paymentData = GooglePayMethod.fromIntent(intent);
                        this.addressData.paymentMethod = this.paymentMethodAdapter.getSelectedMethod();
                    }
                }
                else if (resultCode == 1) {
                    final int statusCode = WalletResult.fromIntent(intent).statusCode;
                    Toast.makeText(this, this.getString(com.soltator.views.R.string.google_wallet_unavailable) + "\n" + this.getString(com.soltator.views.R.string.error_code, new Object[] { statusCode }), Toast.LENGTH_LONG).show();
                    break;
                }
                break;
            }
            // Both request codes return from address screens. Only a RESULT_OK with a non-null
            // intent is applied.
            case 1003:
            case 1004: {
                if (intent != null && resultCode == RESULT_OK) {
                    if (intent.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                        // The returned data replaces the current addressData entirely rather than
                        // being merged into it.
                        this.addressData = (AddressData)intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                        // The card entered on the billing screen is the card method's from now on
                        if (intent.hasExtra("card")) {
                            this.paymentHelper.card = intent.getParcelableExtra("card");
                        }
                        Intent setIntent;
                        if ((setIntent = this.getIntent()) == null) {
                            setIntent = new Intent();
                        }
                        // Writing it back into the activity's intent means later reads of the
                        // intent extras see the updated addresses.
                        setIntent.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressData);
                        this.setIntent(setIntent);
                        if (this.viewHolder != null) {
                            this.viewHolder.addressData = this.addressData;
                            this.viewHolder.refreshAddress(true);
                        }
                        if (this.addressFormat != null) {
                            if (this.addressData != null) {
                                // Missing prefill parts are created first so the merges below
                                // never dereference null. Billing and shipping addresses are
                                // copied only when non-empty, so an empty returned address keeps
                                // the old prefill. The customer is copied even when it is null.
                                if (this.addressFormat.prefill == null) {
                                    this.addressFormat.prefill = new Prefill();
                                }
                                if (this.addressFormat.prefill.getBilling() == null) {
                                    this.addressFormat.prefill.setBilling(new PrefillBase());
                                }
                                if (this.addressFormat.prefill.getShipping() == null) {
                                    this.addressFormat.prefill.setShipping(new PrefillBase());
                                }
                                if (this.addressData.billingAddress != null && !this.addressData.billingAddress.isEmpty()) {
                                    this.addressFormat.prefill.getBilling().address = this.addressData.billingAddress;
                                }
                                if (this.addressFormat.prefill.getBilling() != null) {
                                    this.addressFormat.prefill.getBilling().customer = this.addressData.customer;
                                }
                                if (this.addressData.shippingAddress != null && !this.addressData.shippingAddress.isEmpty()) {
                                    this.addressFormat.prefill.getShipping().address = this.addressData.shippingAddress;
                                }
                            }
                            // Rebinding the selected method with the merged format lets it pick up
                            // the new addresses.
                            this.paymentMethodAdapter.getSelectedMethod().bind(this.getCart(), this.addressFormat, this);
                        }
                    }
                    if (intent.hasExtra("PURCHASE_ORDER")) {
                        // A null extra sets this field to null but leaves the card helper's order
                        // unchanged.
                        this.purchaseOrder = (PurchaseOrderBody)intent.getSerializableExtra("PURCHASE_ORDER");
                        if (this.purchaseOrder != null) {
                            this.paymentHelper.purchaseOrder = this.purchaseOrder;
                        }
                    }
                    break;
                }
                break;
            }
            // On success, restarts the order flow from the holder's saved origin, context and
            // addresses. It does nothing when there is no holder, and the cart id is passed as
            // null when the holder has no cart.
            case 1010: {
                if (resultCode == RESULT_OK && this.viewHolder != null) {
                    final CartBackend cart = this.viewHolder.cart;
                    ActivityUtils.startOrderFlow(this.viewHolder.activity, this.viewHolder.flowOrigin, this.viewHolder.flowOriginDetail, (cart != null) ? Long.valueOf(cart.id) : null, this.viewHolder.flowContext, this.viewHolder.addressData, null, this.viewHolder.showDetails, false);
                    break;
                }
                break;
            }
        }
        // Runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Order matters here. The view model exists before readArguments, the views are looked up
     * after it, and setupViews runs before the Google Pay stub is inflated and its button wired.
     * The adapter is attached before setupRecycler, and loading stays visible until the prefill
     * observer hides it.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.getLayoutId());
        ViewModelHelper.getInstance();
        this.viewModel = new ViewModelProvider(this).get(OrderSummaryViewModel.class);
        this.readArguments(bundle);
        new Stripe(this, this.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        this.paymentHelper = new CardPaymentSource();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        builder.setNegativeButton(17039370, new CellarNoteAction(0));
        this.errorDialog = builder.create();
        this.continueButton = (TextView)this.findViewById(R.id.continue_flow);
        this.footerContainer = (ViewGroup)this.findViewById(R.id.footer_container);
        this.loadingView = this.findViewById(R.id.loading);
        this.paymentMethodsList = (RecyclerView)this.findViewById(R.id.payment_methods);
        this.googlePayStub = (ViewStub)this.findViewById(R.id.google_pay);
        this.paymentContainer = this.findViewById(R.id.content_delivery_payment_container);
        this.subscription = new CouponManager(this.analysis, this.preferenceStore);
        this.setupViews();
        // Inflating makes google_pay_button findable below. Afterwards, setVisibility on the stub
        // applies to the inflated view, which onPaymentMethodSelected relies on.
        this.googlePayStub.inflate();
        this.findViewById(R.id.google_pay_button).setOnClickListener(new ClickDispatcher(this, 4));
        final Bundle extras = this.getIntent().getExtras();
        // Address data from the caller is reused; without it an empty one is started.
        if (extras != null && extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            this.addressData = (AddressData)extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
        }
        else {
            this.addressData = new AddressData();
        }
        this.continueClickListener = new com.facebook.internal.ClickDispatcher(this, 28);
        this.continueButton.setOnClickListener(this.continueClickListener);
        this.paymentMethodsList.setAdapter(this.paymentMethodAdapter);
        this.setupRecycler();
        this.paymentMethodAdapter.listener = this;
        this.showLoading();
        final String countryCode = this.getCountryCode();
        final OrderSummaryViewModel viewModel = this.viewModel;
        String country3;
        // The subclass's country wins, and a null one falls back to the session's three-letter
        // country.
        if (countryCode != null) {
            country3 = countryCode;
        }
        else {
            country3 = UserSession.getCountry3();
        }
        final SoltatorGoRestInterface api = viewModel.api;
        // The callback stores the prefill in the view model, and the observer registered next
        // reacts with this activity as lifecycle owner.
        api.getUserPrefill(country3).enqueue(new PrefillCallback(viewModel));
        viewModel.prefill.observe(this, new CallbackObserver(this, 17));
        CheckoutUtils.launch(this, this.getCountryCode(), null);
    }

    @Override
    public final void onDestroy() {
        if (this.subscription != null) {
            this.subscription.dismissReminderPopup();
        }
        super.onDestroy();
    }

    @Override
    public final void onError() {
        Log.e("OrderSummaryBaseActivity", "onError");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OrderStatusEvent orderStatusEvent) {
        final Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.addFlags(335577088);
        if (Status.New.equals(orderStatusEvent.status) || Status.Confirmed.equals(orderStatusEvent.status)) {
            this.onOrderConfirmed(orderStatusEvent.purchaseId);
        }
        else if (Status.Cancelled.equals(orderStatusEvent.status)) {
            this.hideLoading();
            final Intent intent2 = new Intent();
            intent2.setClassName(this, "com.soltator.marketsection.activities.OrderHistoryDetailsActivity");
            intent2.putExtra("purchase_id", orderStatusEvent.purchaseId);
            // The last intent ends up on top, so leaving the details screen goes back to the main
            // screen.
            this.startActivities(new Intent[] { intent, intent2 });
            this.supportFinishAfterTransition();
        }
        else {
            this.onPaymentReturned();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs before onResume, so clearing the flag here stops onResume from calling
        // onPaymentReturned for this return.
        if (intent != null && intent.getData() != null && "vivinopayment2".equals(intent.getData().getScheme())) {
            this.paymentReturnPending.set(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.supportFinishAfterTransition();
        return true;
    }

    public abstract void onPaymentReturned();

    @Override
    public void onResume() {
        super.onResume();
        // Runs the return handling on each resume for as long as the flag stays set.
        if (this.paymentReturnPending.get()) {
            this.onPaymentReturned();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so order events posted while the screen is stopped do not
        // reach this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public abstract CartBackend getCart();

    public abstract int getLayoutId();

    public abstract void updateUi();

    public abstract String getCountryCode();

    public abstract void showPlaceOrderButton();

    public abstract void resetPaymentState();

    public abstract void onPaymentMethodChanged(final PaymentMethod2 paymentMethod);
}
