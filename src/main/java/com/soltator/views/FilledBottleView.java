/*
 * Draws a bottle of stacked colour bands. setWineTypePercentages copies each model's ratio into a
 * list and asks for a redraw. onDraw rebuilds the bottle path for the current size, fills the
 * bands upward inside it, and then strokes the outline on top.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.soltator.models.WineTypeRatioModel;

/**
 * A bottle shape filled from the bottom in bands, one per wine type, each as tall as that type's
 * share of the user's wines (ratios 0 to 1). Bands take the colours of the palette in list order.
 */
public class FilledBottleView extends View {
    /**
     * Band i takes colour i modulo six, so a seventh type repeats the first colour.
     */
    private static final int[] PALETTE = {0xFFA4262C, 0xFFE8D27A, 0xFFF2A7B3, 0xFFD6A84A, 0xFF7A2E5C, 0xFF8C5A2E};

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bottle = new Path();
    private final List<Float> ratios = new ArrayList<>();

    public FilledBottleView(Context context) {
        this(context, null);
    }

    public FilledBottleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        outlinePaint.setColor(Color.GRAY);
    }

    public void setWineTypePercentages(List<WineTypeRatioModel> wineTypeRatios) {
        // Clearing first means a null or empty list draws an empty bottle.
        ratios.clear();
        if (wineTypeRatios != null) {
            for (WineTypeRatioModel model : wineTypeRatios) {
                ratios.add(model.getRatio());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Neck on the top quarter, body below.
        float neckWidth = width * 0.3f;
        bottle.reset();
        // The body's rounded rect starts at 30% of the height, and the neck reaches down to 35%,
        // so the two overlap with no gap.
        bottle.addRoundRect(new RectF(0, height * 0.3f, width, height), width * 0.2f, width * 0.2f, Path.Direction.CW);
        bottle.addRect((width - neckWidth) / 2, 0, (width + neckWidth) / 2, height * 0.35f, Path.Direction.CW);
        // The clip cuts the rectangular bands to the bottle's shape. restoreToCount lifts it
        // again, so the outline is drawn unclipped.
        int save = canvas.save();
        canvas.clipPath(bottle);
        float bottom = height;
        for (int i = 0; i < ratios.size(); i++) {
            // Each ratio is clamped to 0..1 and scaled by the full height, neck included. E.g.
            // height 200 with ratios 0.5 then 0.3 gives bands at 100..200 and 40..100. Totals
            // above 1 run off the top and are clipped.
            float bandHeight = height * Math.max(0.0f, Math.min(1.0f, ratios.get(i)));
            fillPaint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawRect(0, bottom - bandHeight, width, bottom, fillPaint);
            bottom -= bandHeight;
        }
        canvas.restoreToCount(save);
        canvas.drawPath(bottle, outlinePaint);
    }
}
