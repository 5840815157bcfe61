/*
 * Wraps the Stripe SDK for checkout. The constructor creates a Stripe client from the publishable
 * key string resource. buildBillingDetails maps an address entered in a country-specific format
 * onto Stripe billing details. confirmSetupIntent confirms a setup intent for new payment method
 * parameters, using the activity as the host.
 */
package app.checkout;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import search.AddressData;

public final class StripePaymentHelper
{
    public final AppCompatActivity activity;
    public final Stripe stripe;
    
    public StripePaymentHelper(final AppCompatActivity activity) {
        this.activity = activity;
        stripe = new Stripe(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }
    
    /**
     * Each value is found in two steps: AddressFormatHelper gives the key this address format uses
     * for a mapping field, and that key is then read from the entered fields. A field missing from
     * the map comes back as null and is passed on as null.
     */
    public static PaymentMethod.BillingDetails buildBillingDetails(final AddressFormat addressFormat, final AddressData addressData) {
        final PaymentMethod.BillingDetails.Builder builder = new PaymentMethod.BillingDetails.Builder();
        final Address.Builder builder2 = new Address.Builder();
        builder2.setState(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.STATE)));
        builder2.setCity(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.CITY)));
        builder2.setCountry(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE)));
        builder2.setPostalCode(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.POSTAL_CODE)));
        builder2.setLine1(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.STREET)));
        builder2.setLine2(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.STREET2)));
        // Email, name and phone are read the same way and set on the billing details alongside the
        // address.
        return builder.setAddress(builder2.build()).setEmail(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS))).setName(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.NAME))).setPhone(addressData.fields.get(AddressFormatHelper.getFieldKey(addressFormat, AddressMappingField.PHONE_NUMBER))).build();
    }
    
    public void confirmSetupIntent(final PaymentMethodCreateParams paymentMethodCreateParams, final String clientSecret) {
        final ConfirmSetupIntentParams create = ConfirmSetupIntentParams.create(paymentMethodCreateParams, clientSecret);
        final AppCompatActivity activity = this.activity;
        // PaymentConfiguration is set from the same key on every confirmation, right before the
        // call.
        PaymentConfiguration.init(activity, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        // The client secret passed in identifies which setup intent is confirmed.
        this.stripe.confirmSetupIntent(this.activity, create);
    }
}
