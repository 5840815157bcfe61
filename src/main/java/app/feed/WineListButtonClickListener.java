/*
 * Handles taps on two buttons in a WineListAdapter row; the action code given at construction
 * picks the behavior. Action 0 raises the row's displayed count by one and passes it to
 * WineListAdapter.updateCount as an add. Any other action toggles the row's user vintage on the
 * wishlist through a worker, then refreshes nearby rows that show the same vintage. An analytics
 * event carrying the list name is logged on the plus path, and on the wishlist path when a vintage
 * is found.
 */
package app.feed;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

public final class WineListButtonClickListener implements View.OnClickListener {
    public final int action;
    public final WineListAdapter adapter;
    public final TranslationContextListener holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        boolean shouldBeAdded;
        switch (this.action) {
            case 0:
                WineListAdapter wineListAdapter = this.adapter;
                TranslationContextListener viewHolder = this.holder;
                Analytics.getInstance().trackWithAttributes(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", wineListAdapter.listName, "Button", "Plus");
                // The count is parsed from the text on screen, so "2" becomes 3; text that is not
                // a number throws NumberFormatException.
                int number = Integer.parseInt(viewHolder.countText.getText().toString()) + 1;
                WineListAdapter.updateCount(viewHolder, number, CellarHistoryType.add);
                return;
            default:
                WineListAdapter wineListAdapter2 = this.adapter;
                TranslationContextListener viewHolder2 = this.holder;
                UserVintage userVintage = WineListAdapter.findUserVintage(viewHolder2);
                if (userVintage != null) {
                    // No wishlisted date means the vintage is added; otherwise it is removed by
                    // its local id.
                    if (userVintage.getWishlisted_at() == null) {
                        shouldBeAdded = true;
                    } else {
                        shouldBeAdded = false;
                    }
                    Analytics.getInstance().trackWithAttributes(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", wineListAdapter2.listName, "Button", "My wishlist");
                    if (shouldBeAdded) {
                        AddToWishlistWorker.enqueueWishlist(userVintage);
                    } else {
                        RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
                    }
                    // Refresh the nearby rows that show the same vintage
                    int start = Math.max(0, viewHolder2.getAdapterPosition() - 2);
                    // The window is five positions starting two above the tapped row: row 7 checks
                    // 5–9, and row 1 checks 0–4. The tapped row itself is skipped by its local id.
                    // A row is notified, with the new wishlist state as payload, only if it has a
                    // different local id and the same non-null vintage id.
                    for (int position = start; position < start + 5; position++) {
                        Cursor cursor = wineListAdapter2.cursor;
                        // At a position past the cursor's end, the read throws
                        // CursorIndexOutOfBoundsException; the catch skips that position and the
                        // loop goes on.
                        cursor.moveToPosition(position);
                        try {
                            UserVintage userVintage2 = wineListAdapter2.readUserVintage(cursor);
                            if (!userVintage2.getLocal_id().equals(userVintage.getLocal_id()) && userVintage2.getVintage_id() != null && userVintage2.getVintage_id().equals(userVintage.getVintage_id())) {
                                wineListAdapter2.notifyItemChanged(position, Boolean.valueOf(shouldBeAdded));
                            }
                        } catch (CursorIndexOutOfBoundsException e) {
                        }
                    }
                }
                return;
        }
    }

    /**
     * Action 0 is the plus button; any other value is the wishlist button.
     */
    public WineListButtonClickListener(WineListAdapter adapter, TranslationContextListener holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }
}
