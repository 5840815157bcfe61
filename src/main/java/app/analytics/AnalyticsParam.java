package app.analytics;

/**
 * One parameter of an attribution event: partner parameters go to Adjust's partners, callback
 * parameters to the app's own callback.
 */
public final class AnalyticsParam {
    public final String name;
    public final boolean partner;
    public final boolean callback;
    public final String value;

    // Every parameter is also a callback parameter
    public AnalyticsParam(String name, boolean partner, String value) {
        this.name = name;
        this.partner = partner;
        this.callback = true;
        this.value = value;
    }
}
