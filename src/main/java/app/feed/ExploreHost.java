package app.feed;

/** The screen that shows explore results (ExploreResultsActivity) and hosts their lists. */
public interface ExploreHost {
}
