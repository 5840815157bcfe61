package app.ui2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Small text helpers for lists and colours. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The colour resource as "#RRGGBB", for HTML font tags. */
    public static String getHexString(Context context, int colorRes) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    /** The ids joined with commas, nulls left out. */
    public static String joinWithoutNulls(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Long id : ids) {
                if (id == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }
}
