package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The floating button of the wine page; a material FloatingActionButton.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
