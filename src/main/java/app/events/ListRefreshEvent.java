package app.events;

/**
 * Asks the list screen of the given class to reload.
 */
public class ListRefreshEvent {
    public final Class<?> targetClass;

    public ListRefreshEvent(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
