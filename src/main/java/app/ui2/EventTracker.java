package app.ui2;

import app.bands.BandType;

/** Analytics of taps that open a band item's screen (see SubscriptionTrackingEvents). */
public final class EventTracker {

    private EventTracker() {
    }

    public enum TrackingEvent {
        PRICE_TAPPED("Price tapped");

        private final String actionName;

        TrackingEvent(String actionName) {
            this.actionName = actionName;
        }

        public void track(BandType bandType, Object context) {
            SubscriptionTrackingEvents.trackAction(bandType, actionName);
        }
    }
}
