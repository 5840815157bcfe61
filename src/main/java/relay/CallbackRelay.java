package relay;

import bundles.BundleCallback;

/** Hands a result bundle on to the callback it holds (ListenerAdapter's onBundle reaches it). */
public final class CallbackRelay {
    public final BundleCallback callback;

    public CallbackRelay(BundleCallback callback) {
        this.callback = callback;
    }
}
