package app.listeners2;

import android.util.Log;

import app.adapters.CartFragment;
import app.callbacks.ResultCallback;
import app.soldalin.BandAdapter;

/**
 * Reloads one band off the main thread (kind 2), then redraws its row at index on the feed's
 * main-looper handler; a failed load leaves the row as it was.
 */
public final class RefreshRunnable implements Runnable {
    public final CartFragment owner;
    public final int index;
    public final int kind;
    public final BandAdapter band;

    public RefreshRunnable(CartFragment owner, int index, int kind, BandAdapter band) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
        this.band = band;
    }

    @Override
    public void run() {
        if (kind != 2 || band == null) {
            return;
        }
        try {
            band.handleError(new ResultCallback() {
                @Override
                public void onResult(Object... results) {
                    owner.handler.dispatch(() -> owner.notifyItemChanged(index));
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            Log.e("RefreshRunnable", "Exception", e);
        }
    }
}
