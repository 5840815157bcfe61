package logging;

/** Where a joined log line is written. */
public interface LogSink {
    void write(String message);
}
