/*
 * Builds a horizontal card of two columns, world on the left and region on the right, each a large
 * value over a label. The setValue methods only change text. The show methods alone decide whether
 * a column appears, so a caller sets a value and then turns its column on.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ranking card of a wine: how it ranks in the world and in its region, each as "Top N%" over
 * its label. Each row shows only once turned on.
 */
public class WineRankingStatsCard extends LinearLayout {
    private final TextView worldValue;
    private final TextView regionValue;
    private final TextView regionLabel;
    private final LinearLayout worldRow;
    private final LinearLayout regionRow;

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        worldValue = new TextView(context);
        regionValue = new TextView(context);
        regionLabel = new TextView(context);
        TextView worldLabel = new TextView(context);
        worldLabel.setText("World");
        // column adds each column to this card as it builds it, so the call order here fixes the
        // left-to-right order.
        worldRow = column(context, worldValue, worldLabel);
        regionRow = column(context, regionValue, regionLabel);
        // Both columns start GONE, so a rank that was never set is never shown as empty text.
        worldRow.setVisibility(GONE);
        regionRow.setVisibility(GONE);
    }

    private LinearLayout column(Context context, TextView value, TextView label) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        value.setTextSize(20.0f);
        column.addView(value);
        column.addView(label);
        // Width 0 with weight 1 splits the card equally between visible columns; a GONE column
        // takes no share, so a lone shown column fills the card.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return column;
    }

    /** The world rank as a top percentage, e.g. 5 gives "Top 5%". */
    public void setValueWorldRank(int topPercent) {
        worldValue.setText("Top " + topPercent + "%");
    }

    public void setValueRegionRank(int topPercent) {
        regionValue.setText("Top " + topPercent + "%");
    }

    public void showWorldRank(boolean show) {
        worldRow.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRegionRank(boolean show, String regionName) {
        // The name is set even when hiding, so it is already in place if the column is shown
        // later.
        regionLabel.setText(regionName);
        regionRow.setVisibility(show ? VISIBLE : GONE);
    }
}
