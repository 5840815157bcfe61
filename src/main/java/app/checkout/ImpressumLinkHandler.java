/*
 * Fills a merchant section view from the cart's merchant: its name and country as text, impressum
 * and terms links that show only when the merchant has a URL for them, and a tap target for the
 * producer and importer addresses. The constructor only stores the activity, cart and section, and
 * bind (or show, which calls it) does the work. bind can run again on the same section because
 * each link listener is either set or cleared on every run.
 */
package app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.camera.ClickDispatcher;
import app.clicks.ActionClickListener;
import soltator.web.app.R;

/**
 * The merchant section of the checkout and confirmation screens: the merchant's name and
 * country, its impressum and terms (each opened in the browser, shown only when the merchant has
 * one), and the producer and importer addresses screen.
 */
public final class ImpressumLinkHandler {
    public final Activity activity;
    public final CartBackend cart;
    public final View section;

    public ImpressumLinkHandler(Activity activity, CartBackend cart, View section) {
        this.activity = activity;
        this.cart = cart;
        this.section = section;
    }

    // The order confirmation screen shows the link the same way.
    public void show() {
        bind();
    }

    public void bind() {
        // Nothing is bound without a section, cart or merchant. Each view is looked up by id and
        // skipped when the layout lacks it, so a section missing some rows still binds the rest.
        if (section == null || cart == null || cart.merchant == null) {
            return;
        }
        MerchantBackend merchant = cart.merchant;
        TextView name = section.findViewById(R.id.merchant_name);
        if (name != null) {
            name.setText(merchant.getName());
        }
        TextView country = section.findViewById(R.id.merchant_country);
        if (country != null) {
            country.setText(merchant.getCountry());
        }
        View impressum = section.findViewById(R.id.merchant_impressum);
        if (impressum != null) {
            boolean hasImpressum = !TextUtils.isEmpty(merchant.impressum_url);
            impressum.setVisibility(hasImpressum ? View.VISIBLE : View.GONE);
            // The listener is set to null when there is no impressum, so a second bind replaces
            // any earlier one; with an impressum, the tap goes to ClickDispatcher with kind 5.
            impressum.setOnClickListener(hasImpressum ? new ClickDispatcher(this, 5) : null);
        }
        View terms = section.findViewById(R.id.merchant_terms_and_conditions);
        if (terms != null) {
            boolean hasTerms = !TextUtils.isEmpty(merchant.tos_url);
            terms.setVisibility(hasTerms ? View.VISIBLE : View.GONE);
            // The terms open as an ACTION_VIEW intent on the merchant's tos_url, which the system
            // routes to an app that handles that URL.
            terms.setOnClickListener(hasTerms
                    ? v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(merchant.tos_url)))
                    : null);
        }
        View addresses = section.findViewById(R.id.producer_and_importer_addresses);
        if (addresses != null) {
            // The addresses row gets its listener (ActionClickListener, kind 4) whenever the view
            // exists, with no URL check.
            addresses.setOnClickListener(new ActionClickListener(this, 4));
        }
    }
}
