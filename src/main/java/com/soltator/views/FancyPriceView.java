package com.soltator.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * A price label: the amount in its currency, with the cents drawn smaller. Whole amounts are shown
 * without cents unless the caller asks for them.
 */
public class FancyPriceView extends AppCompatTextView {
    private static final float CENTS_SIZE = 0.6f;

    public FancyPriceView(Context context) {
        super(context);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(double amount, Currency currency) {
        setPrice(BigDecimal.valueOf(amount), currency, false);
    }

    // For prices that carry their currency as an ISO code (null for none).
    public void setPrice(double amount, String currencyCode) {
        setPrice(amount, currencyCode != null ? Currency.getInstance(currencyCode) : null);
    }

    public void setPrice(BigDecimal amount, Currency currency) {
        setPrice(amount, currency, false);
    }

    /** With alwaysShowCents, 12 is shown as 12.00 (used for tax amounts). */
    public void setPrice(BigDecimal amount, Currency currency, boolean alwaysShowCents) {
        if (amount == null) {
            reset();
            return;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        if (currency != null) {
            format.setCurrency(currency);
        }
        boolean whole = amount.stripTrailingZeros().scale() <= 0;
        if (whole && !alwaysShowCents) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        String text = format.format(amount);
        SpannableString spannable = new SpannableString(text);
        char separator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getMonetaryDecimalSeparator();
        int decimal = text.lastIndexOf(separator);
        if (decimal >= 0 && !(whole && !alwaysShowCents)) {
            int end = decimal + 1;
            while (end < text.length() && Character.isDigit(text.charAt(end))) {
                end++;
            }
            spannable.setSpan(new RelativeSizeSpan(CENTS_SIZE), decimal, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /** The cart's total in the cart's currency. */
    public void setPrice(CartBackend cart) {
        setPrice(cart.total_amount, cart.currency, true);
    }

    /** The median price of an availability, in its currency. */
    public void setPrice(PriceAvailability availability) {
        if (availability.getMedian() == null) {
            reset();
            return;
        }
        Currency code = availability.getCurrency();
        setPrice(availability.getMedian().getAmount(), code);
    }

    /** Clears the price, e.g. before a recycled row is bound again. */
    public void reset() {
        setText(null);
    }
}
