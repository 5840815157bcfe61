// Stand-in for Firebase Performance (firebase-perf), which no registry serves: a finished trace,
// its name, start (wall clock, microseconds) and duration (microseconds).
package com.google.firebase.perf.v1;

public class TraceMetric {
    public final String name;
    public final long clientStartTimeUs;
    public final long durationUs;

    public TraceMetric(String name, long clientStartTimeUs, long durationUs) {
        this.name = name;
        this.clientStartTimeUs = clientStartTimeUs;
        this.durationUs = durationUs;
    }
}
