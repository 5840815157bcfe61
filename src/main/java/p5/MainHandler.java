package p5;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delayed work on the main thread through its handler; the owner drops all pending work
 * through handler.removeCallbacksAndMessages(null).
 */
public class MainHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
