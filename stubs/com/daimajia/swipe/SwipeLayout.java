// Stand-in for daimajia SwipeLayout (com.daimajia.swipe:library), which no registry serves: a row
// whose top (last) child can be dragged sideways to show the bottom (first) child behind it.
// Released past half the bottom's width it opens, else it closes; listeners hear each step.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * The library's listener methods take the SwipeLayout as an argument (onUpdate also gets
     * offsets, onHandRelease velocities); these take none.
     */
    public interface SwipeListener {
        void onStartOpen();

        void onOpen();

        void onStartClose();

        void onClose();

        void onUpdate();

        void onHandRelease();
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        swipeListeners.clear();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    // How far the surface moves to uncover the bottom view (the bottom view's width).
    private int revealWidth() {
        View bottom = getChildCount() > 1 ? getChildAt(0) : null;
        return bottom != null ? bottom.getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (SwipeListener l : swipeListeners) {
                        if (open) {
                            l.onStartClose();
                        } else {
                            l.onStartOpen();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(ev);
        }
        int width = revealWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The surface moves left, between closed (0) and fully open (-width).
                float t = Math.max(-width, Math.min(0f, startTranslation + ev.getX() - downX));
                surface.setTranslationX(t);
                for (SwipeListener l : swipeListeners) {
                    l.onUpdate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                for (SwipeListener l : swipeListeners) {
                    l.onHandRelease();
                }
                if (-surface.getTranslationX() > width / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Jumps straight to the end position with no animation, and close() does the same, whereas the
     * library's open() and close() animate smoothly by default.
     */
    public void open() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(-revealWidth());
        }
        open = true;
        for (SwipeListener l : swipeListeners) {
            l.onOpen();
        }
    }

    public void close() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(0f);
        }
        open = false;
        for (SwipeListener l : swipeListeners) {
            l.onClose();
        }
    }
}
