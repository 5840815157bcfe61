/*
 * Builds the billing address screen in code: a progress bar above a hidden form that holds the
 * same-as-delivery checkbox, a field container and a continue button. onCreate reads the country
 * codes and saved state from the extras, registers the observer and then requests the address
 * format. The request's reply is posted into the view model's address format data, where that
 * observer receives it. The continue button calls returnBillingAddress, which sets the result and
 * closes the screen.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

import java.io.Serializable;
import java.util.HashMap;

import app.checkout.ActivityUtils;
import app.observers.ViewUpdateObserver;
import app.session.UserSession;
import app.ui2.NetworkResult;
import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import search.AddressData;

/**
 * The billing address step of the checkout: the address form of the billing country (extra
 * countryCode) with "same as delivery address" for the delivery country (extra
 * deliveryCountryCode). The address format goes through ViewUpdateObserver (type 17). Continue
 * returns the billing address in "ARG_ADDRESS_INTENT_DATA" with RESULT_OK.
 */
public class BillingAddressActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /** What the step keeps across visits (extra "billing_state"). */
    public static final class BillingState implements Serializable {
        // The delivery address changed since the billing address was saved
        public boolean addressChanged;
        public HashMap<String, String> savedBilling;
    }

    /** The views of the screen. */
    public static final class Binding {
        public final ScrollView root;
        public final View formContainer;
        public final View sameAddressRow;
        public final CheckBox sameAsDeliveryCheckbox;
        public final ViewGroup billingFieldsContainer;
        public final ProgressBar progress;

        public Binding(ScrollView root, View formContainer, View sameAddressRow, CheckBox sameAsDeliveryCheckbox,
                       ViewGroup billingFieldsContainer, ProgressBar progress) {
            this.root = root;
            this.formContainer = formContainer;
            this.sameAddressRow = sameAddressRow;
            this.sameAsDeliveryCheckbox = sameAsDeliveryCheckbox;
            this.billingFieldsContainer = billingFieldsContainer;
            this.progress = progress;
        }
    }

    public Binding binding;
    public String countryCode;
    public String deliveryCountryCode;
    public BillingState billingState;
    public ActivityUtils addressForm;
    public BillingAddressViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCode = getIntent().getStringExtra("countryCode");
        if (countryCode == null) {
            countryCode = UserSession.getCountry3();
        }
        deliveryCountryCode = getIntent().getStringExtra("deliveryCountryCode");
        if (deliveryCountryCode == null) {
            // Without this extra the delivery country equals the billing country, so both codes
            // name the same country.
            deliveryCountryCode = countryCode;
        }
        billingState = (BillingState) getIntent().getSerializableExtra("billing_state");
        if (billingState == null) {
            // A missing state extra gives a fresh state whose addressChanged is false and whose
            // savedBilling is null.
            billingState = new BillingState();
        }
        ScrollView root = new ScrollView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progress = new ProgressBar(this);
        column.addView(progress);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // The form starts hidden, so only the progress bar shows at first.
        form.setVisibility(View.GONE);
        CheckBox sameAsDelivery = new CheckBox(this);
        sameAsDelivery.setText(soltator.web.app.R.string.same_as_delivery_address);
        sameAsDelivery.setVisibility(View.GONE);
        form.addView(sameAsDelivery);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        form.addView(fields);
        Button continueButton = new Button(this);
        continueButton.setText(android.R.string.ok);
        continueButton.setOnClickListener(view -> returnBillingAddress());
        form.addView(continueButton);
        column.addView(form);
        root.addView(column);
        // The same checkbox is passed as both the row and the checkbox, so hiding sameAddressRow
        // hides the checkbox itself.
        binding = new Binding(root, form, sameAsDelivery, sameAsDelivery, fields, progress);
        setContentView(root);
        viewModel = new BillingAddressViewModel(api);
        // The observer is registered before the first request so it can receive the posted result;
        // being tied to this activity, it only receives results while the activity is at least
        // started.
        viewModel.getAddressFormat().observe(this, new ViewUpdateObserver(this, 17));
        loadAddressFormat();
    }

    public void loadAddressFormat() {
        // The progress bar is shown before the request goes out, and nothing in this method hides
        // it again.
        showProgress(true);
        api.getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // postValue hands the result to the main thread. A successful response with an
                // empty body still posts a Success that holds null, while an HTTP error posts a
                // Failure with the status message and no throwable.
                viewModel.getAddressFormat().postValue(response.isSuccessful()
                        ? new NetworkResult.Success<>(response.body()) : new NetworkResult.Failure(response.message(), null));
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                // A network or conversion error posts a Failure that carries both the throwable
                // and its message.
                viewModel.getAddressFormat().postValue(new NetworkResult.Failure(t.getMessage(), t));
            }
        });
    }

    public void showProgress(boolean show) {
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Empties what was entered in the billing form, so the prefill shows again. */
    public void resetBillingFields() {
        // If the form has not been built yet, there is nothing to clear and the call does nothing.
        if (addressForm != null) {
            addressForm.addressData.enteredValues = null;
            addressForm.addressData.savedValues = null;
        }
    }

    /** The delivery address when "same as delivery" is checked, else the form's values. */
    public void returnBillingAddress() {
        AddressData result = new AddressData();
        // If the box is checked but there are no delivery values, the form's values are used
        // instead. The delivery map is copied, so later changes to it do not alter the result.
        if (binding.sameAsDeliveryCheckbox.isChecked() && addressForm != null && addressForm.addressData.deliveryValues != null) {
            result.billingAddress = new HashMap<>(addressForm.addressData.deliveryValues);
        } else if (addressForm != null) {
            result.billingAddress = addressForm.getFieldValues();
        }
        // setResult has to come before finish for the caller to receive the address when this
        // screen closes.
        setResult(RESULT_OK, new Intent().putExtra("ARG_ADDRESS_INTENT_DATA", result));
        finish();
    }
}
