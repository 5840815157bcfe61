package urls;

// The backend explore request for a band's stored query (relative to the REST base URL).
public final class ExploreUrls {
    public static final int MODE = 0;
    private static final String EXPLORE_PATH = "v/9.0.0/explore";

    private ExploreUrls() {
    }

    // "wine_type_ids[]=1&min_rating=4" (with or without a leading "?") becomes
    // "v/9.0.0/explore?wine_type_ids[]=1&min_rating=4"; an empty query asks for the plain list.
    public static String buildUrl(String exploreQuery) {
        if (exploreQuery == null || exploreQuery.isEmpty()) {
            return EXPLORE_PATH;
        }
        String query = exploreQuery.startsWith("?") ? exploreQuery.substring(1) : exploreQuery;
        return EXPLORE_PATH + "?" + query;
    }
}
