/*
 * Retrofit callback that checks a fetched address format and sets googlePayEligible to true on the
 * view model when every required field can be prefilled from its google_pay entry. It only ever
 * posts true, so an error response, a null body or a null field map leaves the value as it was.
 */
package app.quantitypicker;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.viewmodels.QuantityPickerViewModel;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final QuantityPickerViewModel viewModel;

    public AddressFormatCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (response.isSuccessful()) {
            AddressFormat addressFormat = response.body();

            // An empty field map skips the loop with eligible still true, so it counts as
            // eligible.
            if (addressFormat != null && addressFormat.fields != null) {
                boolean eligible = true;

                // Every required field must be fillable from Google Pay
                for (Field field : addressFormat.fields.values()) {
                    // A field blocks eligibility only when it is required and its google_pay entry
                    // is missing or empty; optional fields never matter, so a required field with
                    // a prefill plus an optional one without stays eligible.
                    if (field.required && (field.external_prefills == null || field.external_prefills.google_pay == null || field.external_prefills.google_pay.isEmpty())) {
                        eligible = false;
                        break;
                    }
                }

                if (eligible) {
                    viewModel.googlePayEligible.postValue(Boolean.TRUE);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
