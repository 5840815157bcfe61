package com.facebook.appevents.internal;

import app.database.AppDatabase;

/**
 * The app's runnables that carry an object and a long (an R8 lambda group); the int picks the
 * case. Case 2 runs when the profile's view model is created: the profile's user row is read from
 * the local database off the main thread, so the screen's own read later comes from the session's
 * cache.
 */
public final class a_2 implements Runnable {
    public final Object b;
    public final int a;
    public final long c;

    public a_2(Object b, int a, long c) {
        this.b = b;
        this.a = a;
        this.c = c;
    }

    @Override
    public final void run() {
        if (this.a == 2) {
            AppDatabase.getUserDao().load(this.c);
        }
    }
}
