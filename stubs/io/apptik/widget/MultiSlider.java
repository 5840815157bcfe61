// Stand-in for io.apptik.widget.MultiSlider (multislider 1.3), which no registry serves: the served
// 1.2 lacks OnTrackingChangeListener. Written from the app's callers: a slider with a thumb per
// value (two by default) between min and max; a touch moves the nearest thumb and reports the new
// value and the start and end of the drag.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal slider whose two thumbs hold values clamped to min and max. A touch picks the thumb
 * drawn nearest, moves it to the touched value and reports the start and end of the drag, and each
 * value change goes to the value listener.
 */
public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            int clamped = Math.max(min, Math.min(max, value));
            if (clamped != this.value) {
                this.value = clamped;
                if (valueListener != null) valueListener.onValueChanged(MultiSlider.this, this, thumbs.indexOf(this), clamped);
                invalidate();
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener valueListener;
    private OnTrackingChangeListener trackingListener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are passed on to View but not read, so the stub always has two thumbs
     * starting at min and max, unlike the library, which takes its thumb count and range from
     * them.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs.add(new Thumb());
        thumbs.add(new Thumb());
        thumbs.get(1).value = max;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        trackingListener = listener;
    }

    /** Sets the lowest value; with extendMaxIfNeeded a max below it moves up, with updateThumbs the thumbs are pulled in. */
    public synchronized void setMin(int min, boolean extendMaxIfNeeded, boolean updateThumbs) {
        this.min = min;
        if (extendMaxIfNeeded && max < min) max = min;
        if (updateThumbs) for (Thumb thumb : thumbs) thumb.setValue(thumb.value);
        invalidate();
    }

    /** Sets the highest value; with extendMinIfNeeded a min above it moves down, with updateThumbs the thumbs are pulled in. */
    public synchronized void setMax(int max, boolean extendMinIfNeeded, boolean updateThumbs) {
        this.max = max;
        if (extendMinIfNeeded && min > max) min = max;
        if (updateThumbs) for (Thumb thumb : thumbs) thumb.setValue(thumb.value);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setColor(0xFFBDBDBD);
        paint.setStrokeWidth(radius / 2);
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
        paint.setColor(0xFF8E1538);
        for (Thumb thumb : thumbs) canvas.drawCircle(positionOf(thumb.value), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearest(event.getX());
                if (trackingListener != null) trackingListener.onStartTrackingTouch(this, dragged, dragged.value);
                dragged.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) dragged.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && trackingListener != null) trackingListener.onStopTrackingTouch(this, dragged, dragged.value);
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float positionOf(int value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max == min ? 0 : width * (value - min) / (float) (max - min));
    }

    private int valueAt(float x) {
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return min + Math.round(fraction * (max - min));
    }

    private Thumb nearest(float x) {
        Thumb best = thumbs.get(0);
        for (Thumb thumb : thumbs) {
            if (Math.abs(positionOf(thumb.value) - x) < Math.abs(positionOf(best.value) - x)) best = thumb;
        }
        return best;
    }
}
