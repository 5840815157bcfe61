package tracking;

import app.analytics.Analytics;

/**
 * Events of the chat client that are named by a plain string.
 */
public final class EventTracker {

    private EventTracker() {
    }

    // A named event with no attribution token goes to the analytics tracker by its name only.
    public static void track(String eventName) {
        Analytics.getInstance().trackEvent(eventName, null);
    }
}
