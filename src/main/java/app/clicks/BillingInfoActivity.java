/*
 * Shows the card form and a billing address form built from the selected country's address format.
 * onCreate reads the address data, the country and an optional cart from the extras. It then wires
 * the same-as-shipping checkbox to hide the address form, hands the continue button to
 * ClickDispatcher and requests the format. continueCheckout fills billingAddress on the address
 * data and returns it, together with a card if one can be read from the form.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.stripe.android.model.ExpirationDate;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.HashMap;

import app.binding.CardPaymentViews;
import app.camera.ClickDispatcher;
import app.checkout.ActivityUtils;
import search.AddressData;
import app.session.UserSession;
import app.ui2.CartRepository;
import checkout.location.AddressViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The billing step of the checkout: the card form and the billing address (or "same as
 * shipping"). Continue (ClickDispatcher, kind 1) checks the fields and returns the address data
 * ("ARG_ADDRESS_INTENT_DATA") and the card ("card") with RESULT_OK.
 */
public class BillingInfoActivity extends BaseActivity {

    public static final int TAG_VALUE = 0;

    public CardPaymentViews paymentViews;
    public ActivityUtils addressForm;
    public AddressViewModel addressViewModel;
    public AddressData addressData;
    public CartBackend cart;
    public String selectedCountryCode;
    public ViewGroup addressContainer;
    public ProgressBar progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_info);
        paymentViews = CardPaymentViews.bind(findViewById(R.id.billing_card_payment));
        addressContainer = findViewById(R.id.billing_address_container);
        progressView = findViewById(R.id.billing_progress);
        addressData = (AddressData) getIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (addressData == null) {
            // A missing extra starts from a new AddressData, which continueCheckout later fills
            // and returns.
            addressData = new AddressData();
        }
        selectedCountryCode = getIntent().getStringExtra("countryCode");
        if (selectedCountryCode == null) {
            // When there is no country extra, the session's country decides which address format
            // is requested.
            selectedCountryCode = UserSession.getCountry3();
        }
        // The cart is looked up only when the id extra is present, so the 0 default never serves
        // as an id; without the extra, cart stays null.
        if (getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartRepository.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        }
        // The factory builds a BillingAddressViewModel whatever class is asked for, and the
        // provider keeps that instance across configuration changes. Because the result is
        // assigned to an AddressViewModel field, it must be of that type.
        addressViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new BillingAddressViewModel(api);
            }
        }).get(BillingAddressViewModel.class);
        // The billing form shows only while the address differs from the shipping one
        paymentViews.sameAsShippingCheckbox.setOnCheckedChangeListener((box, checked) ->
                addressContainer.setVisibility(checked ? View.GONE : View.VISIBLE));
        findViewById(R.id.billing_continue).setOnClickListener(new ClickDispatcher(this, 1));
        loadAddressFormat();
    }

    private void loadAddressFormat() {
        showProgress(true);
        api.getAddressFormat(selectedCountryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                showProgress(false);
                // For an unsuccessful response the body is null, yet the form is still built and
                // bound with that null format.
                addressForm = new ActivityUtils(BillingInfoActivity.this, selectedCountryCode, response.body(), addressContainer, false, null);
                addressForm.bindFields();
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                showProgress(false);
                // After a network failure the form object exists with no format and its fields are
                // never bound, so continueCheckout still finds a non-null addressForm.
                addressForm = new ActivityUtils(BillingInfoActivity.this, selectedCountryCode, null, addressContainer, false, null);
            }
        });
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The fields passed their checks: the billing address and card go back to the caller. */
    public void continueCheckout(String step) {
        if (paymentViews.sameAsShippingCheckbox.isChecked()) {
            // When the box is checked, billingAddress gets a copy of the shipping map, or null if
            // there is none.
            addressData.billingAddress = addressData.shippingAddress != null ? new HashMap<>(addressData.shippingAddress) : null;
        } else if (addressForm != null) {
            addressData.billingAddress = addressForm.getFieldValues();
        }
        Intent result = new Intent();
        result.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        PaymentMethodCreateParams.Card card = readCard();
        // The card extra is added only when readCard produced a card, so the caller must allow for
        // it being absent.
        if (card != null) {
            result.putExtra("card", card);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    // The card of the form, when it is shown and filled in
    private PaymentMethodCreateParams.Card readCard() {
        // There is no card if the card form is hidden, if there is no number field, or if the
        // expiry did not validate.
        if (paymentViews.cardFormContainer.getVisibility() != View.VISIBLE
                || paymentViews.cardNumberLayout.getCardNumberEditText() == null
                || paymentViews.expiryDateLayout.getValidatedDate() == null) {
            return null;
        }
        Editable number = paymentViews.cardNumberLayout.getCardNumberEditText().getText();
        ExpirationDate.Validated expiry = paymentViews.expiryDateLayout.getValidatedDate();
        Editable cvc = paymentViews.cvcLayout.getCvcEditText() != null ? paymentViews.cvcLayout.getCvcEditText().getText() : null;
        // Spaces are removed from the number, so "4000 1234" becomes "40001234". The month and
        // year come from the validated expiry, and a missing CVC field gives a null CVC.
        return new PaymentMethodCreateParams.Card.Builder()
                .setNumber(number != null ? number.toString().replace(" ", "") : null)
                .setExpiryMonth(expiry.getMonth())
                .setExpiryYear(expiry.getYear())
                .setCvc(cvc != null ? cvc.toString() : null)
                .build();
    }
}
