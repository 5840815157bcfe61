package handlers;

import android.os.Handler;
import android.os.Looper;

/** A handler on the given (main) looper that also dispatches work straight onto it. */
public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    /** Runs the task at once when called on this handler's thread, else posts it there (inferred). */
    public void dispatch(Runnable task) {
        if (Looper.myLooper() == getLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    // Some callers name the same step execute.
    public void execute(Runnable task) {
        dispatch(task);
    }
}
