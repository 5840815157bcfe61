package app.widgets;

import android.os.Handler;
import android.os.Looper;

/** Shows a ViewAnimator's children in turn, one every two seconds (SwitchRunnable's last case). */
public final class Flipper {
    public static final int MODE = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
