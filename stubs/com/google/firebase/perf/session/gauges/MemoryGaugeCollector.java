// Stand-in for Firebase Performance (firebase-perf), which no registry serves: takes readings of
// the Java heap the process uses and queues them until the gauge manager flushes them.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector {
    public final ConcurrentLinkedQueue<AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    /** One reading, stamped with the wall-clock time of the given timer. */
    public AndroidMemoryReading syncCollectMemoryMetric(Timer referenceTime) {
        Runtime runtime = Runtime.getRuntime();
        int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
        return new AndroidMemoryReading(referenceTime.getMicros(), usedKb);
    }
}
