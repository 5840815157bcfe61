/*
 * Collects a shipping address during checkout and returns it, with a purchase order and a payment
 * card, to the caller as the activity result. onCreate reads the extras and calls init. init asks
 * for valid shipping locations when a cart exists, then for the user's prefill, then for the
 * address format for countryCode. Results from the screens it opens drive the rest: a newly picked
 * country re-runs init, a confirmed address goes through either the wine-club check or a cart
 * update, and the billing screen's result closes this one. UpdateCartCallback and
 * UpdateCartResponseCallback read the cart, form, loading view and API from its public fields.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import search.AddressData;

import app.analytics.Analytics;

import app.clicks.AddressFormatCallback;

import app.checkout.AcquisitionTracker;
import app.checkout.ActivityUtils;
import app.checkout.ShippingAnalytics;
import app.checkout.ShippingType;

import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;

import app.camera.ClickDispatcher;

import app.paymentmethods.CardPaymentSource;

import app.session.UserSession;

import app.util.NetworkUtils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class CheckoutActivity extends BaseActivity implements AddDeliveryInstructionsDialogFragment.Listener {
    public static final int NO_ERROR_CODE = 0;
    public TextInputLayoutWithEditText deliveryInstructions;
    public NestedScrollView scrollView;
    public View loadingContainer;
    public LinearLayout shippingContainer;
    public View continueContainer;
    /**
     * When non-null, saveFormToAddressData compares the saved address with this map to set
     * matchesPrefill.
     */
    public Map<String, String> prefillMap = null;
    public String initialCountryCode;
    public String countryCode;
    public CartBackend cart;
    public AddressData addressData;
    public PaymentMethodCreateParams.Card paymentCard;
    public PurchaseOrderBody purchaseOrder;
    /**
     * Set only when the intent carries wine_club_id. When set, a confirmed address goes through
     * loadWineClubs instead of a cart update.
     */
    public Long ixdaTixId;
    /**
     * Holds countryCode as it was at the last saveFormToAddressData.
     */
    public String previousCountryCode;
    public ActivityUtils addressForm;
    /**
     * Parsed from the ARG_ADDRESS_PREFILL extra. It is cleared, together with useLocationPrefill,
     * when another country is picked.
     */
    public Map<String, String> prefillValues;
    public boolean useLocationPrefill;
    public SoltatorGoRestInterface soltatorApi;

    /**
     * Calls the server only when CartOperations.isAddressChanged reports that the form's state,
     * zip or country differ from the cart; otherwise it just opens the address screen if
     * openAddress is set. The format is fetched for the countryCode field, not the form's country
     * value, and UpdateCartCallback uses it to choose which fields to send.
     */
    public final void validateAndUpdateCart(String screenName, boolean openAddress) {
        final String state = addressForm.getValue("state");
        final String zip = addressForm.getValue("zip");
        final String country = addressForm.getValue("country");
        if (CartOperations.isAddressChanged(cart, state, zip, country)) {
            if (!NetworkUtils.isConnected()) {
                ErrorDialogHelper.showError(this, getString(R.string.no_internet_connection));
                return;
            }
            // UpdateCartCallback or UpdateCartResponseCallback hides this again, however the
            // request ends.
            loadingContainer.setVisibility(View.VISIBLE);
            CartRepository.fetchAddressFormat(this, new UpdateCartCallback(this, state, zip, openAddress, screenName), countryCode);
        } else if (openAddress) {
            openAddressScreen(screenName);
        }
    }

    /*
     * Checks that wine clubs are available for the entered country and state before continuing.
     */
    public final void loadWineClubs() {
        // When response.isSuccessful() is false, nothing changes on screen. A failed call is only logged.
        soltatorApi.getWineClubs(addressForm.getValue("country"), addressForm.getValue("state"), AcquisitionTracker.source)
                .enqueue(new Callback<List<IxdaTix>>() {
                    @Override
                    public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
                        if (response.isSuccessful()) {
                            List<IxdaTix> wineClubs = response.body();
                            // A non-empty list means clubs exist for this country and state. A
                            // subscribed user whose saved address matches the prefill still goes
                            // to the billing screen; one whose address differs is returned at once
                            // as confirmed.
                            if (wineClubs != null && !wineClubs.isEmpty()) {
                                if (CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false)) {
                                    saveFormToAddressData();
                                    if (addressData.matchesPrefill) {
                                        openAddressScreen("Shipping info");
                                    } else {
                                        finishWithResult(true);
                                    }
                                } else {
                                    openAddressScreen("Shipping info");
                                }
                            } else if (addressForm.getValue("state") != null) {
                                addressForm.setError("state", getString(R.string.error_state));
                            } else {
                                addressForm.setError("country", getString(R.string.error_country));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<IxdaTix>> call, Throwable error) {
                        Log.e("DeliveryAddressActivity", "onFailure", error);
                    }
                });
    }


    public final void openAddressScreen(String screen) {
        // Saving first makes addressData hold the current form before it is passed to the billing
        // screen.
        saveFormToAddressData();
        ActivityUtils.trackNavigation(screen, "Billing info", cart);
        // Use the shipping prefill of the loaded address form for the billing info screen.
        AddressFormat addressFormat = addressForm.addressFormat;
        if (addressData != null && addressFormat != null && addressFormat.prefill != null) {
            if (addressFormat.prefill.getShipping() != null)
                addressData.shippingAddress = addressFormat.prefill.getShipping().address;
        }
        // Passes initialCountryCode, not countryCode, and passes the cart id, or null when there
        // is no cart.
        ActivityUtils.openBillingInfo(this, initialCountryCode, getIntent().getStringExtra("CurrencyCode"), cart != null ? cart.id : null, addressData, "Shipping info", false);
    }

    /*
     * Load the user's prefill for the current country, then the address format.
     */
    public final void loadAddressFormat(final ValidShippingLocations shippingLocations) {
        soltatorApi.getUserPrefill(countryCode).enqueue(new Callback<Prefill>() {
            @Override
            public void onResponse(Call<Prefill> call, Response<Prefill> response) {
                // The spinner is hidden here and then shown again by loadAddressForm while the
                // format loads.
                loadingContainer.setVisibility(View.GONE);
                // An HTTP error is treated the same as having no prefill.
                Prefill prefill = response.isSuccessful() ? response.body() : null;
                loadAddressForm(prefill, shippingLocations);
            }

            @Override
            public void onFailure(Call<Prefill> call, Throwable error) {
                // Without a prefill the form is still loaded.
                loadingContainer.setVisibility(View.GONE);
                loadAddressForm(null, shippingLocations);
            }
        });
    }

    /**
     * Fetches the format for countryCode and hands it, with the prefill and the shipping locations
     * (either may be null), to AddressFormatCallback.
     */
    private void loadAddressForm(final Prefill prefill, final ValidShippingLocations shippingLocations) {
        loadingContainer.setVisibility(View.VISIBLE);
        soltatorApi.getAddressFormat(countryCode).enqueue(new AddressFormatCallback(this, prefill, shippingLocations));
    }

    /**
     * The result is always RESULT_OK; the CLOSE ACTIVITY extra carries whether the address was
     * confirmed. Only a confirmed result finishes the activity here, so the back and up handlers,
     * which pass false, finish it themselves.
     */
    public final void finishWithResult(boolean confirmed) {
        Intent result = new Intent();
        result.putExtra("PURCHASE_ORDER", purchaseOrder);
        result.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        result.putExtra("card", paymentCard);
        result.putExtra("CLOSE ACTIVITY", confirmed);
        setResult(Activity.RESULT_OK, result);
        if (confirmed) {
            supportFinishAfterTransition();
        }
    }

    /**
     * Copies the form values, summary and delivery instructions into addressData, which every
     * later result carries. matchesPrefill is recomputed only when prefillMap is set and either a
     * wine club id exists or the payment source is a card whose billing prefill uses the card
     * method type; otherwise it keeps its earlier value.
     */
    public final void saveFormToAddressData() {
        previousCountryCode = countryCode;
        addressData.address = addressForm.getAddressValues();
        addressData.addressSummary = addressForm.getAddressSummary();
        addressData.deliveryInstructions = deliveryInstructions.getText();
        if (prefillMap != null) {
            // Any exception thrown while checking, for example from a missing billing prefill, is
            // swallowed, and matchesPrefill keeps its earlier value.
            try {
                if (ixdaTixId != null) {
                    addressData.matchesPrefill = ActivityUtils.isSameAsPrefill(addressForm.addressFormat, prefillMap, addressData.address);
                } else if (addressData.paymentSource != null && addressData.paymentSource instanceof CardPaymentSource && PaymentMethod.CARD.equals(addressForm.addressFormat.prefill.getBilling().customer.stripePaymentMethodType))
                    addressData.matchesPrefill = ActivityUtils.isSameAsPrefill(addressForm.addressFormat, prefillMap, addressData.address);
            } catch (Exception ignore) {
            }
        }
    }

    /** Without a cart: saves the form and hands it back as the confirmed address. */
    public final void submitAddress() {
        saveFormToAddressData();
        finishWithResult(true);
    }

    @Override
    public final void setDeliveryInstructions(String text) {
        // Callback from AddDeliveryInstructionsDialogFragment. The text goes into a field that
        // cannot be typed into.
        deliveryInstructions.setText(text);
    }

    /**
     * The subclass keeps the generic Map<String, String> type at runtime, so Gson can build a
     * string map from the prefill JSON.
     */
    private class PrefillTypeToken extends TypeToken<Map<String, String>> {
    }


    /**
     * Resets the screen before a form is built, so it can run again after a country change;
     * removing shippingContainer's views clears any form from an earlier run.
     */
    public final void init() {
        loadingContainer.setVisibility(View.VISIBLE);
        continueContainer.setVisibility(View.GONE);
        deliveryInstructions.setVisibility(View.GONE);
        deliveryInstructions.setOnClickListener(null);
        shippingContainer.removeAllViews();
        // If cart is available check if we have valid shipping locations.
        if (cart != null) {
            // Locations are looked up by the cart's merchant and countryCode. An HTTP error or a
            // failed call still continues to the prefill and format with null locations.
            soltatorApi.getValidShippingLocations(cart.merchant_id, countryCode).enqueue(new Callback<ValidShippingLocations>() {
                @Override
                public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
                    loadingContainer.setVisibility(View.GONE);
                    ValidShippingLocations validShippingLocations = response.isSuccessful() ? response.body() : null;
                    loadAddressFormat(validShippingLocations);
                }

                @Override
                public void onFailure(Call<ValidShippingLocations> call, Throwable error) {
                    loadingContainer.setVisibility(View.GONE);
                    ErrorDialogHelper.showError(CheckoutActivity.this, "Failure! ... in getValidShippingLocations onFailure");
                    loadAddressFormat(null);
                }
            });
        } else
            loadAddressFormat(null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean countryChanged = false;
        if (addressForm != null) {
            // If an option was selected for an address field.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    countryChanged = true;
                    if (data != null) {
                        addressForm.selectOption(data.getStringExtra("ARG_FIELD_KEY"), data.getStringExtra("ARG_SELECTED_KEY"));
                    }
                }
            }
            if (countryChanged && data != null) {
                final String key = data.getStringExtra("ARG_FIELD_KEY");
                final String value = data.getStringExtra("ARG_SELECTED_KEY");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                    if ("country".equals(key) && !countryCode.equalsIgnoreCase(value)) {
                        prefillValues = null;
                        useLocationPrefill = false;
                        this.countryCode = value;
                        init();
                    }
            }
        }
        // A delivery instruction option was selected.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
            OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
            if (option != null)
                deliveryInstructions.setText(option.name);
        }
        // The address was confirmed.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // With a wine club, the address is checked against the available clubs; otherwise the
            // cart is updated, and the billing screen opens after success.
            if (ixdaTixId != null) {
                loadWineClubs();
            } else {
                validateAndUpdateCart("Address Confirmation", true);
            }
        }
        // Result from the billing screen. When it sent an address, its address, order and card
        // replace the current ones; either way this screen then closes as confirmed.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressData = (AddressData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
                purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                paymentCard = data.getParcelableExtra("card");
            }
            finishWithResult(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        String launchedFrom = getIntent().getStringExtra("ARG_LAUNCHED_FROM");
        ActivityUtils.trackBack("Shipping info", launchedFrom, cart);
        // Sets the unconfirmed result before super.onBackPressed finishes the activity.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's REST calls go through the app's interface
        soltatorApi = api;
        setContentView(R.layout.activity_delivery_address);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to edit, so the screen closes at once.
        if (bundle == null) {
            supportFinishAfterTransition();
            return;
        } else {
            initialCountryCode = bundle.getString("countryCode");
            if (bundle.containsKey("wine_club_id")) {
                // The extra's presence marks the wine-club flow, because getLong alone would
                // return 0 when the key is missing.
                ixdaTixId = bundle.getLong("wine_club_id");
            }
            if (bundle.containsKey("ARG_SHOPPING_CART_ID")) {
                cart = CartRepository.getCart(bundle.getLong("ARG_SHOPPING_CART_ID"));
            }
            if (bundle.containsKey("ARG_ADDRESS_INTENT_DATA")) {
                addressData = (AddressData) bundle.getSerializable("ARG_ADDRESS_INTENT_DATA");
            } else addressData = new AddressData();
        }
        // A cart's shipping country takes priority over the countryCode extra.
        countryCode = cart != null ? cart.shipping_country : initialCountryCode;
        previousCountryCode = countryCode;

        // If there is prefill in the intent extras.
        if (getIntent() != null && getIntent().hasExtra("ARG_ADDRESS_PREFILL")) {
            // Parse the prefill JSON into a map; invalid prefill is ignored.
            try {
                Type type = new PrefillTypeToken().getType();
                prefillValues = new Gson().fromJson(getIntent().getStringExtra("ARG_ADDRESS_PREFILL"), type);
                useLocationPrefill = getIntent().getBooleanExtra("ARG_ADDRESS_LOCATION_PREFILL", false);
            } catch (final Exception ignore) {

            }
        }
        ActivityUtils.reset();
        ShippingAnalytics.track(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN);
        View legalBlurp = findViewById(R.id.legal_blurp);
        View recipientAddressBlurp = findViewById(R.id.recipient_address_blurp);
        scrollView = findViewById(R.id.nested_scroll_view);
        loadingContainer = findViewById(R.id.loading_container);
        shippingContainer = findViewById(R.id.container_shipping);
        continueContainer = findViewById(R.id.continue_container);
        deliveryInstructions = findViewById(R.id.delivery_instructions);

        // The legal text is shown only when the session's country is the US.
        if (Country.US.countryCode.equals(UserSession.getCountry3())) {
            legalBlurp.setVisibility(View.VISIBLE);
        }

        // Relay shipping changes the title to recipient address, and the typeface is applied again
        // after the title change.
        if (ShippingType.Kind.RELAY.equals(ShippingType.of(cart))) {
            getSupportActionBar().setTitle(R.string.recipient_address);
            ViewUtils.setActionBarTypeface(this);
            recipientAddressBlurp.setVisibility(View.VISIBLE);
        }

        deliveryInstructions.setText(addressData.deliveryInstructions);
        // With no key listener the field can't be typed into; its text comes from the dialog or
        // from an option result.
        deliveryInstructions.getEditText().setKeyListener(null);
        deliveryInstructions.setVisibility(View.GONE);
        final TextView continueView = findViewById(R.id.continue_view);
        continueView.setOnClickListener(new ClickDispatcher(this, 2));
        init();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The up button does what back does, but finishes the activity through the transition
        // itself.
        if (item.getItemId() == android.R.id.home) {
            String launchedFrom = getIntent().getStringExtra("ARG_LAUNCHED_FROM");
            ActivityUtils.trackBack("Shipping info", launchedFrom, cart);
            finishWithResult(false);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
