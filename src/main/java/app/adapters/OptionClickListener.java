package app.adapters;

import android.view.View;

import com.soltator.SingleClickListener;
import app.filters.TasteProfileFilter;

/**
 * Click listener implementation for individual options.
 */
public final class OptionClickListener extends SingleClickListener {

    public final StyleSearchAdapter feed;
    public final TasteProfileFilter.Builder option;
    public final long itemId;

    /**
     * @param feed component's context
     * @param option The option represented by the text view.
     * @param itemId The option's identifier.
     */
    public OptionClickListener(final StyleSearchAdapter feed, final TasteProfileFilter.Builder option, final long itemId) {
        // Unlike ItemIdClickListener, this listener passes its option along with the id, so the
        // selected style carries that option.
        this.feed = feed;
        this.option = option;
        this.itemId = itemId;
    }

    /**
     * Selects the style with the option.
     *
     * @param v the View on which the user performed the click.
     */
    @Override
    public void onSingleClick(View v) {
        feed.listener.onRatingSelected(option, itemId);
    }
}
