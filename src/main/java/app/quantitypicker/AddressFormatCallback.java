package app.quantitypicker;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.viewmodels.QuantityPickerViewModel;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Only ever posts TRUE. Ineligible, failed or field-less formats post nothing, so
 * googlePayEligible keeps its earlier value.
 */
public final class AddressFormatCallback implements d_2<AddressFormat> {
    public final QuantityPickerViewModel viewModel;

    public AddressFormatCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void d(b_2<AddressFormat> call, a0_2<AddressFormat> response) {
        if (response.a()) {
            AddressFormat addressFormat = response.b;

            if (addressFormat != null && addressFormat.fields != null) {
                boolean eligible = true;

                // Every required field must be fillable from Google Pay
                for (Field field : addressFormat.fields.values()) {
                    // A null or empty google_pay prefill makes the field unfillable. Optional
                    // fields never block eligibility.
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
    public void f(b_2<AddressFormat> call, Throwable t) {
    }
}
