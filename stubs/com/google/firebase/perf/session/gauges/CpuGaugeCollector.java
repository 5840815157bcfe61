// Stand-in for Firebase Performance (firebase-perf), which no registry serves: takes readings of
// the CPU time the process has used and queues them until the gauge manager flushes them.
package com.google.firebase.perf.session.gauges;

import android.os.Process;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuGaugeCollector {
    public final ConcurrentLinkedQueue<CpuMetricReading> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    /** One reading, stamped with the wall-clock time of the given timer. */
    public CpuMetricReading syncCollectCpuMetric(Timer referenceTime) {
        return new CpuMetricReading(referenceTime.getMicros(), Process.getElapsedCpuTime() * 1000L);
    }
}
