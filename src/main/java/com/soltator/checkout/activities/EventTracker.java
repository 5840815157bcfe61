package com.soltator.checkout.activities;

import java.io.Serializable;

import app.analytics.Analytics;

/**
 * The checkout and cart screens' analytics: each event goes to the app's tracker with its
 * properties as name, value pairs.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static Analytics getInstance() {
        return Analytics.getInstance();
    }

    public static void track(Analytics.AnalyticsEvent event, Serializable... properties) {
        Analytics.getInstance().track(event, properties);
    }
}
