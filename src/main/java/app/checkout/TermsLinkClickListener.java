/*
 * Click callback that opens the terms-of-sale page for one country in the checkout fragment's
 * payment sheet.
 */
package app.checkout;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.common.CheckoutFragment;
import app.common.ClickCallback;

public final class TermsLinkClickListener implements ClickCallback {
    public final CheckoutFragment activity;
    public final CartBackend cart;
    public final String fallbackCountry;
    
    public TermsLinkClickListener(final CheckoutFragment activity, final CartBackend cart, final String fallbackCountry) {
        this.activity = activity;
        this.cart = cart;
        this.fallbackCountry = fallbackCountry;
    }
    
    @Override
    public void onClick(final View view) {
        // Whenever a cart exists, its shipping country is used; the fallback applies only when no
        // cart was given. Example: with no cart and fallback fr, the page is requested for fr.
        final String country = ((cart != null) ? cart.shipping_country : fallbackCountry);
        final StringBuilder sb = new StringBuilder();
        sb.append("https://www.shop.example/terms-of-sale?country=");
        sb.append(country);
        LegalTermsHelper.openTermsPage(activity, sb.toString());
    }
}
