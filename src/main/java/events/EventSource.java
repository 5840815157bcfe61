package events;

/**
 * A source of data that tells its listeners when that data has changed.
 */
public final class EventSource {

    private EventSource() {
    }

    public interface Listener {
        void onDataChanged();
    }
}
