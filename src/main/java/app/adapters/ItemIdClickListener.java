package app.adapters;

import android.view.View;

import com.soltator.SingleClickListener;

public final class ItemIdClickListener extends SingleClickListener {

    public final StyleSearchAdapter feed;
    public final long itemId;

    /**
     * @param feed component's context
     * @param itemId The option's identifier.
     */
    public ItemIdClickListener(final StyleSearchAdapter feed, final long itemId) {
        this.feed  = feed;
        this.itemId = itemId;
    }

    /**
     * Selects the style without an option.
     *
     * @param v the View on which the user performed the click.
     */
    @Override
    public void onSingleClick(View v) {
        // Reports the style with a null option and the stored id. OptionClickListener is the
        // counterpart that passes an option.
        feed.listener.onRatingSelected(null, itemId);
    }
}
