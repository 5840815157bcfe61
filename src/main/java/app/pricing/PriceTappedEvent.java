package app.pricing;

import app.ui2.BandSource;
import app.bands.BandType;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price;

/**
 * A price of a band was tapped: what the price sheet shows and how the tap is tracked.
 * vintage and wine hold ids.
 */
public class PriceTappedEvent {
    public final Price price;
    public final Long vintage;
    public final Long wine;
    public final Long merchant;
    public final BandSource source;
    public final BandType trackingProperties;

    public PriceTappedEvent(Price price, Long vintage, Long wine, Long merchant, BandSource source, BandType trackingProperties) {
        this.price = price;
        this.vintage = vintage;
        this.wine = wine;
        this.merchant = merchant;
        this.source = source;
        this.trackingProperties = trackingProperties;
    }
}
