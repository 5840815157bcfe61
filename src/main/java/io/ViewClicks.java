package io;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sets a Kotlin click function as a view's click listener (replacing any earlier one). */
public final class ViewClicks {
    private ViewClicks() {
    }

    public static void setOnClick(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }
}
