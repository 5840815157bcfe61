package actions;

/**
 * The hand-off of screen actions; a Listener is told of them. No member is called through it.
 */
public final class ActionHandler {

    private ActionHandler() {
    }

    public interface Listener {
    }
}
