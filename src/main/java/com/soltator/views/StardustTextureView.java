/*
 * Paints forty white dots at fixed fractional positions on a transparent TextureView, each pulsing
 * in opacity on its own phase. When the surface becomes available, running is set and the first
 * frame is posted. Every drawFrame run clears the canvas, redraws all dots and posts the next run
 * until destroying the surface clears running and removes the pending run. setShrinkFactor only
 * changes a field that the next frame reads.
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

import java.util.Random;

import app.ui2.UiActionRunnable;

/**
 * Twinkling white dust behind the taste profile headers. Frames are drawn by drawFrame, run about
 * sixty times a second through UiActionRunnable (action 9) while the surface exists.
 */
public class StardustTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final int STAR_COUNT = 40;
    private static final long FRAME_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Positions are fractions of width and height, so a resize needs no new layout.
     */
    private final float[] starX = new float[STAR_COUNT];
    private final float[] starY = new float[STAR_COUNT];
    private final float[] starPhase = new float[STAR_COUNT];
    private final Runnable frameRunnable = new UiActionRunnable(this, 9);
    private boolean running;
    private float shrinkFactor = 1.0f;

    public StardustTextureView(Context context) {
        this(context, null);
    }

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
        paint.setColor(Color.WHITE);
        // A fixed seed gives every instance the same dot layout and phases each time it is
        // created.
        Random random = new Random(11L);
        for (int i = 0; i < STAR_COUNT; i++) {
            starX[i] = random.nextFloat();
            starY[i] = random.nextFloat();
            starPhase[i] = random.nextFloat();
        }
    }

    /** Scales the dust with the collapsing toolbar: 1 is full size, 0.5 half size. */
    public void setShrinkFactor(float shrinkFactor) {
        this.shrinkFactor = shrinkFactor;
    }

    /** Draws one frame and schedules the next while the surface is available. */
    public static void drawFrame(StardustTextureView view) {
        if (!view.running) {
            return;
        }
        Canvas canvas = view.lockCanvas();
        if (canvas != null) {
            try {
                view.drawStars(canvas);
            } finally {
                view.unlockCanvasAndPost(canvas);
            }
        }
        // Reposted with no condition; only the running check above or removeCallbacks ends the
        // chain.
        view.postDelayed(view.frameRunnable, FRAME_MS);
    }

    private void drawStars(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Time in units of 1.5 s, so each dot completes one pulse every 1.5 s.
        float time = SystemClock.uptimeMillis() / 1500.0f;
        // The base radius is one dp in pixels times the shrink factor; e.g. density 3 and factor
        // 0.5 give 1.5 px.
        float radius = getResources().getDisplayMetrics().density * shrinkFactor;
        for (int i = 0; i < STAR_COUNT; i++) {
            double brightness = 0.5 + 0.5 * Math.sin(2 * Math.PI * (time + starPhase[i]));
            // Brightness runs from 0 to 1, so alpha spans 40 to 240.
            paint.setAlpha((int) (40 + 200 * brightness));
            // i % 3 gives three sizes: 1, 1.5 and 2 times the base radius.
            canvas.drawCircle(starX[i] * getWidth(), starY[i] * getHeight(), radius * (1.0f + (i % 3) * 0.5f), paint);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        running = true;
        post(frameRunnable);
    }

    /**
     * Nothing to do here: positions scale with the current size on the next frame.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        running = false;
        removeCallbacks(frameRunnable);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
