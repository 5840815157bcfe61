package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A five-star rating input in tenths of a star (e.g. 3.7); 0 means not rated yet.
 */
public class DecimalRatingView extends AppCompatRatingBar {

    public DecimalRatingView(Context context) {
        this(context, null);
    }

    public DecimalRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.1f);
    }
}
