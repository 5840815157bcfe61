package app.cards;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical layout for the summary chips' list, which sits inside the page's own scrolling and so does not
 * scroll by itself.
 */
public final class SummaryLayoutManager extends LinearLayoutManager {

    public SummaryLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
