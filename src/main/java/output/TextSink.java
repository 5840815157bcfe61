package output;

/** Receives a piece of text that a helper has put together. */
public interface TextSink {
    void write(String text);
}
