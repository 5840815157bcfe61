package app.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space between the cards of a list (8dp unless given): half on each side of every card.
 */
public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public CardSpacingDecoration(Context context) {
        this(context, 8);
    }

    // spacingDp in dp
    public CardSpacingDecoration(Context context, int spacingDp) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
