package app.search;

/** A search page that the search screen drives: query text, filters and paging. */
public interface FilterCallbacks {
    /** The state a search page starts in. */
    int INITIAL_STATE = 0;

    void applySearchFilters();

    void onQueryTextChange(String query);

    void loadNextPage(long offset);
}
