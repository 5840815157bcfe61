package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The backdrop of grape, region and market bands: bubbles of the scheme's colour rising slowly
 * over the background colour. Drawn on a plain View canvas.
 */
public class BubblesTextureView extends View {

    /** The bubble colour of a band. */
    public enum Scheme {
        GOLDEN(0xFFE3B448),
        CASH(0xFF3FA66A),
        RUBY(0xFFB0263A),
        CASETTA(0xFFD9779A),
        GRAPEVINE(0xFF6E3FA3),
        BARREL(0xFF8C5A2E);

        public final int bubbleColor;

        Scheme(int bubbleColor) {
            this.bubbleColor = bubbleColor;
        }
    }

    private static final int BUBBLE_COUNT = 14;
    // Rise speed, in view heights a second.
    private static final float SPEED = 0.04f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] bubbleX = new float[BUBBLE_COUNT];
    private final float[] bubbleY = new float[BUBBLE_COUNT];
    private final float[] bubbleRadius = new float[BUBBLE_COUNT];
    private Scheme scheme = Scheme.RUBY;
    private int backgroundColor = Color.TRANSPARENT;

    public BubblesTextureView(Context context) {
        this(context, null);
    }

    public BubblesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed seed gives every band the same calm pattern.
        Random random = new Random(7L);
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            bubbleX[i] = random.nextFloat();
            bubbleY[i] = random.nextFloat();
            bubbleRadius[i] = 0.03f + random.nextFloat() * 0.09f;
        }
    }

    /** Sets the bubble colours and the colour behind them, and redraws. */
    public void setScheme(Scheme scheme, int backgroundColor) {
        this.scheme = scheme != null ? scheme : Scheme.RUBY;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public Scheme getScheme() {
        return scheme;
    }

    public int getBackdropColor() {
        return backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        canvas.drawColor(backgroundColor);
        float rise = (SystemClock.uptimeMillis() / 1000.0f) * SPEED;
        int size = Math.min(width, height);
        paint.setColor(scheme.bubbleColor);
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            float y = bubbleY[i] - rise;
            y = y - (float) Math.floor(y);
            paint.setAlpha(60 + (i * 11) % 80);
            canvas.drawCircle(bubbleX[i] * width, y * height, bubbleRadius[i] * size, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
