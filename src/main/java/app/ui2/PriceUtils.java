package app.ui2;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Price formatting and the mapping between a price range filter's slider and its prices.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    /** The price a band holds for the vintage, or null. */
    public static PriceAvailabilityResponse.Price findPrice(Long vintageId, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        if (vintageId == null || prices == null) {
            return null;
        }
        return prices.get(vintageId);
    }

    /** The price the user paid, in its own currency; null when none was entered. */
    public static String formatPrice(UserVintage userVintage) {
        Price price = userVintage.getLocal_price();
        if (price == null || price.getAmount() == null) {
            return null;
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        Currency currency = currency(price.getCurrency());
        if (currency != null) {
            format.setCurrency(currency);
        }
        return format.format(price.getAmount());
    }

    /** A whole amount in the currency; the range's maximum reads "max+" (no upper limit). */
    public static String formatPrice(int amount, Currency currency, Locale locale, PriceRange range) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale != null ? locale : Locale.getDefault());
        if (currency != null) {
            format.setCurrency(currency);
        }
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        String text = format.format(amount);
        if (range != null && range.price_range != null && amount >= range.price_range.maximum) {
            text += "+";
        }
        return text;
    }

    /** As above, with the locale given by its code ("pt_BR", "en"). */
    public static String formatPrice(int amount, Currency currency, String localeCode, PriceRange range) {
        return formatPrice(amount, currency, toLocale(localeCode), range);
    }

    // The slider spans the price range itself: a slider value is a price, kept inside the range
    public static float fromSliderValue(PriceRange range, float sliderValue) {
        return clamp(range, sliderValue);
    }

    public static int toSliderValue(PriceRange range, float price) {
        return Math.round(clamp(range, price));
    }

    private static float clamp(PriceRange range, float value) {
        if (range == null || range.price_range == null) {
            return value;
        }
        return Math.max(range.price_range.minimum, Math.min(range.price_range.maximum, value));
    }

    private static Locale toLocale(String code) {
        if (TextUtils.isEmpty(code)) {
            return Locale.getDefault();
        }
        String[] parts = code.split("_");
        return parts.length >= 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static Currency currency(String code) {
        if (code == null) {
            return null;
        }
        try {
            return Currency.getInstance(code);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
