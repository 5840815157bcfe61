package app.ui2;

import app.pricing.PriceRangeProvider;

import com.soltator.restmanager.vivinomodels.PriceRange;

/** The market's default price filter as {minimum, maximum}; both null while no range is loaded. */
public final class PriceRangeUtils {
    private PriceRangeUtils() {
    }

    public static Float[] priceRange() {
        PriceRange range = PriceRangeProvider.getPriceRange(true);
        if (range == null || range.defaults == null) {
            return new Float[]{null, null};
        }
        return new Float[]{(float) range.defaults.minimum, (float) range.defaults.maximum};
    }
}
