/*
 * Sends an analytics event with its occurrence count. The count comes from the counter that the
 * Hilt AppComponent entry point exposes on CoreApplication.instance, so this works only after
 * application startup.
 */
package com.soltator;

import app.analytics.Analytics;

import api.AppComponent;

import java.io.Serializable;
import java.util.HashMap;
import dagger.hilt.EntryPoints;

public final class OccurrenceTracker extends Analytics {
    public static final HashMap eventCounts = new HashMap<>();

    public static void trackOccurrences(AnalyticsEvent analyticsEvent) {
        // The parameters go in as a label followed by the count.
        Serializable[] params = {
                "Event occurences",
                ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class))
                        .getOccurrenceCounter().getEventCount(analyticsEvent)
        };
        Analytics.getInstance().track(analyticsEvent, params);
    }
}
