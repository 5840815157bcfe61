package values;

// A value passed to a state update; the helpers only hand it on.
public interface ValueHolder {
}
