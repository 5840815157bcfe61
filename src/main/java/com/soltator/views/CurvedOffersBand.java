/*
 * Draws a filled shape behind the band's children. onDraw rebuilds one Path each time, with a
 * quadratic curve across the top and straight sides and bottom, and fills it with the band's
 * colour. The children are drawn over it afterwards.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The offers band of the wine page: its content sits on a band whose top edge curves upward,
 * filled with the background colour set on it.
 */
public class CurvedOffersBand extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path curve = new Path();

    public CurvedOffersBand(Context context) {
        this(context, null);
    }

    public CurvedOffersBand(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the curve would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The curve's depth is a quarter of the height, capped at 24dp. E.g. height 100 at density
        // 2 gives min(25, 48) = 25.
        float depth = Math.min(height / 4.0f, getResources().getDisplayMetrics().density * 24);
        curve.reset();
        curve.moveTo(0, depth);
        // With the control point at -depth and both ends at depth, the curve's midpoint reaches
        // exactly y = 0 at the centre.
        curve.quadTo(width / 2.0f, -depth, width, depth);
        curve.lineTo(width, height);
        curve.lineTo(0, height);
        curve.close();
        // The fill takes the background's colour when it is a ColorDrawable, and falls back to
        // white when the colour found is 0.
        int color = getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : getSolidColor();
        paint.setColor(color != 0 ? color : 0xFFFFFFFF);
        canvas.drawPath(curve, paint);
        super.onDraw(canvas);
    }
}
