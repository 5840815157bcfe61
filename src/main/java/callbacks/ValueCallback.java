package callbacks;

/** Receives each value a live data source emits. */
public interface ValueCallback {
    void onValue(Object value);
}
