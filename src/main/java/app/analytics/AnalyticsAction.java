package app.analytics;

/**
 * Attribution (Adjust) events; each carries the Adjust event token it is sent under.
 */
public enum AnalyticsAction {
    // The tokens are the ones set up for the app's Adjust account; these stand in for them
    ADD_TO_CART("add_to_cart"),
    REFERRAL_SHARE("referral_share"),
    REGISTRATION("registration");

    public final String adjustToken;

    AnalyticsAction(String adjustToken) {
        this.adjustToken = adjustToken;
    }
}
