package com.facebook.appevents.internal;

import app.database.AppDatabase;

/**
 * The app's runnables that carry an object and a long (an R8 lambda group); the int picks the
 * case. Case 2 runs when the profile's view model is created: the profile's user row is read from
 * the local database off the main thread, so the screen's own read later comes from the session's
 * cache.
 */
public final class UserRowPreloadRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final long userId;

    public UserRowPreloadRunnable(Object target, int kind, long userId) {
        this.target = target;
        this.kind = kind;
        this.userId = userId;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            AppDatabase.getUserDao().load(this.userId);
        }
    }
}
