package iq;

/** Holds the action that a click runs. */
public class ActionHolder {
    public final Callback callback;

    public ActionHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAction();
    }
}
