package helpers;

import app.analytics.Analytics;
import app.bands.BandType;

/** Analytics of the prices shown in the shop's bands. */
public final class PriceTracking {
    private PriceTracking() {
    }

    public enum Action {
        PRICE_TAPPED("Price tapped");

        private final String actionName;

        Action(String actionName) {
            this.actionName = actionName;
        }

        /** Tracks this action on a band of the given type; bandContext (the band's place) is not sent. */
        public void track(BandType bandType, Object bandContext) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", bandType != null ? bandType.name() : "", "Action", actionName);
        }
    }
}
