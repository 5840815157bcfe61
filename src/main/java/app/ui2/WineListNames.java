package app.ui2;

/** Per wine list values kept under the list's name. */
public final class WineListNames {

    private WineListNames() {
    }

    /** The sort order a list opens with: the one last chosen for it, else the first (0). */
    public static int defaultSortOrdinal(String listName) {
        return SortPreferences.getSortIndex(listName);
    }
}
