/*
 * Tells a section header decoration where the taste profile search's sections begin and what to
 * call them. It reads the table name in column 1 of the adapter's cursor rows.
 */
package app.deeplink;

import android.database.Cursor;

import com.soltator.marketsection.activities.TasteProfileSearchActivity;

import java.util.Locale;

import app.decorations.SectionHeaderDecoration;

/**
 * The taste profile search's sections: its rows come grouped by table (styles, regions, grapes,
 * the second cursor column), and a section starts where the table changes.
 */
public final class SectionHeaderProvider implements SectionHeaderDecoration.Sections {
    public final TasteProfileSearchActivity activity;

    public SectionHeaderProvider(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when there is no adapter or cursor, the cursor is closed, or the position is
     * outside the rows. Otherwise it moves the cursor back to its saved row, so code reading the
     * current row is not disturbed.
     */
    private String tableAt(int position) {
        Cursor cursor = activity.adapter != null ? activity.adapter.cursor : null;
        if (cursor == null || cursor.isClosed() || position < 0 || position >= cursor.getCount()) {
            return null;
        }
        int saved = cursor.getPosition();
        cursor.moveToPosition(position);
        String table = cursor.getString(1);
        cursor.moveToPosition(saved);
        return table;
    }

    @Override
    public boolean isHeader(int position) {
        String table = tableAt(position);
        // A header falls on row 0 and on any row whose table differs from the row above. For
        // example, tables A, A, B give headers at rows 0 and 2.
        return table != null && (position == 0 || !table.equals(tableAt(position - 1)));
    }

    @Override
    public CharSequence headerText(int position) {
        String table = tableAt(position);
        if (table == null) {
            return "";
        }
        try {
            // A table name that matches an ExploreFilterType constant shows that constant's tab
            // name. Any other name keeps its first character and lower-cases the rest, so "WINES"
            // becomes "Wines".
            return app.explore.ExploreFilterType.valueOf(table).tabName;
        } catch (IllegalArgumentException e) {
            return table.substring(0, 1) + table.substring(1).toLowerCase(Locale.ROOT);
        }
    }
}
