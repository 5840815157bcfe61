package app.cards;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical layout for the review tabs' list, which sits inside the page's own scrolling and so does not
 * scroll by itself.
 */
public final class ReviewLayoutManager extends LinearLayoutManager {

    public ReviewLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
