package com.soltator;

import analytics.Analytics;

import api.AppComponent;

import java.io.Serializable;
import java.util.HashMap;

public final class OccurrenceTracker extends Analytics {
    public static final HashMap eventCounts = new HashMap<>();

    /**
     * Tracks the event together with its running count from the occurrence counter, under the key
     * "Event occurences".
     */
    public static void trackOccurrences(AnalyticsEvent analyticsEvent) {
        Serializable[] params = {
                "Event occurences",
                ((AppComponent) com.google.android.play.core.appupdate.d_2.C(CoreApplication.instance, AppComponent.class))
                        .getOccurrenceCounter().count(analyticsEvent)
        };
        Analytics.getInstance().track(analyticsEvent, params);
    }
}
