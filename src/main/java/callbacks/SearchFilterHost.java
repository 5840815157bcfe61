package callbacks;

/** Holds the search text that filters a list; never null. */
public interface SearchFilterHost {
    String getSearchQuery();
}
