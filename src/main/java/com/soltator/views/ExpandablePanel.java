package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical panel of a handle (first child) and a content (second child) that can be expanded
 * to show the content or collapsed to the handle alone.
 */
public class ExpandablePanel extends LinearLayout {

    /** Told as the panel collapses and expands. */
    public interface OnExpandListener {
        void onCollapse(View handle, View content);

        void onExpand(View handle, View content);

        void onExpandEnd(View handle, View content);

        void onExpanding(double progress);
    }

    private OnExpandListener listener;
    private boolean expanded = true;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        View handle = getChildCount() > 0 ? getChildAt(0) : null;
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content != null) {
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
        if (listener == null) {
            return;
        }
        if (expanded) {
            listener.onExpand(handle, content);
            listener.onExpanding(1.0);
            listener.onExpandEnd(handle, content);
        } else {
            listener.onCollapse(handle, content);
        }
    }
}
