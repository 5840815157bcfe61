package com.soltator.checkout.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.payment.PaymentStandIn;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bridge.CallbackAdapter;
import app.checkout.IxdaTixSummaryBinder;
import app.session.UserSession;
import app.ui2.CartRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.AddressData;
import soltator.web.app.R;

/**
 * Order summary of a wine club sign-up (extras wine_club_id, wine_club, mixed_case, price_tier).
 * The club and the saved payment are fetched off the main thread (androidx.activity.TaskRunnable case 23);
 * the summary shows the chosen tier's box with its costs and the user's delivery address. Placing
 * the order sets the saved payment up with Stripe (the payment stand-in); a set-up that succeeded
 * subscribes (app.dispatch2.DispatchRunnable case 14).
 */
public class IxdaTixOrderSummaryActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int REQUEST_ADDRESS = 1003;

    /** The saved payment as the subscription call sends it. */
    public static final class PaymentRequest {
        public long paymentId;
    }

    /** Result of placing the order; an error hides the progress and shows the message. */
    public static final class OrderResultCallback {
        public final IxdaTixOrderSummaryActivity activity;

        public OrderResultCallback(IxdaTixOrderSummaryActivity activity) {
            this.activity = activity;
        }

        public void onError(Exception exception) {
            activity.runOnUiThread(new app.runnables2.DispatchRunnable(15, this, exception));
        }
    }

    /** Result of the payment setup; a success starts the subscription (dispatch2 case 14). */
    public static final class OrderSummaryCallback implements ApiResultCallback<SetupIntentResult> {
        public final IxdaTixOrderSummaryActivity activity;

        public OrderSummaryCallback(IxdaTixOrderSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(SetupIntentResult result) {
            activity.runOnUiThread(new app.dispatch2.DispatchRunnable(14, this, result));
        }

        @Override
        public void onError(Exception exception) {
            new OrderResultCallback(activity).onError(exception);
        }
    }

    /** Hands the place-order response (OrderSummaryCallback) back to this screen. */
    public static final class PlaceOrderListener {
        public final IxdaTixOrderSummaryActivity activity;

        public PlaceOrderListener(IxdaTixOrderSummaryActivity activity) {
            this.activity = activity;
        }
    }

    /** Shows the shipping address and keeps it for the address screens. */
    public static final class AddressView extends TextView {
        public HashMap<String, String> address;

        public AddressView(Context context) {
            super(context);
        }

        public HashMap<String, String> getAddress() {
            return address;
        }

        public void setAddress(HashMap<String, String> address) {
            this.address = address;
            setText(address != null ? String.join(", ", address.values()) : null);
        }
    }

    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public IxdaTixPayment ixdaTixPayment;
    public final PaymentRequest paymentRequest = new PaymentRequest();
    public MixedCase mixedCase;
    public int priceTier;
    public IxdaTixOptions options;
    public AddressFormat order;
    public AddressData addressIntentData = new AddressData();

    public TextView summaryView;
    // The box and its costs (IxdaTixSummaryBinder)
    public View costsView;
    public AddressView addressView;
    public Button placeOrderButton;
    public ProgressBar progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) getIntent().getSerializableExtra("wine_club");
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        priceTier = getIntent().getIntExtra("price_tier", 0);
        order = new AddressFormat();
        order.prefill = new Prefill();
        order.prefill.setShipping(new PrefillBase());
        order.prefill.setBilling(new PrefillBase());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        summaryView = new TextView(this);
        costsView = getLayoutInflater().inflate(R.layout.ixda_tix_order_summary, root, false);
        addressView = new AddressView(this);
        addressView.setHint(R.string.shipping_information);
        addressView.setOnClickListener(v -> new CallbackAdapter(this, 0).onSuccess());
        placeOrderButton = new Button(this);
        placeOrderButton.setText(R.string.place_order);
        placeOrderButton.setOnClickListener(v -> placeOrder());
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(summaryView);
        root.addView(costsView);
        root.addView(addressView);
        root.addView(placeOrderButton);
        root.addView(progressView);
        setContentView(root);

        if (ixdaTix != null) {
            setUpOrderSummary();
        }
        ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
        loadExecutor.execute(new androidx.activity.TaskRunnable(this, 23));
        loadExecutor.shutdown();
        loadDeliveryAddress();
    }

    // The user's shipping address, which the subscription is delivered to unless changed
    private void loadDeliveryAddress() {
        api.getUserPrefill(UserSession.getCountry3()).enqueue(new Callback<Prefill>() {
            @Override
            public void onResponse(Call<Prefill> call, Response<Prefill> response) {
                Prefill prefill = response.body();
                if (response.isSuccessful() && prefill != null && prefill.getShipping() != null && prefill.getShipping().address != null
                        && addressView.getAddress() == null) {
                    addressView.setAddress(prefill.getShipping().address);
                    order.prefill.getShipping().address = prefill.getShipping().address;
                }
            }

            @Override
            public void onFailure(Call<Prefill> call, Throwable t) {
            }
        });
    }

    /** Shows the club and the chosen price tier; the tier's options go with the subscription. */
    public void setUpOrderSummary() {
        if (ixdaTix.options != null && priceTier >= 0 && priceTier < ixdaTix.options.size()
                && ixdaTix.options.get(priceTier) instanceof IxdaTixOptions) {
            options = (IxdaTixOptions) ixdaTix.options.get(priceTier);
        }
        summaryView.setText("Club " + ixdaTix.id);
        // The chosen tier's box with its price, shipping and tax
        api.getIxdaTixPreview(ixdaTix.id, priceTier, null).enqueue(new Callback<MixedCaseWithCosts>() {
            @Override
            public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
                if (response.isSuccessful() && response.body() != null && options != null) {
                    IxdaTixSummaryBinder.bindIxdaTixSummary(response.body(), costsView, options);
                }
            }

            @Override
            public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
            }
        });
    }

    public String getCurrencyCode() {
        return CartRepository.getCurrencyCode();
    }

    public void placeOrder() {
        showLoading();
        if (ixdaTixPayment != null && ixdaTixPayment.paymentId != null) {
            try {
                paymentRequest.paymentId = Long.parseLong(ixdaTixPayment.paymentId);
            } catch (NumberFormatException ignored) {
                // A payment id that is not a number stays 0.
            }
        }
        // The saved payment is set up with Stripe for the subscription's payments
        PaymentStandIn.confirmSetupIntent(ixdaTixPayment != null ? ixdaTixPayment.paymentId : null, new OrderSummaryCallback(this));
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        placeOrderButton.setEnabled(false);
    }

    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        placeOrderButton.setEnabled(true);
    }

    /** Lets the user try the payment again. */
    public void resetPaymentState() {
        paymentRequest.paymentId = 0L;
        hideLoading();
    }

    /** The subscription was made: the order summary closes. */
    public void onOrderSuccess(Object result) {
        hideLoading();
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA") != null) {
            addressIntentData = (AddressData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            addressView.setAddress(addressIntentData.shippingAddress);
            order.prefill.getShipping().address = addressIntentData.shippingAddress;
            if (addressIntentData.billingAddress != null) {
                order.prefill.getBilling().address = addressIntentData.billingAddress;
            }
        }
    }
}
