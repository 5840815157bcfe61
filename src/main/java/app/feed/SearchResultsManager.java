package app.feed;

import android.content.Context;

import adapters.SectionedAdapter;

/** The change-wine results list: titled sections of matching wines. */
public class SearchResultsManager extends SectionedAdapter {
    public SearchResultsManager(Context context) {
        super(context);
    }
}
