// Stand-in for Firebase Performance (firebase-perf), which no registry serves: gathers the queued
// CPU and memory readings of a session when collection stops. Nothing is uploaded.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

import java.util.ArrayList;
import java.util.List;

public class GaugeManager {
    public final CpuGaugeCollector cpuGaugeCollector = new CpuGaugeCollector();
    public final MemoryGaugeCollector memoryGaugeCollector = new MemoryGaugeCollector();
    /** The readings taken off the collectors at the last flush. */
    public final List<Object> flushedReadings = new ArrayList<>();

    /** Moves every queued reading of the session out of the collectors. */
    public synchronized void syncFlush(String sessionId, ApplicationProcessState appState) {
        while (!cpuGaugeCollector.cpuMetricReadings.isEmpty()) {
            flushedReadings.add(cpuGaugeCollector.cpuMetricReadings.poll());
        }
        while (!memoryGaugeCollector.memoryMetricReadings.isEmpty()) {
            flushedReadings.add(memoryGaugeCollector.memoryMetricReadings.poll());
        }
    }
}
