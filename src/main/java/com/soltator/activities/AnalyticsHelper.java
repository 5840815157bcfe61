package com.soltator.activities;

import app.analytics.Analytics;

/** Sends a screen's analytics event without properties. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void track(Analytics.AnalyticsEvent event) {
        Analytics.getInstance().track(event);
    }
}
