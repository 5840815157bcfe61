package decorations;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal row of discover pills: 16dp before the first pill and after the last,
 * 8dp between pills.
 */
public class PillSpacingDecoration extends RecyclerView.ItemDecoration {
    private static final float EDGE_DP = 16.0f;
    private static final float GAP_DP = 8.0f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = Math.round((position == 0 ? EDGE_DP : GAP_DP / 2) * density);
        outRect.right = Math.round((position == count - 1 ? EDGE_DP : GAP_DP / 2) * density);
    }
}
