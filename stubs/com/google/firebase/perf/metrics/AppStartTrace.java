// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the app-start trace.
// It holds the times of the process start and of the first activity's onCreate, onStart and
// onResume, the counters of the session the start ran in, and keeps the metrics logged for the
// start in order. Nothing is uploaded.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;

import java.util.ArrayList;
import java.util.List;

import perfmetrics.PerfCounters;
import perfmetrics.PerfMetric;

public class AppStartTrace {
    public Timer appStartTime;
    public Timer onCreateTime;
    public Timer onStartTime;
    public Timer onResumeTime;
    public final PerfCounters sessionCounters = new PerfCounters();
    private final List<PerfMetric> logged = new ArrayList<>();

    public synchronized void log(PerfMetric metric, ApplicationProcessState processState) {
        logged.add(metric);
    }
}
