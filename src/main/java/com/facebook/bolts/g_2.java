package com.facebook.bolts;

import android.net.Uri;

import app.adapters.CartFragment;

/**
 * R8 lambda group of the app's background runnables: the int picks the case, b, c, d and e are its
 * captures.
 */
public final class g_2 implements Runnable {
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final int a;

    public g_2(Object target, Object arg1, Object arg2, Object arg3, int i) {
        this.b = target;
        this.c = arg1;
        this.d = arg2;
        this.e = arg3;
        this.a = i;
    }

    @Override
    public final void run() {
        if (this.a == 1) {
            // A take-over band with an explore link: the feed loads that explore result as a band
            // with the given image and description (inferred from the caller).
            ((CartFragment) this.b).addExploreBand((Uri) this.c, (String) this.d, (String) this.e);
        }
    }
}
