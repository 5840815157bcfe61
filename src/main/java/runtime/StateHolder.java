package runtime;

// Wraps the state that later updates go to.
public final class StateHolder<T> {
    public final T state;

    public StateHolder(T state) {
        this.state = state;
    }
}
