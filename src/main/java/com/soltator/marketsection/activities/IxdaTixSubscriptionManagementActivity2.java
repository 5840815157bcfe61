/*
 * Shows and manages a member's subscription to one club, taking the club id from an intent extra
 * or a deep link and closing when none is found. Club and subscription data load on a background
 * executor, and OuterActivityCallback stores them in ixdaTix and subscriptionInfo; most methods
 * read those two fields, so they run only after loading succeeds. onActivityResult brings several
 * flows together: confirming a new payment setup and sending it with the subscription update,
 * applying an edited address, and a reason, sub-reason and feedback sequence that ends by
 * cancelling the subscription or skipping the next box. The reason fields and feedbackText carry
 * state from one step of that sequence to the next. Successful updates call recreate(), so the
 * data is loaded again from the server.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BinderActions;

import com.google.android.material.appbar.AppBarLayout;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour.ReasonType;
import com.soltator.requestbodies.SkipForm;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.NetworkUtils;

import app.checkout.AcquisitionTracker;
import app.checkout.StripePaymentHelper;

import app.listeners2.AppBarOffsetListener;

import app.deeplink.ActivityMenuClickListener;
import app.deeplink.BackgroundRefreshCallback;
import app.deeplink.FinishOnSuccessCallback;

import app.ui2.ErrorDialogHelper;
import app.ui2.PaymentSheet;
import app.ui2.ResultHandler;

import okhttp3.ResponseBody;

import app.common.CheckoutFragment;

import search.AddressData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.core.content.ContextCompat;

/**
 * Satisfies CheckoutFragment through getPaymentSheet, which returns one PaymentSheet created on
 * first use; onDestroy disposes it.
 */
public class IxdaTixSubscriptionManagementActivity2 extends BaseActivity implements BinderActions.BinderCallbacks, CheckoutFragment {
    // Read (and unused) by callers; a plain initial value
    public static final int DEFAULT_VALUE = 0;

    /**
     * Log tag used here and in SubscriptionUpdateCallback.
     */
    public static final String CLASS_NAME = "IxdaTixSubscriptionManagementActivity";
    /**
     * Both codes are checked in onActivityResult. An address without details triggers an update
     * only for the shipping code; with the billing code it is ignored.
     */
    private static final int REQUEST_CODE_EDIT_SHIPPING_ADDRESS = 1003;
    private static final int REQUEST_CODE_EDIT_BILLING_ADDRESS_DIALOG = 1004;

    /**
     * Filled from the "wine_club_id" extra in onCreate. The shipping-address update sends this
     * value, while the payment-setup update sends ixdaTix.id.
     */
    public long ixdaTixId;
    /**
     * Null until OuterActivityCallback stores a loaded club; the tracking calls dereference it
     * directly.
     */
    public IxdaTix ixdaTix;
    public StripePaymentHelper stripeHelper;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    /**
     * Its paymentId goes into the update body together with the id of the newly confirmed setup
     * intent.
     */
    public IxdaTixPayment ixdaTixPayment;
    /**
     * Its shipping and payment addresses become the shipping and billing addresses of the update
     * that follows a successful setup.
     */
    public PurchaseOrderBody purchaseOrderBody;
    /**
     * Set from the first reason screen and read when feedback returns; sent as the reason id on
     * cancel and on skip.
     */
    public IxdaTixReason selectedReason;
    /**
     * Set only when a sub-reason is picked. Only the cancel request sends it.
     */
    public IxdaTixReason selectedSubReason;
    /**
     * At the feedback step CANCEL unsubscribes and SKIP skips the next box; any other value,
     * including null, does nothing.
     */
    public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;
    /**
     * Stays null unless the feedback screen returns text; null is sent as is.
     */
    public String feedbackText;
    /**
     * Created on demand by getPaymentSheet, so it may still be null in onDestroy.
     */
    public PaymentSheet loader;
    // The setup intent that a new payment method is confirmed against.
    public SetupIntent setupIntent;

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public View toolbarBackground;
    public ContentLoadingProgressBar progressBar;
    public Shipments shipments;
    public BinderActions optionsDialog;

    public ActivityResultLauncher<Intent> addressLauncher;
    // The new-selection preview; a confirmed selection reloads the subscription
    public ActivityResultLauncher<Intent> previewLauncher;

    /**
     * False when the wrapper is null, its list is null or its list is empty; true only when there
     * is at least one shipment.
     */
    public final boolean hasShipments() {
        return shipments != null && shipments.shipments != null && !shipments.shipments.isEmpty();
    }

    /**
     * Targets the main activity by a class-name string and passes a "show_tab" extra. onCreate
     * calls it when a deep link yields no club id.
     */
    public final void openMainActivityTab() {
        Intent subscriptionsTab = new Intent();
        subscriptionsTab.setClassName(this, "com.soltator.activities.MainActivity");
        subscriptionsTab.putExtra("show_tab", 4);
        startActivity(subscriptionsTab);
    }

    /**
     * Missing statuses are tracked as null instead of throwing. ixdaTix and subscriptionInfo
     * themselves must already be loaded.
     */
    public final void trackAndOpenOrderHistory() {
        // Every tracking call in this class sends the same three statuses, each replaced by null
        // when the status or its box is missing.
        Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                "Club ID", ixdaTix.id,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Action", "Order history");

        Intent orderHistoryIntent = new Intent(this, OrderHistoryActivity.class);
        startActivity(orderHistoryIntent);
    }

    /**
     * Tracks the feedback screen being shown, labelled by reasonType, then opens it for a result.
     * The result with code 9008 is where onActivityResult actually cancels or skips.
     */
    public final void trackAndOpenFeedback() {
        Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", ixdaTix.id,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", ReasonType.CANCEL.equals(reasonType) ? "Cancellation feedback" : "Skipping feedback");

        Intent feedbackIntent = new Intent(this, OptionalFeedbackActivityWithBottomSheetBehaviour.class);
        startActivityForResult(feedbackIntent, 9008);
    }

    /**
     * The local shipping address is changed only once the request succeeds, and the activity is
     * then recreated to reload data; on failure an error is shown. This needs
     * subscriptionInfo.payment to be non-null, and the payment ids are sent unchanged.
     */
    public final void updateShippingAddress(AddressData address) {
        // The billing address and selected option come from the loaded subscription, so the
        // request differs from the current state only in the shipping address.
        IxdaTixBody ixdaTixBody = new IxdaTixBody(
                subscriptionInfo.payment.paymentId,
                subscriptionInfo.payment.setupintentId,
                address.address,
                subscriptionInfo.billingAddress,
                subscriptionInfo.selectedOption
        );
        // Uses the id from the intent extra rather than ixdaTix.id.
        api.updateIxdaTixSubscription(ixdaTixId, subscriptionInfo.id, ixdaTixBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        subscriptionInfo.shippingAddress = address.address;
                        // Recreating the activity runs onCreate again, which reloads the club and
                        // subscription from the server.
                        recreate();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(CLASS_NAME, "onFailure", t);
                        ErrorDialogHelper.showError(IxdaTixSubscriptionManagementActivity2.this, R.string.no_internet_connection);
                    }
                });
    }

    @Override
    public final PaymentSheet getPaymentSheet() {
        if (loader == null) {
            loader = new PaymentSheet(this);
        }

        return loader;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is offered to the Stripe setup handler first. The request-code checks below
        // run whatever that handler later reports, because its callback runs asynchronously.
        stripeHelper.stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult result) {
                SetupIntent intent = result.getIntent();
                // Only a Succeeded setup is sent. Any other status shows the setup error instead.
                if (intent.getStatus() == StripeIntent.Status.Succeeded) {
                    // If the order body has no shipping address, the subscription's current one is
                    // used, so the update never clears it.
                    if (purchaseOrderBody.shipping.fullAddress == null || purchaseOrderBody.shipping.fullAddress.isEmpty()) {
                        purchaseOrderBody.shipping.fullAddress = subscriptionInfo.shippingAddress;
                    }
                    IxdaTixBody ixdaTixBody = new IxdaTixBody(
                            ixdaTixPayment.paymentId,
                            intent.getId(),
                            purchaseOrderBody.shipping.fullAddress,
                            purchaseOrderBody.payment.fullAddress,
                            subscriptionInfo.selectedOption
                    );
                    // SubscriptionUpdateCallback recreates the activity on success or shows the
                    // server's error message.
                    api.updateIxdaTixSubscription(ixdaTix.id, subscriptionInfo.id, ixdaTixBody)
                            .enqueue(new SubscriptionUpdateCallback(IxdaTixSubscriptionManagementActivity2.this));
                } else {
                    // getLastSetupError() can be null. The NullPointerException that follows is
                    // caught, and a generic error toast is shown instead.
                    try {
                        CoreApplication.showToastMessage(intent.getLastSetupError().getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToast(com.soltator.checkout.R.string.error);
                    }
                }
            }

            @Override
            public void onError(Exception err) {
                Log.e(CLASS_NAME, "onError");
                // Hides a progress bar that an earlier step may have shown, so the screen is not
                // left loading after the error.
                progressBar.hide();
                ErrorDialogHelper.showError(IxdaTixSubscriptionManagementActivity2.this, err.getLocalizedMessage());
            }
        });

        if (requestCode == REQUEST_CODE_EDIT_SHIPPING_ADDRESS ||
                requestCode == REQUEST_CODE_EDIT_BILLING_ADDRESS_DIALOG) {
            switch (resultCode) {
                case RESULT_OK:
                    // The edited address arrives serialized under "ARG_ADDRESS_INTENT_DATA";
                    // without that extra, nothing happens.
                    if (data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                        AddressData addressData = (AddressData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                        if (addressData != null && addressData.details != null) {
                            // The bar is shown before the background task starts. The task
                            // receives this activity, the result intent and the address.
                            progressBar.show();
                            // An address with details is handled on a background thread
                            ExecutorService addressExecutor = Executors.newSingleThreadExecutor();
                            addressExecutor.execute(new com.facebook.bolts.DispatchRunnable(6, this, data, addressData));
                            // shutdown() stops new tasks but lets the one already submitted
                            // finish, and the thread then ends.
                            addressExecutor.shutdown();
                        } else {
                            // An address without details updates the subscription directly, but
                            // only for the shipping request code.
                            if (requestCode == REQUEST_CODE_EDIT_SHIPPING_ADDRESS && addressData != null) {
                                updateShippingAddress(addressData);
                            }
                        }
                    }
                    break;
            }
        }

        // The first reason screen's result needs both extras present, though only the reason
        // itself is read.
        if (resultCode == RESULT_OK &&
                requestCode == 9006 &&
                data != null &&
                data.hasExtra("WINE_CLUB_SELECTED_REASON") &&
                data.hasExtra("WINE_CLUB_REASON_TYPE")) {
            selectedReason = (IxdaTixReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
            if (selectedReason != null) {
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", ixdaTix.id,
                        "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", ReasonType.CANCEL.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
                        "Action", "Reason selected",
                        "Reason", selectedReason.text);

                // A reason with sub-reasons, for example two, opens the sub-reason picker with
                // request 9007; a null or empty list goes straight to feedback.
                if (selectedReason.subReasons != null && !selectedReason.subReasons.isEmpty()) {
                    Intent intent = new Intent(this, ReasonActivityWithBottomSheetBehaviour.class);
                    intent.putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.ReasonType.SUB_REASONS);
                    intent.putExtra("WINE_CLUB_SUB_REASONS", selectedReason.subReasons);
                    startActivityForResult(intent, 9007);
                } else {
                    trackAndOpenFeedback();
                }
            }

        } else if (resultCode == RESULT_OK &&
                requestCode == 9007 &&
                data != null &&
                data.hasExtra("WINE_CLUB_SELECTED_REASON") &&
                data.hasExtra("WINE_CLUB_REASON_TYPE")) {
            // Stored separately from selectedReason so the cancel request can send both ids.
            selectedSubReason = (IxdaTixReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
            if (selectedSubReason != null) {
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", ixdaTix.id,
                        "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", ReasonType.CANCEL.equals(reasonType) ? "Cancellation reasons" : "Skipping reasons",
                        "Action", "Sub reason selected",
                        "Reason", selectedSubReason.text);

                trackAndOpenFeedback();
            }

        } else if (resultCode == RESULT_OK &&
                requestCode == 9008) {
            // Feedback text is optional. If the extra is absent, feedbackText keeps its earlier
            // value.
            if (data != null &&
                    data.hasExtra("OPTIONAL_FEEDBACK_TEXT")) {
                feedbackText = data.getStringExtra("OPTIONAL_FEEDBACK_TEXT");
            }

            if (ReasonType.CANCEL.equals(reasonType)) {
                // Connectivity is checked before sending. When offline, only the no-internet
                // dialog appears and the tracking event is not sent.
                if (NetworkUtils.isConnected()) {
                    Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                            "Club ID", ixdaTix.id,
                            "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                            "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                            "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                            "Type", "Cancellation feedback",
                            "Action", "Subscription cancelled");

                    progressBar.show();
                    // Reason and sub-reason ids are sent as null when they were not picked.
                    // FinishOnSuccessCallback handles the response.
                    api
                            .unsubscribeIxdaTix(
                                    ixdaTix.id,
                                    subscriptionInfo.id,
                                    selectedReason != null ? selectedReason.id : null,
                                    selectedSubReason != null ? selectedSubReason.id : null,
                                    feedbackText)
                            .enqueue(new FinishOnSuccessCallback(this));
                } else {
                    ErrorDialogHelper.showError(this, R.string.no_internet_connection);
                }

            } else if (ReasonType.SKIP.equals(reasonType)) {
                // The next box's id is the target of the skip, so a missing box also ends in the
                // no-internet dialog and no request is sent.
                if (NetworkUtils.isConnected() && subscriptionInfo.boxNext != null) {
                    Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                            "Club ID", ixdaTix.id,
                            "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                            "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                            "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                            "Type", "Skipping feedback",
                            "Action", "Delivery skipped");

                    progressBar.show();
                    // SkipForm carries only the main reason id and the feedback text; the
                    // sub-reason is not part of a skip.
                    api
                            .skipBox(
                                    subscriptionInfo.boxNext.id,
                                    new SkipForm(
                                            selectedReason != null ? selectedReason.id : null,
                                            feedbackText))
                            .enqueue(new BackgroundRefreshCallback(this));
                } else {
                    ErrorDialogHelper.showError(this, R.string.no_internet_connection);
                }
            }
        }
        // Super runs last so that the androidx activity still dispatches results for the launchers
        // registered with registerForActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        // The sheet exists only if getPaymentSheet was called.
        if (loader != null) {
            loader.dispose();
        }

        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_management);

        // Deep links carry the club id either as a query parameter or in the path
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // A "club_id" query parameter takes precedence over the path. A value such as
                // "abc" throws NumberFormatException, which is caught and logged below.
                String clubId = uri.getQueryParameter("club_id");
                if (clubId != null) {
                    // Writing the id into the intent lets the single check below serve both normal
                    // launches and deep links.
                    getIntent().putExtra("wine_club_id", Long.parseLong(clubId));
                } else {
                    // For a path such as "/wine_club/42/management", group 1 is "42" and the extra
                    // becomes 42. For "/wine_club//management" the group is empty, so the activity
                    // finishes and opens the main tab.
                    Pattern pattern = Pattern.compile("\\/wine_club\\/(.*)\\/management");
                    Matcher matcher = pattern.matcher(uri.getPath());
                    if (matcher.matches()) {
                        String id = matcher.group(1);
                        if (TextUtils.isEmpty(id)) {
                            supportFinishAfterTransition();
                            openMainActivityTab();
                        } else {
                            getIntent().putExtra("wine_club_id", Long.parseLong(id));
                        }
                    } else {
                        // Execution continues after finishing. Because no extra was written, the
                        // check below finishes again and returns before any view setup.
                        supportFinishAfterTransition();
                        openMainActivityTab();
                    }
                }
            } catch (Exception e) {
                // A null path or an id that cannot be parsed ends here. With no extra set, the
                // activity then closes below.
                Log.e(CLASS_NAME, "Exception", e);
            }
        }

        if (getIntent() != null &&
                getIntent().hasExtra("wine_club_id")) {
            // The default of 0 cannot take effect, because hasExtra was checked first.
            ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);
        } else {
            supportFinishAfterTransition();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBackground = findViewById(R.id.toolbar_background);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setAlpha(1.0f);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 3));
        // The bar stays visible while loading; OuterActivityCallback hides it when loading fails.
        progressBar.show();

        long clubId = ixdaTixId;
        OuterActivityCallback callback = new OuterActivityCallback(this);
        Handler handler = AcquisitionTracker.handler;
        ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
        // The club and subscription load on a single background thread. The result reaches
        // OuterActivityCallback, which does nothing if the activity is already finishing.
        loadExecutor.execute(new com.facebook.appevents.internal.ClubSubscriptionLoadRunnable(callback, 2, clubId));
        loadExecutor.shutdown();
        // Created after loading starts but before any result can arrive; onActivityResult
        // dereferences it for every result.
        stripeHelper = new StripePaymentHelper(this);
        // Launchers have to be registered during onCreate, before the activity is started;
        // registering later throws.
        addressLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 6));
        previewLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 7));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes this screen with its exit transition instead of going to a
            // parent activity.
            supportFinishAfterTransition();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.soltator.checkout.R.menu.support, menu);
        // The support item gets its own click listener; the item is not handled in
        // onOptionsItemSelected.
        menu.findItem(com.soltator.checkout.R.id.action_support).setOnMenuItemClickListener(new ActivityMenuClickListener(this, 1));

        return true;
    }
}
