package app.sorting;

/**
 * Sort orders of the user's wine lists, by ordinal: 0 has no sections, 1-7 section the list by
 * price, rating, name, drinking window or vintage year (UserVintageQueries).
 */
public enum WineSortOrder {
    LATEST_WINES,
    PRICE_LOW_TO_HIGH,
    PRICE_HIGH_TO_LOW,
    AVERAGE_RATING,
    MY_RATING,
    NAME,
    DRINKING_WINDOW,
    VINTAGE_YEAR;

    /** Title shown for the order; 0 for none (no sort titles are among the app's strings). */
    public final int labelRes = 0;
}
