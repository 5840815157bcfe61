package results;

import android.view.View;

import java.util.ArrayList;

/** The search results screen's side of its host. */
public final class SearchResults {
    private SearchResults() {
    }

    /** What the results lists ask of the search screen: the query, and the rows held by long press. */
    public interface ResultsListener {
        String currentQuery();

        void clearSearchQuery();

        String getAnalyticsName();

        ArrayList getLongPressedItems();

        void resetLongPressedItems(View selectedView);
    }
}
