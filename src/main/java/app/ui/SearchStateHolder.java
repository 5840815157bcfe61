package app.ui;

/**
 * Base of the Hilt search-all fragment: the search page itself is SearchAllSoltatorFragment2.
 */
public abstract class SearchStateHolder extends SearchAllSoltatorFragment2 {
}
