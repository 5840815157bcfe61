package app.adapters;

import app.market.cards.ShoppingCartFragment;
import app.bands.BandType;

public final class AddMoreInsertListener implements ShoppingCartFragment.FinishedCallback {

    /**
     * Outer class instance.
     */
    public final CartFragment feed;

    /**
     * The place we created the supercard.
     */
    public final int position;

    /**
     * The callback itself of the newly created supercard.
     */
    public final ShoppingCartFragment callback;

    /**
     * Create new instance.
     *
     * @param position initial position
     * @param callback callback which called us
     */
    public AddMoreInsertListener(final CartFragment feed, final int position, final ShoppingCartFragment callback) {
        this.feed = feed;
        this.position = position;
        this.callback = callback;
    }

    /**
     * The flag set at the end makes each later call replace the existing add-more band instead of
     * adding another one.
     */
    public void onFinished() {
        synchronized (this) {
            int index = CartFragment.DEFAULT_INDEX;
            // Avoid insertion without a position
            if (position == -1) {
                return;
            }

            // The position we should insert the card
            int pos = position;

            // The place where the card already exist.
            int prevPos;

            // Find previous position
            if (feed.hasPendingAdd) {
                try {
                    prevPos = callback.getPosition();

                    synchronized (feed) {
                        try {
                            feed.sections.remove(prevPos);
                        } catch (Exception ignored) {
                            // Nothing to do here
                        }
                    }

                    feed.notifyItemRemoved(prevPos);

                    // Removing an earlier position shifts the target down one. For
                    // example, old 3 with target 6 gives 5, and old 6 with target 6 stays 6.
                    if (prevPos < pos) {
                        pos--;
                    }
                } catch (Exception e) {
                    // Keep the original position
                }
            }

            // Add band
            feed.insertSection(pos, BandType.ADD_MORE_FROM_MERCHANT, null);
            feed.notifyItemInserted(pos);

            // Offset recycler view to see newly added supercard
            feed.recyclerView.smoothScrollToPosition(pos);

            // Register pending callback
            feed.hasPendingAdd = true;
        }
    }
}
