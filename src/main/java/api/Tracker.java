package api;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * The app-wide tracker the component hands out (app.tracking.AnalyticsTracker); the calls are
 * those of app.analytics.Analytics.
 */
public interface Tracker {
    void track(Analytics.AnalyticsEvent analyticsEvent, Serializable... properties);

    void trackEvent(Analytics.AnalyticsEvent analyticsEvent, Serializable... properties);

    void trackEvent(String eventName, String eventToken);

    Integer getEventCount(Analytics.AnalyticsEvent analyticsEvent);

    void setUserId(long userId);

    void identify(long userId);

    void reset();

    void resetUser(long userId);

    void setLoginMethod(Analytics.AuthMethod authMethod);

    void trackSignIn(Analytics.AuthMethod authMethod);

    void trackAccountType(Analytics.AuthMethod authMethod);

    void setUserState(Analytics.UserState userState);

    void setUserProperty(Boolean value, String name);

    void setUserProperty(String value, String name);

    // Screen views and auth results are not sent by this build's trackers
    default void trackScreen(String screenName) {
    }

    default void trackAuthResult(int state) {
    }
}
