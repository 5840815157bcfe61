/*
 * Reserves room below every row equal to the divider's intrinsic height, then paints the divider
 * into that room during onDraw. The divider spans the list's width minus its horizontal padding.
 * It is read from the theme's listDivider attribute when built and can be replaced later. A null
 * divider turns both the offset and the drawing into no-ops.
 */
package app.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawn under each row of a vertical list; the theme's list divider until another is
 * set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    /**
     * Reused for every child on every draw, so no Rect is allocated per row; its contents only
     * mean something inside drawVertical's loop.
     */
    public final Rect bounds = new Rect();

    public DividerDecoration(Context context) {
        // If the theme defines no listDivider, getDrawable returns null, so nothing is drawn and
        // no offset is added.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable drawable) {
        divider = drawable;
    }

    public void setDrawable(Drawable drawable) {
        setDivider(drawable);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider != null && parent.getLayoutManager() != null) {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Save and restore bracket the loop so the list gets its canvas back in the state it
        // handed over.
        canvas.save();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider under a row while it moves; bounds.bottom
            // 300 with translationY -12.4 gives a bottom of 288.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the offset reserved by getItemOffsets, ending at the decorated
            // bottom: a 2px divider with bottom 288 spans 286 to 288.
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, divider != null ? divider.getIntrinsicHeight() : 0);
    }
}
