package com.facebook.bolts;

import android.net.Uri;

import app.adapters.CartFragment;

/**
 * R8 lambda group of the app's background runnables: the int picks the case, target, arg1, arg2
 * and arg3 are its captures.
 */
public final class ExploreBandRunnable implements Runnable {
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    public ExploreBandRunnable(Object target, Object arg1, Object arg2, Object arg3, int i) {
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.kind = i;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // A take-over band with an explore link: the feed loads that explore result as a band
            // with the given image and description (inferred from the caller).
            ((CartFragment) this.target).addExploreBand((Uri) this.arg1, (String) this.arg2, (String) this.arg3);
        }
    }
}
