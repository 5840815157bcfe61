package app.events;

/**
 * Asks the application to send a named event to the tracker, with an optional event token.
 */
public class AnalyticsEventMessage {
    public final String custom;
    public final String eventToken;

    public AnalyticsEventMessage(String custom) {
        this.custom = custom;
        this.eventToken = null;
    }

    public AnalyticsEventMessage(String custom, String eventToken) {
        this.custom = custom;
        this.eventToken = eventToken;
    }
}
