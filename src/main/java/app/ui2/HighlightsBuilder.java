package app.ui2;

import android.content.res.Resources;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/** The highlights of a vintage against its wine style, e.g. a price below the style's median. */
public final class HighlightsBuilder {

    private HighlightsBuilder() {
    }

    public static List<SimilarWines.Item> build(Resources resources, Vintage vintage, StyleMedianPriceBackend stylePrice) {
        List<SimilarWines.Item> items = new ArrayList<>();
        PriceAvailability availability = vintage != null ? vintage.getPriceAvailability() : null;
        MarketPrice price = availability != null ? availability.getMarketPrice() : null;
        if (price == null || price.getAmount() == null || stylePrice == null || stylePrice.median == null) {
            return items;
        }
        double median;
        try {
            // Read through its text, so a number or a numeric string both work
            median = Double.parseDouble(String.valueOf(stylePrice.median));
        } catch (NumberFormatException e) {
            return items;
        }
        if (median > 0 && price.getAmount() < median) {
            // e.g. 15 against a median of 20 gives 25 % below
            int percent = (int) Math.round((median - price.getAmount()) / median * 100);
            if (percent > 0) {
                items.add(new SimilarWines.Item(resources.getString(R.string.highlight_below_style_median, percent)));
            }
        }
        return items;
    }
}
