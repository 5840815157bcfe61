package app.suggestions;

import android.view.View;

import app.items.SearchListItem;

/**
 * A suggested wine in the search results: the entry, the text it was found for, and what a tap
 * on it does (may be null).
 */
public final class SuggestionItemView implements SearchListItem {
    public final SuggestionLoader.SuggestionEntry entry;
    public final String query;
    public final View.OnClickListener clickListener;

    public SuggestionItemView(SuggestionLoader.SuggestionEntry entry, String query, View.OnClickListener clickListener) {
        this.entry = entry;
        this.query = query;
        this.clickListener = clickListener;
    }

    @Override
    public String toString() {
        return entry.wine != null && entry.wine.name != null ? entry.wine.name : "";
    }
}
