// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the transport that
// would upload metrics. Here it keeps each metric with the process state it spans, in the order
// logged. Nothing is uploaded.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.ArrayList;
import java.util.List;

public class TransportManager {
    /** A metric waiting to be sent, with the process state it spans. */
    public static final class PendingPerfEvent {
        public final Object metric;
        public final ApplicationProcessState appState;

        public PendingPerfEvent(Object metric, ApplicationProcessState appState) {
            this.metric = metric;
            this.appState = appState;
        }
    }

    private final List<PendingPerfEvent> logged = new ArrayList<>();

    public void log(TraceMetric traceMetric, ApplicationProcessState appState) {
        log(new PendingPerfEvent(traceMetric, appState));
    }

    public void log(NetworkRequestMetric networkRequestMetric, ApplicationProcessState appState) {
        log(new PendingPerfEvent(networkRequestMetric, appState));
    }

    public synchronized void log(PendingPerfEvent event) {
        logged.add(event);
    }
}
