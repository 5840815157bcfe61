/*
 * An enum of market analytics events, each carrying the action name it reports for a band type.
 */
package app.ui2;

import app.bands.BandType;

/** Analytics of the market's preference buttons (see SubscriptionTrackingEvents). */
public final class MarketTracking {

    private MarketTracking() {
    }

    public enum TrackingEvent {
        PREFERENCE_BUTTON_TAPPED("Preference");

        private final String actionName;

        TrackingEvent(String actionName) {
            this.actionName = actionName;
        }

        public void track(BandType bandType, Object marketService) {
            // Reports this event's action name for the band type through
            // SubscriptionTrackingEvents.
            SubscriptionTrackingEvents.trackAction(bandType, actionName);
        }
    }
}
