package callbacks;

/** Told when the loading row is shown, so the next bands can be loaded. */
public interface LoadingListener {
    void onSuccess();
}
