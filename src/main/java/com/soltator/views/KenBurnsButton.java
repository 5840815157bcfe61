package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The club presentation's "next" button. Its callers use it as a plain Button (click, position,
 * visibility).
 */
public class KenBurnsButton extends AppCompatButton {

    public KenBurnsButton(Context context) {
        super(context);
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KenBurnsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
