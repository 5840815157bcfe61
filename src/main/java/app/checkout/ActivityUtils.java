/*
 * Builds an address form from the country's AddressFormat, one TextInputLayoutWithEditText per
 * field key added to the container in display order and filled from the format's prefill, and also
 * holds static helpers that open the checkout screens and send checkout analytics. bindFields must
 * run before the form is read: getValue, hasErrors, getAddressValues and getAddressSummary all
 * walk fieldViews, which only bindFields fills. List fields keep their chosen entry key in
 * selectedKeys while the view shows the entry title, and getValue prefers that key over the text.
 * Each edit clears the field's error, recomputes addressData.enteredValues and notifies
 * onChangeListener. The tracking helpers share the static flowStartTime and addressFinderOpenCount
 * across every caller in the process.
 */
package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.cards.DispatchClickListener;
import app.clicks.BillingInfoActivity;
import app.payment.PaymentMethod2;
import app.util.TextHelpers;
import retrofit2.Call;
import retrofit2.Response;
import search.AddressData;

/**
 * The checkout's address form (one field per field of the country's AddressFormat, built into a
 * container) and the static helpers that open the checkout screens and track moves between them.
 */
public final class ActivityUtils {

    public static final int ACTIVITY_FLAG = 0;
    public static final int DEFAULT_MODE = 0;
    /** The request code of the delivery instructions screens. */
    public static final int REQUEST_CODE = 1000;
    // Request codes under which the callers read the results of the shipping and billing screens
    public static final int SHIPPING_INFO_REQUEST = 1003;
    public static final int BILLING_INFO_REQUEST = 1004;
    public static final int FIELD_LIST_REQUEST = 1001;

    /** Told when a value of the form changes (nothing in the tree reacts to it yet). */
    public interface Callback {
        /**
         * Empty by default, so an implementer only overrides what it needs and FieldWatcher can
         * call it unconditionally.
         */
        default void onFormChanged() {
        }
    }

    // ---- the form

    public final Activity activity;
    public final String countryCode;
    /**
     * May be null; fieldKeys then returns no keys, so bindFields builds nothing and the other form
     * methods find no views to walk.
     */
    public final AddressFormat addressFormat;
    public final ViewGroup container;
    public final boolean shipping;
    // What the screen kept from an earlier visit (carried only when the country is unchanged)
    public final Object savedState;
    /**
     * Carries the copied prefill maps set by the constructor and the enteredValues map that
     * FieldWatcher replaces after every edit.
     */
    public final AddressData addressData = new AddressData();
    /**
     * May stay null; FieldWatcher checks before calling it.
     */
    public Callback onChangeListener;
    /**
     * Insertion order is display order, so getAddressValues and getAddressSummary walk the fields
     * as they appear on screen.
     */
    private final LinkedHashMap<String, TextInputLayoutWithEditText> fieldViews = new LinkedHashMap<>();
    /**
     * Entry keys chosen for list fields, keyed by field key; getValue consults this before a
     * field's text, so a list field reports its key rather than its shown title.
     */
    private final HashMap<String, String> selectedKeys = new HashMap<>();

    public ActivityUtils(Activity activity, String countryCode, AddressFormat addressFormat, ViewGroup container,
                         boolean shipping, Object savedState) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.addressFormat = addressFormat;
        this.container = container;
        this.shipping = shipping;
        this.savedState = savedState;
        if (addressFormat != null && addressFormat.prefill != null) {
            // A billing form takes the billing prefill as its own values, a shipping form the
            // shipping one; deliveryValues always come from the shipping prefill.
            PrefillBase own = shipping ? addressFormat.prefill.getShipping() : addressFormat.prefill.getBilling();
            PrefillBase delivery = addressFormat.prefill.getShipping();
            // Copied into new maps so changes made through addressData do not alter the format's
            // maps; null when that prefill or its address is missing.
            addressData.prefilledValues = own != null && own.address != null ? new HashMap<>(own.address) : null;
            addressData.deliveryValues = delivery != null && delivery.address != null ? new HashMap<>(delivery.address) : null;
        }
    }

    /** The field keys in display order: the billing groups' order, else the format's own. */
    private List<String> fieldKeys() {
        List<String> keys = new ArrayList<>();
        // Without fields there is nothing to show, even if display groups exist.
        if (addressFormat == null || addressFormat.fields == null) {
            return keys;
        }
        DisplayFields display = addressFormat.display_fields;
        // Only billing forms follow the display groups. Keys missing from fields are skipped and a
        // key named by two groups is kept once.
        if (!shipping && display != null && display.billing != null && display.billing.groups != null) {
            for (Group group : display.billing.groups) {
                if (group.fields != null) {
                    for (String key : group.fields) {
                        if (addressFormat.fields.containsKey(key) && !keys.contains(key)) {
                            keys.add(key);
                        }
                    }
                }
            }
        }
        // Fallback when no group yielded a key. For example, groups [[name, zip], [zip, city]]
        // over fields {name, zip, city, state} give name, zip, city, and state is left out because
        // the list was not empty.
        if (keys.isEmpty()) {
            keys.addAll(addressFormat.fields.keySet());
        }
        return keys;
    }

    /** Builds one field per key into the container, filled from the prefill. */
    public void bindFields() {
        // Clearing first lets a second call rebuild the form instead of adding duplicate views.
        container.removeAllViews();
        fieldViews.clear();
        Context context = container.getContext();
        for (final String key : fieldKeys()) {
            final Field field = addressFormat.fields.get(key);
            // A key that maps to a null field gets no view.
            if (field == null) {
                continue;
            }
            TextInputLayoutWithEditText view = new TextInputLayoutWithEditText(context);
            view.setHint(field.title);
            String value = addressData.prefilledValues != null ? addressData.prefilledValues.get(key) : null;
            // The country field falls back to the form's own country code when the prefill gives
            // none.
            if ("country".equals(key) && TextUtils.isEmpty(value)) {
                value = countryCode;
            }
            if (field.list != null && field.list.entries != null) {
                // A list field is picked from its entries on another screen (DispatchClickListener
                // case 1); its text is the chosen entry's title.
                EditText editText = view.getEditText();
                // Not focusable, so tapping opens the picker through the click listener instead of
                // the keyboard.
                editText.setFocusable(false);
                editText.setOnClickListener(new DispatchClickListener(1, this, field, key));
                if (value != null) {
                    // The raw key is stored for getValue while the view shows its title.
                    selectedKeys.put(key, value);
                    view.setText(entryTitle(field, value));
                }
            } else if (value != null) {
                view.setText(value);
            }
            // The watcher is attached after the prefill is written, so filling the form does not
            // refresh enteredValues or call onFormChanged.
            view.getEditText().addTextChangedListener(new FieldWatcher(key));
            fieldViews.put(key, view);
            container.addView(view);
        }
    }

    /**
     * One watcher per field key; it looks the view up again by key rather than holding it.
     */
    private final class FieldWatcher implements TextWatcher {
        private final String key;

        FieldWatcher(String key) {
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs for typed edits and for selectOption's setText alike. It undoes setError's error
         * text and colour, then rebuilds the whole enteredValues map from every field.
         */
        @Override
        public void afterTextChanged(Editable s) {
            TextInputLayoutWithEditText view = fieldViews.get(key);
            if (view != null && view.getError() != null) {
                view.setError(null);
                view.setSmokeColor();
            }
            addressData.enteredValues = getAddressValues();
            if (onChangeListener != null) {
                onChangeListener.onFormChanged();
            }
        }
    }

    // The title of a list entry; entries map "key" and "title" (inferred)
    private static String entryTitle(Field field, String selectedKey) {
        // Linear scan over the entries. With entries [{key: "CA", title: "California"}], "CA"
        // gives "California"; an unknown key, or an entry without a title, gives the key itself.
        ArrayList<HashMap<String, String>> entries = field.list != null ? field.list.entries : null;
        if (entries != null) {
            for (HashMap<String, String> entry : entries) {
                if (selectedKey.equals(entry.get("key"))) {
                    String title = entry.get("title");
                    return title != null ? title : selectedKey;
                }
            }
        }
        return selectedKey;
    }

    /**
     * Null for a key that bindFields did not build.
     */
    public View findFieldView(String key) {
        return fieldViews.get(key);
    }

    /** The field's value: a list field's chosen key, else its text; null for no such field. */
    public String getValue(String key) {
        // containsKey rather than a null check, so a list field cleared through selectOption(key,
        // null) answers null instead of falling through to its text.
        if (selectedKeys.containsKey(key)) {
            return selectedKeys.get(key);
        }
        TextInputLayoutWithEditText view = fieldViews.get(key);
        if (view == null) {
            // A key without a view answers from the prefill, so enable conditions can name fields
            // that are not shown.
            return addressData.prefilledValues != null ? addressData.prefilledValues.get(key) : null;
        }
        String text = view.getText();
        // Empty text counts as no value, which is what hasErrors treats as missing and
        // getAddressValues leaves out.
        return TextUtils.isEmpty(text) ? null : text;
    }

    public String getSelectedKey(String key) {
        return selectedKeys.get(key);
    }

    /** Sets a list field to the entry the picker returned. */
    public void selectOption(String key, String selectedKey) {
        // A null key is ignored instead of being stored in selectedKeys.
        if (key == null) {
            return;
        }
        selectedKeys.put(key, selectedKey);
        TextInputLayoutWithEditText view = fieldViews.get(key);
        Field field = addressFormat != null && addressFormat.fields != null ? addressFormat.fields.get(key) : null;
        if (view != null && field != null) {
            // Setting the text fires the field's FieldWatcher, so a pick also refreshes
            // enteredValues and notifies the listener.
            view.setText(selectedKey != null ? entryTitle(field, selectedKey) : null);
        }
    }

    /**
     * The ruby colour goes with the error; FieldWatcher restores the smoke colour once the field
     * is edited.
     */
    public void setError(String key, String message) {
        TextInputLayoutWithEditText view = fieldViews.get(key);
        if (view != null) {
            view.setError(message);
            view.setRubyColor();
        }
    }

    /** Marks each empty required field that is enabled; true if any was marked. */
    public boolean hasErrors() {
        // Checks every built field instead of stopping at the first miss, so all missing required
        // fields are marked at once.
        boolean errors = false;
        for (String key : fieldViews.keySet()) {
            Field field = addressFormat.fields.get(key);
            if (field != null && field.required && isEnabled(field) && TextUtils.isEmpty(getValue(key))) {
                setError(key, activity.getString(com.soltator.views.R.string.required));
                errors = true;
            }
        }
        return errors;
    }

    // A field with conditions is enabled while each named field holds one of the listed values
    private boolean isEnabled(Field field) {
        // A field without conditions is always enabled.
        if (field.enable_by_fields_and_values == null) {
            return true;
        }
        for (Field.FieldValue condition : field.enable_by_fields_and_values) {
            String value = getValue(condition.field);
            // The field's value is lowercased before the lookup, so only lowercase listed values
            // can match: value "US" matches a list holding "us" but never one holding "US". A
            // missing value disables the field.
            if (value == null || condition.values == null || !condition.values.contains(value.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    public HashMap<String, String> getAddressValues() {
        // Only built fields with a value appear; list fields contribute their chosen key.
        HashMap<String, String> values = new HashMap<>();
        for (String key : fieldViews.keySet()) {
            String value = getValue(key);
            if (value != null) {
                values.put(key, value);
            }
        }
        return values;
    }

    public HashMap<String, String> getFieldValues() {
        // Same content as getAddressValues, as a new map on each call.
        return getAddressValues();
    }

    /** The shown values joined in field order, e.g. "Main St 1, 12345, Springfield". */
    public String getAddressSummary() {
        // Uses the shown text, so list fields contribute their title rather than their key, and
        // the country field is left out.
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, TextInputLayoutWithEditText> entry : fieldViews.entrySet()) {
            String text = entry.getValue().getText();
            if (!TextUtils.isEmpty(text) && !"country".equals(entry.getKey())) {
                parts.add(text);
            }
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * Sends the address to the server's validation; a valid shipping address goes on as a
     * confirmed one (as CheckoutActivity's result 1002 does), an invalid one is marked on the form.
     */
    public void validateAddress(final Long cartId) {
        // enqueue runs the request asynchronously and answers through onResponse or onFailure. A
        // successful response moves a CheckoutActivity on to its cart update; from any other
        // activity nothing further happens.
        TextHelpers.getRestInterface().validateAddress(countryCode, shipping ? "shipping" : "billing", getAddressValues())
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            if (activity instanceof CheckoutActivity) {
                                ((CheckoutActivity) activity).validateAndUpdateCart("Address Confirmation", true);
                            }
                        } else {
                            // A rejected address marks the empty required fields and shows a
                            // general message, since the response body is not read.
                            hasErrors();
                            app.ui2.ErrorDialogHelper.showError(activity, activity.getString(com.soltator.views.R.string.invalid));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network or conversion failures show the throwable's own message.
                        app.ui2.ErrorDialogHelper.showError(activity, t.getMessage());
                    }
                });
    }

    // ---- prefill

    public static boolean hasPrefillAddress(AddressFormat format) {
        // Only the shipping prefill counts, and only with a non-empty address.
        return format != null && format.prefill != null && format.prefill.getShipping() != null
                && format.prefill.getShipping().address != null && !format.prefill.getShipping().address.isEmpty();
    }

    /** Which prefill the format offers, for tracking. */
    public static String getPrefillProperty(AddressFormat format) {
        // For example, non-empty shipping and billing prefills give "Shipping and billing",
        // neither gives "None".
        boolean shippingPrefill = hasPrefillAddress(format);
        boolean billingPrefill = format != null && format.prefill != null && format.prefill.getBilling() != null
                && format.prefill.getBilling().address != null && !format.prefill.getBilling().address.isEmpty();
        if (shippingPrefill && billingPrefill) {
            return "Shipping and billing";
        }
        return shippingPrefill ? "Shipping" : billingPrefill ? "Billing" : "None";
    }

    /** True when every non-empty prefilled value of the format's fields equals the entered one. */
    public static boolean isSameAsPrefill(AddressFormat format, Map<String, String> prefill, Map<String, String> values) {
        // Without both maps nothing can match, so the answer is false.
        if (prefill == null || values == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : prefill.entrySet()) {
            // Prefill keys the format has no field for are ignored, provided the format has a
            // fields map.
            if (format != null && format.fields != null && !format.fields.containsKey(entry.getKey())) {
                continue;
            }
            // Empty prefilled values are not compared. With prefill {zip: "123", city: ""}, values
            // {zip: "123"} give true and {zip: "124"} give false; an empty prefill map gives true.
            if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.equals(entry.getValue(), values.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    // ---- errors

    public static void showError(Context context, TextInputLayout layout, String message) {
        layout.setError(message);
        // Only the app's own layout has the ruby colour; other layouts just get the error text.
        if (layout instanceof TextInputLayoutWithEditText) {
            ((TextInputLayoutWithEditText) layout).setRubyColor();
        }
    }

    public static void showErrorWithIcon(Context context, TextInputLayout layout, String message, int iconRes) {
        showError(context, layout, message);
        // The icon is set after the error text.
        layout.setErrorIconDrawable(iconRes);
    }

    public static void showInputError(Activity activity, TextInputLayout layout, String message) {
        layout.setError(message);
        // Moves focus to the layout with the error; unlike showError the colour is left alone.
        layout.requestFocus();
    }

    /** Shows a message in the address row in place of the address (inferred from its caller). */
    public static void setFieldText(TextView addressView, TextView nameView, String message) {
        // Either view may be null; each is touched only when present.
        if (addressView != null) {
            addressView.setText(message);
        }
        if (nameView != null) {
            nameView.setVisibility(View.GONE);
        }
    }

    // ---- screens

    private static Intent shippingIntent(Activity activity, String countryCode, String currencyCode, Long cartId,
                                         AddressData addressData, Long ixdaTixId, String launchedFrom) {
        // Shared by the screens that open CheckoutActivity. The cart and subscription ids are
        // stored as primitive longs and only when non-null; launchedFrom is always put, even when
        // null.
        Intent intent = new Intent(activity, CheckoutActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (ixdaTixId != null) {
            intent.putExtra("wine_club_id", ixdaTixId.longValue());
        }
        if (addressData != null) {
            // The form data travels whole as one extra, which the putExtra overload requires to be
            // serializable or parcelable.
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        }
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        return intent;
    }

    /** Opens the delivery address screen for its result (1003). */
    public static void openShippingInfo(Activity activity, String countryCode, String currencyCode, Long cartId,
                                        HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress,
                                        Long ixdaTixId, PaymentMethod2 paymentMethod, boolean fromWineClub) {
        // Wraps both addresses and the payment method into one AddressData; the origin is fixed to
        // "Review order".
        AddressData addressData = new AddressData();
        addressData.shippingAddress = shippingAddress;
        addressData.billingAddress = billingAddress;
        addressData.paymentMethod = paymentMethod;
        activity.startActivityForResult(shippingIntent(activity, countryCode, currencyCode, cartId, addressData,
                ixdaTixId, "Review order"), SHIPPING_INFO_REQUEST);
    }

    /** Opens the billing screen for its result (1004). */
    public static void openBillingInfo(Activity activity, String countryCode, String currencyCode, Long cartId,
                                       AddressData addressData, String launchedFrom, boolean fromWineClub) {
        // The same extras as shippingIntent, minus the subscription id, aimed at
        // BillingInfoActivity.
        Intent intent = new Intent(activity, BillingInfoActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (addressData != null) {
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        }
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, BILLING_INFO_REQUEST);
    }

    /** Starts the order flow again at the delivery address, with the same origin and address. */
    public static void startOrderFlow(Activity activity, String flowOrigin, String flowOriginDetail, Long cartId,
                                      String flowContext, AddressData addressData, Long ixdaTixId, boolean showDetails,
                                      boolean fromWineClub) {
        // Country and currency are put as null, so the screen receives these extras with no value.
        Intent intent = shippingIntent(activity, null, null, cartId, addressData, ixdaTixId, flowOrigin);
        intent.putExtra("flow_origin_detail", flowOriginDetail);
        intent.putExtra("flow_context", flowContext);
        intent.putExtra("show_details", showDetails);
        activity.startActivityForResult(intent, SHIPPING_INFO_REQUEST);
    }

    /**
     * Tracks the address found in the address finder and opens the delivery address screen with it
     * as prefill (CheckoutActivity reads "ARG_ADDRESS_PREFILL"); its result comes back as 1003.
     */
    public static void trackAddress(AddressFinderActivity activity, String countryCode, String currencyCode, Long cartId,
                                    Long ixdaTixId, AddressData addressData, Map<String, String> searchedAddress,
                                    String launchedFrom, boolean success) {
        // Tracked before the screen opens, whether or not a location was found.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
                "Country", countryCode, "Success", success);
        Intent intent = shippingIntent(activity, countryCode, currencyCode, cartId, addressData, ixdaTixId, launchedFrom);
        if (searchedAddress != null) {
            // The searched address travels as a Gson JSON string; the success flag goes with it
            // only when an address is present.
            intent.putExtra("ARG_ADDRESS_PREFILL", new Gson().toJson(searchedAddress));
            intent.putExtra("ARG_ADDRESS_LOCATION_PREFILL", success);
        }
        activity.startActivityForResult(intent, SHIPPING_INFO_REQUEST);
    }

    /**
     * Started without a result request, so nothing comes back to the caller.
     */
    public static void openSubscriptionManagement(Activity activity, long ixdaTixId, IxdaTixSubscriptionInfo info) {
        Intent intent = new Intent(activity, IxdaTixSubscriptionManagementActivity2.class);
        intent.putExtra("wine_club_id", ixdaTixId);
        intent.putExtra("wine_club_subscription_info", info);
        activity.startActivity(intent);
    }

    /** Opens the billing screen to change the subscription's payment (inferred). */
    public static void openPaymentOptions(Activity activity, IxdaTixSubscriptionInfo info, boolean fromWineClub) {
        // The subscription's addresses are copied into new maps; either stays unset when the info
        // lacks it.
        AddressData addressData = new AddressData();
        if (info != null && info.billingAddress != null) {
            addressData.billingAddress = new HashMap<>(info.billingAddress);
        }
        if (info != null && info.shippingAddress != null) {
            addressData.shippingAddress = new HashMap<>(info.shippingAddress);
        }
        Intent intent = new Intent(activity, BillingInfoActivity.class);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        intent.putExtra("wine_club_subscription_info", info);
        intent.putExtra("ARG_LAUNCHED_FROM", "Subscription management");
        activity.startActivityForResult(intent, BILLING_INFO_REQUEST);
    }

    /** The merchant's impressum, in the browser. */
    public static void openImpressum(Activity activity, MerchantBackend merchant, boolean newTask) {
        // No merchant or no URL opens nothing.
        if (merchant == null || TextUtils.isEmpty(merchant.impressum_url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(merchant.impressum_url));
        // The new-task flag is added only when the caller asks for it.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Edits the delivery instructions in the dialog; the activity hears the new text. */
    public static void openInstructions(FragmentActivity activity, String text) {
        // The current text travels in the dialog's arguments; the tag lets the fragment manager
        // find the shown dialog.
        AddDeliveryInstructionsDialogFragment dialog = new AddDeliveryInstructionsDialogFragment();
        Bundle args = new Bundle();
        args.putString("delivery_instructions_text", text);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "delivery_instructions");
    }

    /**
     * Same as openInstructions.
     */
    public static void openDeliveryInstructions(FragmentActivity activity, String text) {
        openInstructions(activity, text);
    }

    /** The free-form option: its own text screen, titled with the option's name. */
    public static void openOtherOption(Activity activity, String name) {
        // Its result comes back under REQUEST_CODE, 1000.
        Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
        intent.putExtra("ARG_TITLE", name);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    // ---- tracking

    // When the current checkout visit began
    public static long flowStartTime;
    /**
     * Static, so the count is shared by every screen until reset.
     */
    public static int addressFinderOpenCount;

    public static void configureTracking() {
        // Marks the start of the elapsed time that track reports.
        flowStartTime = System.currentTimeMillis();
    }

    public static void reset() {
        // Zeroes only the finder count; flowStartTime keeps its value.
        addressFinderOpenCount = 0;
    }

    public static void onAddressFinderOpened() {
        // Incremented before tracking, so the first opening reports 1.
        addressFinderOpenCount++;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW,
                "Times opened", addressFinderOpenCount);
    }

    // The screen-shown event of a checkout screen, by the name the callers give it (inferred)
    private static Analytics.AnalyticsEvent eventFor(String screen) {
        // Any other name, null included, falls through to the review order event.
        if ("Shipping info".equals(screen)) {
            return Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN;
        }
        if ("Address Confirmation".equals(screen)) {
            return Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_SHOW;
        }
        return Analytics.AnalyticsEvent.CHECKOUT_REVIEW_ORDER_SCREEN;
    }

    private static void track(CartBackend cart, String screen, String action, String target) {
        // The event follows the target when one is given, else the screen. Seconds use integer
        // division: 95,500 ms after configureTracking gives 95.
        ShippingAnalytics.track(cart, eventFor(target != null ? target : screen),
                "Screen", screen, "Action", action, "Target", target,
                "Seconds in checkout", flowStartTime > 0 ? (System.currentTimeMillis() - flowStartTime) / 1000 : 0);
    }

    /** A move from one checkout screen to the next. */
    public static void trackCheckoutStep(String from, String to, CartBackend cart) {
        // Reports the action "Continue", exactly as trackNavigation does.
        track(cart, from, "Continue", to);
    }

    public static void trackNavigation(String from, String to, CartBackend cart) {
        track(cart, from, "Continue", to);
    }

    public static void trackCartAction(String screen, String target, CartBackend cart) {
        track(cart, screen, "Edit", target);
    }

    public static void trackBack(String screen, String launchedFrom, CartBackend cart) {
        track(cart, screen, "Back", launchedFrom);
    }

    public static void trackClose(String screen, String launchedFrom, CartBackend cart) {
        track(cart, screen, "Close", launchedFrom);
    }

    public static void logCheckoutExit(String screen, String detail, CartBackend cart) {
        // An empty detail becomes a null target, so the event is chosen by the screen.
        track(cart, screen, "Exit", TextUtils.isEmpty(detail) ? null : detail);
    }
}
