/*
 * Sets up and enforces the legal-terms step of checkout. bindLegalTerms uses the country code to
 * decide whether the legal container with its switch is shown and which terms text is clickable.
 * checkLegalAccepted later reads that same container's visibility and the switch to decide whether
 * to proceed. openTermsPage is the shared way the click listeners show a terms address in the
 * fragment's payment sheet.
 */
package app.checkout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import app.common.CheckoutFragment;
import app.dialogs.DialogClickListener;
import app.ui2.PaymentSheet;

import app.feed.ActionClickListener;

public final class LegalTermsHelper
{
    public interface SuccessCallback
    {
        void onSuccess();
    }
    
    public static void bindLegalTerms(final ViewGroup viewGroup, final String countryCode, final CartBackend cartBackend, final CheckoutFragment checkoutFragment) {
        final ViewGroup viewGroup2 = (ViewGroup)viewGroup.findViewById(R.id.legal_container);
        final SpannableTextView spannableTextView = (SpannableTextView)viewGroup.findViewById(R.id.legal_text);
        final SpannableTextView spannableTextView2 = (SpannableTextView)viewGroup.findViewById(R.id.i_agree);
        // The same action listener goes either on the plain terms text in France or on the agree
        // text everywhere else.
        final ActionClickListener actionClickListener = new ActionClickListener(3, checkoutFragment, cartBackend, countryCode);
        // Only a French code, in any letter case, shows the legal container and hides the agree
        // text; a null code takes the else branch.
        if ("fr".equalsIgnoreCase(countryCode)) {
            viewGroup2.setVisibility(View.VISIBLE);
            spannableTextView2.setVisibility(View.GONE);
            // When a merchant terms address exists, the text gets two click listeners. One opens
            // the merchant's terms page; the other opens the terms-of-sale page for the cart's
            // shipping country.
            if (cartBackend != null && cartBackend.merchant != null && !TextUtils.isEmpty(cartBackend.merchant.tos_url)) {
                spannableTextView.resetMultiOnTextClickedListener();
                spannableTextView.addMultiOnTextClickedListener(new TermsClickListener(checkoutFragment, cartBackend, 0));
                spannableTextView.addMultiOnTextClickedListener(new TermsLinkClickListener(checkoutFragment, cartBackend, countryCode));
                spannableTextView.setText(R.string.checkout_legal_merchant_and_soltator_terms);
            }
            else {
                spannableTextView.setText(R.string.checkout_legal_soltator_terms);
                spannableTextView.setClickable(true);
                spannableTextView.setOnClickListener(actionClickListener);
            }
        }
        else {
            // Here the legal container's visibility is not changed, so the later acceptance check
            // depends on the state it already has.
            spannableTextView2.setOnClickListener(actionClickListener);
        }
    }
    
    /**
     * Shows an alert and stops while the legal container is visible and the switch is off. The
     * callback runs only otherwise.
     */
    public static void checkLegalAccepted(final ViewGroup viewGroup, final SuccessCallback successCallback) {
        final SwitchCompat switchCompat = (SwitchCompat)viewGroup.findViewById(R.id.legal_switch);
        // If the container is not visible, the switch is never read and the callback runs
        // directly.
        if (viewGroup.findViewById(R.id.legal_container).getVisibility() == View.VISIBLE && !switchCompat.isChecked()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(viewGroup.getContext());
            builder.setTitle(R.string.settings_legal_terms_of_sale);
            builder.setMessage(R.string.legal_error_message);
            builder.setNegativeButton(android.R.string.ok, new DialogClickListener(5));
            builder.show();
            return;
        }
        successCallback.onSuccess();
    }
    
    public static void openTermsPage(final CheckoutFragment checkoutFragment, final String url) {
        final PaymentSheet paymentSheet = checkoutFragment.getPaymentSheet();
        // The address is set on the fragment's payment sheet before the sheet is shown.
        paymentSheet.setUrl(url);
        paymentSheet.show();
    }
}
