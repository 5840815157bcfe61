/*
 * Draws a filled disc on a non-opaque TextureView, growing its radius from zero to half the
 * shorter side over GROW_MS. When the surface becomes available, running is set, the start time is
 * reset and the first frame is posted. Each drawFrame run posts the next until growth completes,
 * and destroying the surface clears running and pending frames. resetLogo restarts the growth
 * while the surface lives.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import app.ui2.UiActionRunnable;

/**
 * The logo of the logo game: a plain ruby disc that grows in when shown or reset. Frames are drawn
 * by drawFrame, run through UiActionRunnable (action 10) while the surface exists.
 */
public class SoltatorLogoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final long FRAME_MS = 16L;
    private static final long GROW_MS = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frameRunnable = new UiActionRunnable(this, 10);
    private long startTime = SystemClock.uptimeMillis();
    private boolean running;

    public SoltatorLogoTextureView(Context context) {
        this(context, null);
    }

    public SoltatorLogoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
        paint.setColor(0xFFA4262C);
    }

    /** Starts the logo from the beginning. */
    public void resetLogo() {
        // Cancelling before posting keeps a single frame chain; without it a still-pending frame
        // would run a second chain beside the new one.
        startTime = SystemClock.uptimeMillis();
        if (running) {
            removeCallbacks(frameRunnable);
            post(frameRunnable);
        }
    }

    /** Draws one frame, and schedules the next until the logo has grown in. */
    public static void drawFrame(SoltatorLogoTextureView view) {
        if (!view.running) {
            return;
        }
        // Progress is elapsed time over 600 ms, capped at 1; e.g. 300 ms gives 0.5.
        float progress = Math.min(1.0f, (SystemClock.uptimeMillis() - view.startTime) / (float) GROW_MS);
        Canvas canvas = view.lockCanvas();
        if (canvas != null) {
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // On a 200 by 300 view at progress 0.5 the radius is 200 / 2 * 0.5 = 50.
                float radius = Math.min(view.getWidth(), view.getHeight()) / 2.0f * progress;
                canvas.drawCircle(view.getWidth() / 2.0f, view.getHeight() / 2.0f, radius, view.paint);
            } finally {
                view.unlockCanvasAndPost(canvas);
            }
        }
        // The frame at progress 1 is drawn at full size, and then the chain stops.
        if (progress < 1.0f) {
            view.postDelayed(view.frameRunnable, FRAME_MS);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startTime = SystemClock.uptimeMillis();
        running = true;
        post(frameRunnable);
    }

    /**
     * Redraws at the new size; when growth has finished this draws one frame and stops.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        post(frameRunnable);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        running = false;
        removeCallbacks(frameRunnable);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
