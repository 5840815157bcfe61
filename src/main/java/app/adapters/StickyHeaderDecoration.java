/*
 * Runs after the rows are drawn and checks each visible row in order. Rows of the two matched
 * types whose top is at or above the list's top edge get a header bound from the row itself or
 * from its parent. One header view is rebound for each draw, so several rows can draw over one
 * another in a single frame.
 */
package app.adapters;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.enums.UnboxedEnums;

/**
 * Draws the CountryHeaderHolder as a sticky header for the country or its parent country.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Created on the first draw and reused afterwards, so the layout is inflated only once per
     * decoration.
     */
    public RegionAdapter.CountryViewHolder headerHolder;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerHolder == null) {
            headerHolder = new RegionAdapter.CountryViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false)
            );
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            if (adapterPosition == RecyclerView.NO_POSITION) {
                // Ends the whole pass, not just this child, at the first row with no adapter
                // position.
                return;
            }
            RegionAdapter adapter = (RegionAdapter) parent.getAdapter();
            RegionAdapter.RegionItem item = adapter.getItem(adapterPosition);

            if (UnboxedEnums.sameOrdinal(1, item.type) || UnboxedEnums.sameOrdinal(2, item.type)) {
                // A type-1 row with rank above zero uses its own data, while type-2 rows and
                // unranked rows fall back to a ranked parent. In both cases the row's top must be
                // at or above zero.
                if (item.rank > 0 && child.getTop() <= 0 && !UnboxedEnums.sameOrdinal(2, item.type)) {
                    RegionAdapter.bindCountry(parent.getContext(), item, headerHolder.regionsIn, headerHolder.count);
                    drawHeader(c, child, headerHolder.itemView, parent);
                } else {
                    if (item.parent != null && item.parent.rank > 0 && child.getTop() <= 0) {
                        RegionAdapter.bindCountry(parent.getContext(), item.parent, headerHolder.regionsIn, headerHolder.count);
                        drawHeader(c, child, headerHolder.itemView, parent);
                    }
                }
            }
        }
    }

    public void drawHeader(Canvas c, View child, View headerView, View parent) {
        c.save();

        headerView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
        );

        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(0, 0, parent.getWidth(), headerHeight);

        // Callers only pass rows whose top is at or below zero. For example, top -30 and height 48
        // give max(0, -78) = 0, so the header sits at the top edge.
        int translateY = Math.max(0, child.getTop() - headerHeight);
        c.translate(0, translateY);

        headerView.draw(c);

        c.restore();
    }
}
