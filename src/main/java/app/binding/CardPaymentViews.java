/*
 * Finds the card form's child views by resource id and bundles them. bind is the only path that
 * checks them; the public constructor accepts whatever it is given. bind tries each id in turn and
 * records which one it is trying. It leaves the labeled block at the first view not found, so the
 * error names that first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import soltator.web.app.R;

/**
 * The card payment form of the billing screen: card number, expiry and CVC fields and the same-as-shipping box.
 */
public final class CardPaymentViews implements ViewBinding {
    /**
     * Private, unlike the other fields, so getRoot is the only way to reach it.
     */
    private final View rootView;
    public final View cardFieldsContainer;
    public final View cardFormContainer;
    public final CardNumberTextInputLayout cardNumberLayout;
    public final CvcTextInputLayout cvcLayout;
    public final ExpiryDateTextInputLayout expiryDateLayout;
    public final CheckBox sameAsShippingCheckbox;

    public CardPaymentViews(View rootView, View cardFieldsContainer, View cardFormContainer, CardNumberTextInputLayout cardNumberLayout, CvcTextInputLayout cvcLayout, ExpiryDateTextInputLayout expiryDateLayout, CheckBox sameAsShippingCheckbox) {
        this.rootView = rootView;
        this.cardFieldsContainer = cardFieldsContainer;
        this.cardFormContainer = cardFormContainer;
        this.cardNumberLayout = cardNumberLayout;
        this.cvcLayout = cvcLayout;
        this.expiryDateLayout = expiryDateLayout;
        this.sameAsShippingCheckbox = sameAsShippingCheckbox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CardPaymentViews bind(View rootView) {
        // Reassigned before each search, so after a break it still holds the id that was not
        // found, for the error message.
        int id = 0;
        // The labeled block gives every missing view one exit: break skips the return and falls
        // through to the throw.
        missingId: {
            id = R.id.card_fields_container;
            View cardFieldsContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardFieldsContainer == null) {
                break missingId;
            }
            id = R.id.card_form_container;
            View cardFormContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardFormContainer == null) {
                break missingId;
            }
            id = R.id.card_number_layout;
            // findChildViewById is generic, so its result takes the type of the variable it is
            // assigned to; a view of another class under this id fails with ClassCastException
            // rather than returning null.
            CardNumberTextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberLayout == null) {
                break missingId;
            }
            id = R.id.cvc_layout;
            CvcTextInputLayout cvcLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvcLayout == null) {
                break missingId;
            }
            id = R.id.expiry_date_layout;
            ExpiryDateTextInputLayout expiryDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (expiryDateLayout == null) {
                break missingId;
            }
            id = R.id.same_as_shipping_checkbox;
            CheckBox sameAsShippingCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sameAsShippingCheckbox == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded, so every field of the result is
            // non-null.
            return new CardPaymentViews((View) rootView, cardFieldsContainer, cardFormContainer, cardNumberLayout, cvcLayout, expiryDateLayout, sameAsShippingCheckbox);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
