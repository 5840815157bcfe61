package com.facebook;

import android.util.Log;

import java.util.List;

import rx.functions.Action1;

/**
 * The app's R8-merged lambdas in this package that take one value (RxJava 1 actions); the int
 * picks the case.
 */
public final class NotificationsLogAction implements Action1<Object> {
    public final int kind;

    public NotificationsLogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        if (this.kind == 12) {
            // The notifications read from the database, logged before they are shown.
            Log.d("NotificationsViewModel", "loaded notifications: " + (value instanceof List ? ((List<?>) value).size() : 0));
        }
    }
}
