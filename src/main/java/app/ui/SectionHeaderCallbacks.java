/*
 * Tells SectionHeaderDecoration where wine list sections start and what to title them, reading the
 * SECTION column of the adapter's cursor. Each lookup moves the shared cursor to the requested row
 * and then back to its earlier position, so the adapter's own position is left unchanged.
 */
package app.ui;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.decorations.SectionHeaderDecoration;

public final class SectionHeaderCallbacks implements SectionHeaderDecoration.Callbacks {
    public final WineListBaseFragment fragment;

    public SectionHeaderCallbacks(WineListBaseFragment wineListBaseFragment) {
        this.fragment = wineListBaseFragment;
    }

    /**
     * Upper-cases only the first character and returns an empty string for null or empty input;
     * for example, "red" gives "Red" and "r" gives "R".
     */
    public static String capitalizeFirst(final String str) {
        String ret;

        if (!TextUtils.isEmpty(str)) {
            ret = str.substring(0, 1).toUpperCase() + ((str.length() > 1) ? str.substring(1) : "");
        } else {
            ret = "";
        }

        return ret;
    }

    @Override
    public final boolean isSectionBoundary(final int i) {
        // -1 is RecyclerView's no-position value, and such a row never starts a section.
        if (i == -1) {
            return false;
        }

        final Cursor c = fragment.wineAdapter.cursor;
        final int restorePos = c.getPosition();
        c.moveToPosition(i);
        String currentSection = capitalizeFirst(c.getString(c.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
        int initialPosition = WineListBaseFragment.INITIAL_POSITION;
        String previousSection;
        // The first row is compared with itself, so it is a boundary only through the i == 0 check
        // below.
        if (!c.isFirst()) {
            c.moveToPrevious();
            previousSection = c.getString(c.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            c.moveToPosition(restorePos);
        } else {
            previousSection = currentSection;
            c.moveToPosition(restorePos);
        }
        previousSection = capitalizeFirst(previousSection);
        // Both names are capitalized before comparing, so rows Red, red, White have boundaries at
        // 0 and 2.
        return i == 0 || currentSection == null || !currentSection.equals(previousSection);
    }

    @Override
    public final String getSectionTitle(final int i) {
        int initialPosition = WineListBaseFragment.INITIAL_POSITION;
        // A row without a position gets an empty title.
        if (i == -1) {
            return "";
        }

        final Cursor c = fragment.wineAdapter.cursor;
        final int restorePos = c.getPosition();

        c.moveToPosition(i);
        String section = c.getString(c.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        c.moveToPosition(restorePos);
        return capitalizeFirst(section);
    }

    /**
     * Headers are drawn with no extra offset.
     */
    @Override
    public final int getHeaderOffset(int i) {
        return 0;
    }
}
