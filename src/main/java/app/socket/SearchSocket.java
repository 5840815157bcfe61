package app.socket;

/** A live search over a web socket; its listener gets each answer, errors and the close. */
public final class SearchSocket {
    private SearchSocket() {
    }

    public interface Listener {
        void onResult(Object value);

        void onError(Throwable error);

        void onComplete();
    }
}
