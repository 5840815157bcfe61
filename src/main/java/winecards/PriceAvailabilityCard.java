package winecards;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import app.ui2.ShareEventBuilder;

/** The price and availability card of a wine: a tap opens the buying options of its vintage. */
public class PriceAvailabilityCard {
    public final Context context;
    // The screen's name for tracking (e.g. "Wine Page")
    public final String source;

    public PriceAvailabilityCard(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    public void openPriceAvailability(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        ShareEventBuilder builder = new ShareEventBuilder(context);
        builder.vintageId = vintage.getId();
        // The price's own vintage, when the price is for another year of the wine
        if (priceAvailability != null && priceAvailability.vintage != null) {
            builder.priceVintageId = priceAvailability.vintage.id;
        }
        if (priceAvailability != null) {
            builder.price = priceAvailability.price;
        }
        builder.source = source;
        builder.launch();
    }
}
