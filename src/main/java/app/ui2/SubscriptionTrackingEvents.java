package app.ui2;

import app.analytics.Analytics;
import app.bands.BandType;

/**
 * Analytics of taps in the market's bands (club, referral, mixed case and preference banners,
 * prices and wines), and the remote switches of how the market orders its bands.
 */
public final class SubscriptionTrackingEvents {

    // Remote config keys of the band order experiment
    static final String KEY_ORDER_STATUS = "market_band_order_status";
    static final String KEY_HEADER_MODE = "market_header_mode";

    private SubscriptionTrackingEvents() {
    }

    /** Taps on a banner's button. */
    public enum TrackingEvent {
        SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE("See your preview"),
        LETS_DO_IT_BUTTON_TAPPED("Let's do it"),
        PREFERENCE_BUTTON_TAPPED("Preference"),
        WHAT_IS_IN_THE_CASE_BUTTON_TAPPED("What is in the case");

        private final String actionName;

        TrackingEvent(String actionName) {
            this.actionName = actionName;
        }

        /** The band's context (its source or title) is not sent. */
        public void track(BandType bandType, Object bandContext) {
            trackAction(bandType, actionName);
        }
    }

    /** Taps on a band's items. */
    public enum Event {
        PRICE_TAPPED("Price tapped"),
        WINE_TAPPED("Wine tapped");

        private final String actionName;

        Event(String actionName) {
            this.actionName = actionName;
        }

        public void track(BandType bandType, Object bandContext) {
            trackAction(bandType, actionName);
        }
    }

    static void trackAction(BandType bandType, String actionName) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", bandType != null ? bandType.name() : "", "Action", actionName);
    }

    /** 1: the market shows every band type in its fixed order (the default); else the order learnt from use. */
    public static int getStatus(AnalysisContext config) {
        return config.getInt(1, KEY_ORDER_STATUS);
    }

    /** 1: band positions are recomputed after bands are added; 0 (the default) keeps them. */
    public static int getMode(AnalysisContext config) {
        return config.getInt(0, KEY_HEADER_MODE);
    }
}
