package tracing;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

import traceconfig.TraceConfig;
import traceevents.TraceEvent;

/**
 * Collects the readings taken for traces; a scheduled task adds the reading for each timer.
 */
public final class TraceEventRegistry {
    public static TraceConfig config = new TraceConfig();

    public final ConcurrentLinkedQueue<TraceEvent> events = new ConcurrentLinkedQueue<>();

    /**
     * The reading at the timer's time, or null without a timer.
     */
    public TraceEvent findEvent(Timer timer) {
        return timer == null ? null : new TraceEvent(timer.getMicros());
    }
}
