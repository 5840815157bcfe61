package app.searchconfig;

/** How search suggestions are offered: basic only, partial, or partial with exact matches first. */
public enum SearchCategory {
    SEARCH_SUGGESTIONS_BASIC,
    SEARCH_SUGGESTIONS_PARTIAL,
    SEARCH_SUGGESTIONS_PARTIAL_EXACT
}
