package graphics;

import android.graphics.drawable.GradientDrawable;

/** A rounded backdrop with an outline in its colour, as its builder described it. */
public final class Backdrop {
    public final int color;
    public final float cornerRadius;
    public final float strokeWidth;

    public Backdrop(BackdropBuilder builder) {
        this.color = builder.color;
        this.cornerRadius = builder.cornerRadius;
        this.strokeWidth = builder.strokeWidth;
    }

    /** A drawable of this backdrop. */
    public GradientDrawable toDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(Math.round(strokeWidth), color);
        return drawable;
    }
}
