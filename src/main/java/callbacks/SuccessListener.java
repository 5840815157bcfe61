package callbacks;

/** Told that an action (such as a login check before sending a comment) succeeded. */
public interface SuccessListener {
    void onSuccess();
}
