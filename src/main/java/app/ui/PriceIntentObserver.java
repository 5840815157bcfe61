/*
 * Observer whose behaviour is picked by kind. Kind 0 takes a Price and every other kind takes an
 * Intent, and both act on the same review fragment.
 */
package app.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.feed.ReviewDetailsAdapter;

import com.soltator.databasemanager.vivinomodels.Price;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public final class PriceIntentObserver implements Observer {
    public final int kind;
    public final ReviewActionsFragment2 fragment;

    public PriceIntentObserver(ReviewActionsFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ReviewActionsFragment2 reviewActionsFragment2 = this.fragment;
                Price price = (Price) obj;
                ReviewDetailsAdapter reviewDetailsAdapter = reviewActionsFragment2.reviewAdapter;
                reviewDetailsAdapter.price = price;
                // Only adapter row 1 is rebound to show the new price.
                reviewDetailsAdapter.notifyItemChanged(1);
                return;
            default:
                ReviewActionsFragment2 reviewFragment = this.fragment;
                Intent intent = (Intent) obj;
                TwitterAuthClient tracker = reviewFragment.tracker;
                if (tracker != null) {
                    // Forwards the intent to the Twitter auth client with request code 140 and
                    // result code -1 (Activity.RESULT_OK); nothing happens when the fragment holds
                    // no client.
                    tracker.onActivityResult(140, -1, intent);
                    return;
                }
                return;
        }
    }
}
