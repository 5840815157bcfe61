/*
 * Scales the image with a matrix so that it covers the whole view. setFrame recomputes the matrix
 * whenever the view's bounds are set, and the MATRIX scale type makes that matrix the one that is
 * drawn.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A header background image that fills its bounds and is cropped from the top, so the top of the
 * picture always shows.
 */
public class CustomCropImageView extends AppCompatImageView {

    public CustomCropImageView(Context context) {
        this(context, null);
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The larger of the two ratios makes the image cover both sides. With no translation,
            // the overflow is cut at the right or bottom. E.g. view 300x200 and image 100x100 give
            // scale 3, and 100px of the image's bottom falls outside.
            float scale = Math.max((right - left) / (float) drawable.getIntrinsicWidth(), (bottom - top) / (float) drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
