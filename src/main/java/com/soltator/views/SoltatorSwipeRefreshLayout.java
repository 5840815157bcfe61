/*
 * Subclass of SwipeRefreshLayout adding isInRefreshState and setInRefreshState as plain aliases
 * for isRefreshing and setRefreshing, with no state of its own.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh layout; the "refresh state" is the spinner being shown.
 */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    /**
     * True shows the spinner, false hides it.
     */
    public void setInRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
