package app.listeners2;

import com.soltator.activities.SplashActivity;

/**
 * Steps of the splash screen run on its main thread. Kind 2: the automatic login has signed the
 * user in, so the pending login is over and the launch goes on.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.autoLoginPending = false;
            activity.continueLaunch();
        }
    }
}
