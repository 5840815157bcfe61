package helper;

/** Runs a screen's follow-up once it may go on (see FragmentNavigator). */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Told that the step it waited for succeeded. */
    public interface Callback {
        void onSuccess();
    }
}
