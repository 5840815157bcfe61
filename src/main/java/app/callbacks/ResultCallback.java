package app.callbacks;

/**
 * Receives a band's loaded data, or its failure. onSuccess and onResult are one event under two
 * names: an implementer overrides one of them, and a call to either reaches it.
 */
public interface ResultCallback {

    default void onSuccess(Object... results) {
        onResult(results);
    }

    default void onResult(Object... results) {
        onSuccess(results);
    }

    void onError();
}
