package app.checkout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.payment.PaymentMethod2;
import search.AddressData;

/**
 * The delivery and payment part of the order screens: the recipient and address, the chosen
 * payment method, the delivery instructions input and the 3D Secure notice, built into the given
 * container. It also keeps what the screens hand on when the user edits a step (the country,
 * currency, address data and where the flow started).
 */
public final class CheckoutViewHolder {

    public final AppCompatActivity activity;
    public final String countryCode;
    public final String currencyCode;
    public CartBackend cart;
    public final Long ixdaTixId;
    public final AddressFormat addressFormat;
    public final ViewGroup container;
    public AddressData addressData;
    // Where the order flow started ("Review order"), its detail and context, for a restart
    public final String flowOrigin;
    public String flowOriginDetail;
    public String flowContext;
    public final boolean showDetails;
    public final Object config;
    public final Locale locale = Locale.getDefault();
    // Set by the confirmation screen before render
    public long orderId;
    public boolean showAddressChangeLink;
    public boolean hideDeliveryInstructions;

    // What the billing step is opened with (ActivityUtils.openBillingInfo): the country, the
    // currency, the address data and the screen it is opened from.
    public final String title;
    public final String subtitle;
    public AddressData billingDetails;
    public final String orderSummary;
    // What the shipping step is opened with
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    public PaymentMethod2 paymentMethod;

    public final TextView nameTextView;
    public final TextView addressTextView;
    public final TextView paymentTextView;
    public final TextView instructionsLabel;
    public final LinearLayout instructionsContainer;
    public final TextInputLayoutWithEditText instructionsView;
    public final TextInputLayoutWithEditText deliveryInstructionsLayout;
    public final TextInputLayoutWithEditText inputLayout;
    public final TextView threeDInfoContainer;

    public CheckoutViewHolder(AppCompatActivity activity, String countryCode, String currencyCode, CartBackend cart,
                              Long ixdaTixId, AddressFormat addressFormat, View container, AddressData addressData,
                              String flowOrigin, boolean showDetails, Object config) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.cart = cart;
        this.ixdaTixId = ixdaTixId;
        this.addressFormat = addressFormat;
        // A card (the confirmation's) takes the rows into its column, where they stand one under another
        this.container = container instanceof androidx.cardview.widget.CardView ? (ViewGroup) ((ViewGroup) container).getChildAt(0) : (ViewGroup) container;
        this.addressData = addressData != null ? addressData : new AddressData();
        this.flowOrigin = flowOrigin;
        this.showDetails = showDetails;
        this.config = config;
        this.title = countryCode;
        this.subtitle = currencyCode;
        this.orderSummary = flowOrigin;

        nameTextView = new TextView(activity);
        addressTextView = new TextView(activity);
        paymentTextView = new TextView(activity);
        threeDInfoContainer = new TextView(activity);
        threeDInfoContainer.setVisibility(View.GONE);
        instructionsContainer = new LinearLayout(activity);
        instructionsContainer.setOrientation(LinearLayout.VERTICAL);
        instructionsLabel = new TextView(activity);
        instructionsView = new TextInputLayoutWithEditText(activity);
        // One input, under the names the screens read it by
        deliveryInstructionsLayout = instructionsView;
        inputLayout = instructionsView;
        instructionsContainer.addView(instructionsLabel);
        instructionsContainer.addView(instructionsView);
        if (this.container != null) {
            this.container.addView(nameTextView);
            this.container.addView(addressTextView);
            this.container.addView(paymentTextView);
            this.container.addView(instructionsContainer);
            this.container.addView(threeDInfoContainer);
        }
    }

    /** Fills the section; the rows can be tapped to edit when editable. */
    public void bind(boolean editable) {
        billingDetails = addressData;
        shippingAddress = addressData.shippingAddress;
        billingAddress = addressData.billingAddress;
        paymentMethod = addressData.paymentMethod;
        refreshAddress(editable);
        bindPaymentMethod(paymentMethod);
        // Editable, the address opens the shipping step and the payment the billing step (card)
        if (editable) {
            addressTextView.setOnClickListener(new app.camera.ClickDispatcher(this, 6));
            paymentTextView.setOnClickListener(new ActionClickListener(this, 0));
        }
        boolean instructions = cart != null && cart.supportsDeliveryInstructions() && !hideDeliveryInstructions
                && (editable || !TextUtils.isEmpty(addressData.deliveryInstructions));
        instructionsContainer.setVisibility(instructions ? View.VISIBLE : View.GONE);
        if (instructions && addressData.deliveryInstructions != null) {
            instructionsView.setText(addressData.deliveryInstructions);
        }
        // Read-only (the confirmation), the row shows the instructions given as text, with no input
        if (!editable) {
            instructionsLabel.setText(addressData.deliveryInstructions);
            instructionsView.setVisibility(View.GONE);
        }
    }

    /** Binds again, e.g. after the cart changed. */
    public void refresh() {
        bind(showDetails);
    }

    /** The confirmation screen's read-only form. */
    public void render(boolean editable) {
        bind(editable);
    }

    /** Shows the recipient and the delivery address of addressData. */
    public void refreshAddress(boolean editable) {
        Map<String, String> address = addressData.shippingAddress != null ? addressData.shippingAddress
                : addressData.address;
        String name = address != null ? join(address.get("first_name"), address.get("last_name")) : "";
        nameTextView.setText(name);
        nameTextView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        String display = getDisplayAddress();
        // Without an address yet the row asks for one
        addressTextView.setText(display.isEmpty() ? activity.getString(soltator.web.app.R.string.shipping_information) : display);
    }

    public void bindPaymentMethod(PaymentMethod2 method) {
        this.paymentMethod = method;
        paymentTextView.setText(method != null ? method.getName() : null);
        paymentTextView.setVisibility(method != null ? View.VISIBLE : View.GONE);
    }

    /** The delivery address on one line, e.g. "Main St 1, 12345 Springfield". */
    public String getDisplayAddress() {
        if (!TextUtils.isEmpty(addressData.addressSummary)) {
            return addressData.addressSummary;
        }
        Map<String, String> address = addressData.shippingAddress != null ? addressData.shippingAddress
                : addressData.address;
        if (address == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        String street = join(address.get("street"), address.get("street2"));
        if (!street.isEmpty()) {
            parts.add(street);
        }
        String city = join(address.get("zip"), address.get("city"));
        if (!city.isEmpty()) {
            parts.add(city);
        }
        if (!TextUtils.isEmpty(address.get("state"))) {
            parts.add(address.get("state"));
        }
        return TextUtils.join(", ", parts);
    }

    private static String join(String first, String second) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            text.append(first);
        }
        if (!TextUtils.isEmpty(second)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(second);
        }
        return text.toString();
    }
}
