package app.ui2;

import com.soltator.CoreApplication;

/** The sort order a list was last shown in, by list name; 0 (the first order) by default. */
public final class SortPreferences {
    private SortPreferences() {
    }

    public static int getSortIndex(String listName) {
        return CoreApplication.instance.getWinePreferences().getInt("sort_index_" + listName, 0);
    }
}
