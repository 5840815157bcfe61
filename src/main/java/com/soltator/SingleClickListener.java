package com.soltator;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores taps coming faster than its interval after the last one it took,
 * so a double tap opens a screen or sends a request only once.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    // Used when a listener gives no interval of its own
    private static final long DEFAULT_INTERVAL = 1000L;

    private final long interval;

    private long lastClickTime;

    public SingleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public SingleClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
