package filters;

/** A key of a screen's sort-and-filter map. */
public enum SortFilterKey {
    SORT,
    GRAPE
}
