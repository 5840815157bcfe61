/*
 * onCreate reads the caller's address data and country from the intent, then loadAddressFormat
 * asks the API for that country's address format while a progress bar shows. Either callback
 * creates the ActivityUtils form inside addressContainer, but only a returned response binds the
 * fields. Until a callback has run, addressForm is null, so a tap on Continue is ignored.
 * continueCheckout then copies the form's values into the shipping address of the same AddressData
 * object it received and returns that object.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.AddressFormat;

import app.checkout.ActivityUtils;
import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.AddressData;
import soltator.web.app.R;

/**
 * The delivery step of a wine club order: the shipping address form of the country, prefilled
 * with the address the caller passes ("ARG_ADDRESS_INTENT_DATA"). Continue checks the required
 * fields and returns the address data with RESULT_OK.
 */
public class DeliveryIntermediateActivity extends BaseActivity {

    public ActivityUtils addressForm;
    public AddressData addressData;
    public String countryCode;
    public ViewGroup addressContainer;
    public ProgressBar progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_intermediate);
        addressContainer = findViewById(R.id.delivery_address_container);
        progressView = findViewById(R.id.delivery_progress);
        // A missing extra becomes an empty AddressData, so continueCheckout can always set
        // shippingAddress on it.
        addressData = (AddressData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (addressData == null) {
            addressData = new AddressData();
        }
        countryCode = getIntent().getStringExtra("countryCode");
        // Without a "countryCode" extra the form uses the country of the current UserSession.
        if (countryCode == null) {
            countryCode = UserSession.getCountry3();
        }
        findViewById(R.id.delivery_continue).setOnClickListener(v -> continueCheckout());
        loadAddressFormat();
    }

    private void loadAddressFormat() {
        // Both callbacks hide the progress bar again, so it never stays visible after the call
        // ends.
        progressView.setVisibility(View.VISIBLE);
        api.getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                progressView.setVisibility(View.GONE);
                addressForm = new ActivityUtils(DeliveryIntermediateActivity.this, countryCode, response.body(), addressContainer, true, null);
                addressForm.bindFields();
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                // On failure the form gets no format and its fields are not bound, which also
                // makes continueCheckout skip the required-field check.
                addressForm = new ActivityUtils(DeliveryIntermediateActivity.this, countryCode, null, addressContainer, true, null);
            }
        });
    }

    /** Returns the shipping address of the form once its required fields are filled in. */
    public void continueCheckout() {
        // A form without a format is never checked with hasErrors, so its values are returned as
        // they are.
        if (addressForm == null || (addressForm.addressFormat != null && addressForm.hasErrors())) {
            return;
        }
        // Only the shipping address is replaced; any other data the caller passed in the
        // AddressData, such as a billing address, goes back unchanged.
        addressData.shippingAddress = addressForm.getFieldValues();
        Intent result = new Intent();
        result.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        setResult(RESULT_OK, result);
        finish();
    }
}
