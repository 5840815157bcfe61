package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Review;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.format.DateFormatStyle;

/**
 * Text formatting shared by lists: ratings, prices, times, addresses and search-term bolding.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /** A rating with one decimal, e.g. 3.8 -> "3.8". */
    public static String getRatingString(float rating) {
        return String.format(Locale.getDefault(), "%.1f", rating);
    }

    public static String getRatingString(double rating) {
        return getRatingString((float) rating);
    }

    /** The rating of a review; a review without one gives "-". */
    public static String getRatingString(Review review) {
        return review.getRating() == null ? "-" : getRatingString(review.getRating().floatValue());
    }

    /**
     * A price rounded to whole units, e.g. 24.5 USD -> "$25". When the currency is unknown, the
     * fallback currency code (the user's setting) is used.
     */
    public static String avgPriceFormatter(double amount, Currency currency, String fallbackCurrencyCode) {
        return formatPrice(amount, currency, fallbackCurrencyCode, false);
    }

    /** A price with its cents, e.g. 24.5 USD -> "$24.50". */
    public static String avgPriceFormatterWithZeroes(double amount, Currency currency, String fallbackCurrencyCode) {
        return formatPrice(amount, currency, fallbackCurrencyCode, true);
    }

    public static String avgPriceFormatter(double amount, String currencyCode, String fallbackCurrencyCode) {
        return formatPrice(amount, toCurrency(currencyCode), fallbackCurrencyCode, false);
    }

    public static String avgPriceFormatterWithZeroes(double amount, String currencyCode, String fallbackCurrencyCode) {
        return formatPrice(amount, toCurrency(currencyCode), fallbackCurrencyCode, true);
    }

    private static String formatPrice(double amount, Currency currency, String fallbackCurrencyCode, boolean withCents) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        Currency shown = currency != null ? currency : toCurrency(fallbackCurrencyCode);
        if (shown != null) {
            format.setCurrency(shown);
        }
        int digits = withCents ? 2 : 0;
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(amount);
    }

    private static Currency toCurrency(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        try {
            return Currency.getInstance(code.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The time of an event: relative ("5 minutes ago") within a week, else the short date. */
    public static String getTime(Date date, Locale locale, Context context) {
        return getTime(date, locale, context, DateFormatStyle.SHORT);
    }

    /** As getTime, with a FULL style giving the long date (e.g. "March 3, 2021") after a week. */
    public static String getTime(Date date, Locale locale, Context context, DateFormatStyle style) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long time = date.getTime();
        if (now - time < DateUtils.WEEK_IN_MILLIS && time <= now) {
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        Locale shown = locale != null ? locale : Locale.getDefault();
        int dateStyle = style == DateFormatStyle.FULL ? DateFormat.LONG : DateFormat.MEDIUM;
        return DateFormat.getDateInstance(dateStyle, shown).format(date);
    }

    /** An address on lines: name, street, street2, zip and city, state. */
    public static String getFormattedAddress(Address address) {
        if (address == null) {
            return "";
        }
        List<String> lines = new ArrayList<>();
        addLine(lines, address.name);
        addLine(lines, address.street);
        addLine(lines, address.street2);
        String zipCity = join(address.zip, address.city);
        addLine(lines, zipCity);
        addLine(lines, address.state);
        return android.text.TextUtils.join("\n", lines);
    }

    private static String join(String first, String second) {
        if (android.text.TextUtils.isEmpty(first)) {
            return second;
        }
        if (android.text.TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " " + second;
    }

    private static void addLine(List<String> lines, String line) {
        if (!android.text.TextUtils.isEmpty(line)) {
            lines.add(line);
        }
    }

    /**
     * The text with each search term found in it (ignoring case) in bold and in the given colour.
     * With onlyFirst, only the first match of each term is marked.
     */
    public static CharSequence addFilterBolding(Context context, String text, String[] searchTerms, boolean onlyFirst, int colorResId) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (searchTerms == null) {
            return spannable;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        int color = ContextCompat.getColor(context, colorResId);
        for (String term : searchTerms) {
            if (term == null || term.isEmpty()) {
                continue;
            }
            String lowerTerm = term.toLowerCase(Locale.getDefault());
            int start = lower.indexOf(lowerTerm);
            while (start >= 0) {
                int end = start + lowerTerm.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (onlyFirst) {
                    break;
                }
                start = lower.indexOf(lowerTerm, end);
            }
        }
        return spannable;
    }
}
