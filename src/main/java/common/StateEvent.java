package common;

/**
 * A change of the app's state during logout (1: started, 2: done).
 */
public class StateEvent {
    public final int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
