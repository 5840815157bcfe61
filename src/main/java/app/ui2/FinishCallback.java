package app.ui2;

import android.app.Activity;

/**
 * Runs when a screen opened from {@code target} is done; {@code kind} selects the action.
 * Kind 7 (the FAQ launcher) finishes the launching activity.
 */
public final class FinishCallback implements Runnable {
    public final Object target;
    public final int kind;

    public FinishCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((Activity) target).finish();
        }
    }
}
