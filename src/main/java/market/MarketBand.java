package market;

import app.context.BandContext;
import app.soldalin.BandAdapter;
import app.ui2.AnalysisContext;

/**
 * A band of the market feed; its actions are tracked with the feed's tracking context.
 */
public abstract class MarketBand extends BandAdapter {
    public final AnalysisContext trackingSource;

    public MarketBand(BandContext host) {
        super(host);
        this.trackingSource = marketService;
    }
}
