package app.listeners;

/**
 * Told each time the search text changes.
 */
public interface SearchQueryListener {
    void onQueryTextChange(String query);

    // Told when the search text is cleared; listeners that need nothing more leave it empty.
    default void onSearchCleared() {
    }
}
