/*
 * Runs one of two jobs for a CartFragment, chosen by taskType. Type 0 takes the next band type
 * from the fragment's sectionOrder queue and asks that band's adapter to load, with a
 * CartLoadCallback. If no adapter exists for that band, it posts a type 1 task instead. Any other
 * type removes the fragment's loading item.
 */
package app.adapters;

import android.util.Log;

import app.bands.BandType;
import app.soldalin.BandAdapter;
import app.deeplink.FeedRunnable;
import com.soltator.CoreApplication;

public final class CartLoadTask implements Runnable {

    public final CartFragment owner;

    public final int taskType;

    public CartLoadTask(CartFragment homeFeedAdapter, int taskType) {
        this.taskType = taskType;
        this.owner = homeFeedAdapter;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                CartFragment owner = this.owner;
                try {
                    // remove(0) takes the head of the queue, so each run moves one band further.
                    // An empty queue throws IndexOutOfBoundsException, which the catch below
                    // handles.
                    BandType bandType = (BandType) owner.sectionOrder.remove(0);
                    BandAdapter bandAdapter = (BandAdapter) owner.getBandAdapter(bandType);
                    if (bandAdapter == null) {
                        // With no adapter for this band, loading ends by posting the task that
                        // removes the loading item.
                        owner.handler.execute(new CartLoadTask(owner, 1));
                        CoreApplication application = CoreApplication.instance;
                    } else {
                        bandAdapter.handleError(new CartLoadCallback(owner, bandType));
                    }
                } catch (Exception e) {
                    // Any failure, including an empty queue or a failed cast, is logged here and
                    // handed to a type 3 FeedRunnable on the same handler.
                    Log.e("r", "Exception", e);
                    owner.handler.execute(new FeedRunnable(owner, 3));
                }
                return;
            }
            default: {
                this.owner.removeLoadingItem();
                return;
            }
        }
    }
}
