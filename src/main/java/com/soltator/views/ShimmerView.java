/*
 * Draws a grey block crossed by a lighter gradient band whose place is the offset field, a
 * fraction from 0 to 1. Attaching the view posts frameRunnable. Each advanceShimmer run moves
 * offset, redraws, and posts the next run only while the view stays attached and visible.
 * Detaching removes any pending run.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.deeplink.MultiTaskRunnable;

/**
 * A loading placeholder: a light band sweeping across a grey block. Each frame is advanced by
 * advanceShimmer, run through MultiTaskRunnable (task 5) while the view is attached.
 */
public class ShimmerView extends View {
    /**
     * At 16 ms a frame and 0.02 a step, one sweep takes about 50 frames, roughly 0.8 s.
     */
    private static final long FRAME_MS = 16L;
    private static final float STEP = 0.02f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frameRunnable = new MultiTaskRunnable(this, 5);
    private float offset;

    public ShimmerView(Context context) {
        super(context);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the light band on by one frame and schedules the next. */
    public static void advanceShimmer(ShimmerView view) {
        view.offset += STEP;
        if (view.offset > 1.0f) {
            view.offset = 0.0f;
        }
        view.invalidate();
        // Once the view is hidden the chain ends here; only a new attach posts frameRunnable
        // again.
        if (view.isAttachedToWindow() && view.getVisibility() == VISIBLE) {
            view.postDelayed(view.frameRunnable, FRAME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frameRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // Maps offset to a band centre from -w/2 to 1.5w, so the band starts and ends wholly off
        // screen; e.g. width 300 and offset 0.5 give centre 150 and a gradient from 50 to 250.
        float center = offset * width * 2 - width / 2.0f;
        paint.setShader(new LinearGradient(center - width / 3.0f, 0, center + width / 3.0f, 0,
                new int[]{Color.LTGRAY, 0xFFF2F2F2, Color.LTGRAY}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }
}
