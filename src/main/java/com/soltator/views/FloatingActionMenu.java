/*
 * Shows or hides the action children of this vertical layout through a menu button that the class
 * adds itself, with the open state held only in the field opened, which starts false. The button
 * is appended in onFinishInflate, after the children inflated from the layout. Every open, close
 * or toggle call goes through setOpened, which is the only place that changes opened. setOpened
 * then rotates the button, shows or hides all other children and notifies the toggle listener.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating button that opens a column of action buttons above it. The actions are the children
 * given in the layout; the menu button is added below them. A click on the menu button goes to
 * the listener set with setOnMenuButtonClickListener, or else toggles the menu.
 */
public class FloatingActionMenu extends LinearLayout {

    /** Told when the menu opens or closes. */
    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private final FloatingActionButton menuButton;
    private boolean opened;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setContentDescription("menu");
        // The default click toggles with animation; setOnMenuButtonClickListener replaces this
        // handler and puts it back when passed null.
        menuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Appending here rather than in the constructor places the button after the inflated
        // children, so it sits at the bottom of the column; hiding the actions right away matches
        // opened being false.
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showActions(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        menuButton.setOnClickListener(listener != null ? listener : v -> toggle(true));
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        this.toggleListener = listener;
    }

    private void setOpened(boolean open, boolean animate) {
        // A call that would not change the state returns here, so the rotation, visibility pass
        // and listener run only on a real open or close.
        if (opened == open) {
            return;
        }
        opened = open;
        if (animate) {
            // The icon is tilted 45 degrees while open and turned back to 0 when closed, over 150
            // ms when animated and at once otherwise.
            menuButton.animate().rotation(open ? 45.0f : 0.0f).setDuration(150L);
        } else {
            menuButton.setRotation(open ? 45.0f : 0.0f);
        }
        showActions(open);
        if (toggleListener != null) {
            toggleListener.onMenuToggle(open);
        }
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The menu button is left out so it stays visible whether the menu is open or closed.
            if (child != menuButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
