package traceconfig;

/**
 * The settings that trace collection runs with.
 */
public final class TraceConfig {
}
