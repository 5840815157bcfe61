package app.ui2;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;

/** Values of the explorer's vintages as its filters and highlights compare them. */
public final class ExploreMapper {

    private ExploreMapper() {
    }

    /** The market price of a vintage, 0 when it has none. */
    public static float getPrice(PriceAvailability priceAvailability) {
        MarketPrice price = priceAvailability != null ? priceAvailability.getMarketPrice() : null;
        return price != null && price.getAmount() != null ? price.getAmount() : 0f;
    }
}
