package app.bridge;

import app.adapters.CartFragment;
import app.adapters.CartLoadTask;

/**
 * A task run on a feed's executor; kind 0 (CartFragment.onSuccess, when its loading row is bound)
 * loads the feed's next pending band. payload is what the task carries along.
 */
public final class RatingListener implements Runnable {

    public final Object target;
    public final int kind;
    public Object payload;

    public RatingListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            new CartLoadTask((CartFragment) target, 0).run();
        }
    }
}
