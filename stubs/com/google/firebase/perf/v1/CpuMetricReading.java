// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the CPU time the
// process had used at one moment (microseconds, wall clock for the moment).
package com.google.firebase.perf.v1;

public class CpuMetricReading {
    public final long clientTimeUs;
    public final long userTimeUs;

    public CpuMetricReading(long clientTimeUs, long userTimeUs) {
        this.clientTimeUs = clientTimeUs;
        this.userTimeUs = userTimeUs;
    }
}
