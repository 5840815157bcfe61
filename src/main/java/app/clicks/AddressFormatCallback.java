/*
 * Handles the reply to an address format request for the checkout screen. On success it attaches
 * the prefill to the format, builds the shipping form into the activity's shipping container,
 * binds its fields and shows the continue section; a failed request is logged instead.
 */
package app.clicks;

import android.util.Log;
import android.view.View;

import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;

import app.checkout.ActivityUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The checkout address screen's form: once the country's address format arrives, the shipping
 * form is built from it, filled from the prefill, and the loader goes away.
 */
public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final CheckoutActivity activity;
    public final Prefill prefill;
    public final ValidShippingLocations shippingLocations;

    public AddressFormatCallback(CheckoutActivity activity, Prefill prefill, ValidShippingLocations shippingLocations) {
        this.activity = activity;
        this.prefill = prefill;
        this.shippingLocations = shippingLocations;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // The loader is hidden before the success check, so an unsuccessful reply or an empty body
        // also ends the loading state; the continue section then stays hidden.
        activity.loadingContainer.setVisibility(View.GONE);
        AddressFormat addressFormat = response.body();
        if (response.isSuccessful() && addressFormat != null) {
            // The prefill is set before the form is built, so the new form is made from a format
            // that already carries it.
            addressFormat.prefill = prefill;
            activity.addressForm = new ActivityUtils(activity, activity.countryCode, addressFormat, activity.shippingContainer, true, null);
            activity.addressForm.bindFields();
            activity.continueContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        Log.e("CheckoutActivity", "address format", t);
        activity.loadingContainer.setVisibility(View.GONE);
    }
}
