package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round marker behind the selected tab button (tried, like, dislike): a circle in the
 * foreground tint colour that glides to the button tapped, and fades away when the tabs close.
 */
public class InactiveCircleAnimationView extends View {
    private static final long MOVE_MS = 250L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InactiveCircleAnimationView(Context context) {
        this(context, null);
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Glides the circle so its centre sits on the centre of target (a sibling view). */
    public void moveTo(View target) {
        if (target == null) {
            return;
        }
        animate().cancel();
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        float targetX = target.getX() + target.getWidth() / 2.0f - getWidth() / 2.0f;
        float targetY = target.getY() + target.getHeight() / 2.0f - getHeight() / 2.0f;
        animate().translationX(targetX - getLeft()).translationY(targetY - getTop()).setDuration(MOVE_MS).start();
    }

    /** Fades the circle out. */
    public void hide() {
        animate().alpha(0.0f).setDuration(MOVE_MS).withEndAction(() -> setVisibility(GONE)).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList tint = getForegroundTintList();
        paint.setColor(tint != null ? tint.getColorForState(getDrawableState(), tint.getDefaultColor()) : Color.LTGRAY);
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
    }
}
