package app.ui2;

import app.analytics.Analytics;
import app.bands.BandType;

/** Tracks a tap on a market band. */
public final class BandTracker {
    private BandTracker() {
    }

    public static void trackClick(BandType bandType) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", bandType.name());
    }
}
