package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The bottle cap image at the top of the wine page; used as a plain ImageView.
 */
public class BottleCapView extends AppCompatImageView {

    public BottleCapView(Context context) {
        super(context);
    }

    public BottleCapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
