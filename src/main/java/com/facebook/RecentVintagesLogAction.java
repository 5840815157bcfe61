package com.facebook;

import android.util.Log;

import java.util.List;

import rx.functions.Action1;

/**
 * The app's R8-merged lambdas in this package that take one value and capture nothing (RxJava 1
 * actions); the int picks the case.
 */
public final class RecentVintagesLogAction implements Action1<Object> {
    public final int kind;

    public RecentVintagesLogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        if (this.kind == 10) {
            // The own user's recent vintages read from the database, logged before they are shown.
            Log.d("ProfileFragment", "loaded recent vintages: " + (value instanceof List ? ((List<?>) value).size() : 0));
        }
    }
}
