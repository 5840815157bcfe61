package app.callbacks;

/**
 * Told when a band's data finished loading, or failed to.
 */
public abstract class LoadCallback {
    public abstract void onSuccess();

    public abstract void onError();
}
