/*
 * Refreshes the explore results adapter from a Runnable, so the refresh can be posted to run
 * later. Type 0 only redraws the list. Any other type first marks every item as loaded on the
 * adapter, then redraws.
 */
package app.listeners2;

import app.adapters.IxdaTixListFragment;
import com.soltator.activities.ExploreResultsActivity;

public final class AdapterRefreshRunnable implements Runnable {

    public final int type;
    public final ExploreResultsActivity activity;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                // The flag is set before notifying, so the rebind that notifyDataSetChanged
                // triggers already sees it.
                IxdaTixListFragment ixdaTixListFragment = this.activity.adapter;
                ixdaTixListFragment.allItemsLoaded = true;
                ixdaTixListFragment.notifyDataSetChanged();
                return;
        }
    }

    public AdapterRefreshRunnable(ExploreResultsActivity exploreResultsActivity, int type) {
        this.type = type;
        this.activity = exploreResultsActivity;
    }

}
