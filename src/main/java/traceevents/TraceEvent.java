package traceevents;

/**
 * One reading taken for a trace, at a point in time (microseconds on the wall clock).
 */
public final class TraceEvent {
    public final long timestampMicros;

    public TraceEvent(long timestampMicros) {
        this.timestampMicros = timestampMicros;
    }
}
