/*
 * Fills a mixed-case order summary view from server-computed costs and the chosen options. It
 * first builds a list adapter from the case contents. It then sets the welcome-offer discount row,
 * the shipping, tax and total prices, and finally attaches the adapter to the contents list. Costs
 * supply the amounts and their currency. The options supply the percentage label, the currency
 * used to format the discount and the bottle count shown with the total.
 */
package app.checkout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.FancyPriceView;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import app.ixdatix.MixedCaseAdapter;
import androidx.core.content.ContextCompat;

public final class IxdaTixSummaryBinder
{
    /**
     * Makes the view visible and fills it from costs. ixdaTixOptions supplies the discount
     * percentage label, the currency for the discount and the bottle count.
     */
    public static void bindIxdaTixSummary(final MixedCaseWithCosts costs, final View view, final IxdaTixOptions ixdaTixOptions) {
        view.setVisibility(View.VISIBLE);
        final MixedCaseAdapter adapter = new MixedCaseAdapter();
        final List<MixedContent> contents = costs.contents;
        // A null contents list leaves the adapter empty. Each item takes the vintage name, the
        // quantity, and the unit price amount and currency.
        if (contents != null) {
            for (final MixedContent mixedContent : contents) {
                // Each add runs while holding the adapter's monitor.
                synchronized (adapter) {
                    adapter.items.add(new MixedCaseAdapter.Item(mixedContent.item.vintage.getName(), mixedContent.quantity, mixedContent.item.price.amount, mixedContent.item.price.currency));
                }
            }
        }
        final Group group = (Group)view.findViewById(R.id.welcome_offer_group);
        final TextView textView = (TextView)view.findViewById(R.id.welcome_offer);
        final FancyPriceView fancyPriceView = (FancyPriceView)view.findViewById(R.id.welcome_offer_amount);
        final FancyPriceView fancyPriceView2 = (FancyPriceView)view.findViewById(R.id.shipping_price);
        final TextView textView2 = (TextView)view.findViewById(R.id.tax);
        final FancyPriceView fancyPriceView3 = (FancyPriceView)view.findViewById(R.id.tax_price);
        final FancyPriceView fancyPriceView4 = (FancyPriceView)view.findViewById(R.id.total_price);
        final TextView textView3 = (TextView)view.findViewById(R.id.total);
        final Context context = textView3.getContext();
        final BigDecimal zero = BigDecimal.ZERO;
        final BigDecimal discountAmount = ixdaTixOptions.discountAmount;
        if (discountAmount != null) {
            discountAmount.compareTo(zero);
        }
        // Only a positive percentage is kept. Null, zero or negative leave intValue at 0, which
        // later selects the offer label without a percentage.
        final Integer discountPercentage = ixdaTixOptions.discountPercentage;
        int intValue = 0;
        if (discountPercentage != null && discountPercentage > 0) {
            intValue = ixdaTixOptions.discountPercentage;
        }
        final BigDecimal shippingCost = ixdaTixOptions.shippingCost;
        if (shippingCost != null) {
            shippingCost.compareTo(BigDecimal.ZERO);
        }
        Currency currencyCode;
        if ((currencyCode = ixdaTixOptions.currencyCode) == null) {
            currencyCode = null;
        }
        // The row appears only for a positive discount in costs. Example: a discount of 5.00 with
        // a 10 percent option shows the negated amount and the 10 percent label. A zero or null
        // discount hides the whole group.
        if (costs.discount != null && costs.discount.compareTo(BigDecimal.ZERO) > 0) {
            // The discount is formatted with the options' currency, not the costs' currency used
            // for the other prices.
            final String formattedDiscount = android.support.v4.media.b_2.e(costs.discount.floatValue(), currencyCode);
            fancyPriceView.setText(context.getString(R.string.negative_discount_amount, formattedDiscount));
            if (intValue > 0) {
                textView.setText(context.getString(R.string.welcome_offer_percent, new Object[] { intValue }));
            }
            else {
                textView.setText(R.string.welcome_offer);
            }
            group.setVisibility(View.VISIBLE);
        }
        else {
            group.setVisibility(View.GONE);
        }
        if (costs.shippingCost != null && costs.shippingCost.compareTo(BigDecimal.ZERO) > 0) {
            fancyPriceView2.setPrice(costs.shippingCost, costs.currencyCode);
            fancyPriceView2.setTextColor(ContextCompat.getColor(context, R.color.smoke_light));
        }
        else {
            // With no positive shipping cost, a US-dollar cart shows "included". Any other
            // currency, or a missing one, shows "free".
            fancyPriceView2.setText((costs.currencyCode == null || !Currency.getInstance(Locale.US).getCurrencyCode().equals(costs.currencyCode.getCurrencyCode())) ? R.string.free : R.string.included);
            fancyPriceView2.setTextColor(ContextCompat.getColor(context, R.color.cash_bold));
        }
        textView2.setText(costs.isTaxEstimate() ? R.string.shopping_cart_tax_estimated : R.string.shopping_cart_tax);
        // When tax is not included, a missing tax total is shown as zero. When tax is already
        // included, the row shows the "included" text in the highlight colour instead of an
        // amount.
        if (!costs.includesTax) {
            BigDecimal taxTotal;
            if (costs.taxTotal == null) {
                taxTotal = BigDecimal.ZERO;
            }
            else {
                taxTotal = costs.taxTotal;
            }
            fancyPriceView3.setPrice(taxTotal, costs.currencyCode, true);
            fancyPriceView3.setTextColor(ContextCompat.getColor(context, R.color.smoke_light));
        }
        else {
            fancyPriceView3.setText(R.string.included);
            fancyPriceView3.setTextColor(ContextCompat.getColor(context, R.color.cash_bold));
        }
        // The total is taken directly from costs; the label next to it is formatted with the
        // bottle count from the options.
        fancyPriceView4.setPrice(costs.totalPrice, costs.currencyCode);
        textView3.setText(context.getResources().getString(R.string.wine_club_preview_total, new Object[] { ixdaTixOptions.bottleCount }));
        final RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.mixed_case_content);
        recyclerView.setAdapter(adapter);
    }
}
