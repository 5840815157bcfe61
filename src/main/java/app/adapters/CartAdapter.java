/*
 * Receives a band's loaded data and posts an InsertItemTask, carrying this callback, the band
 * position and the data, to the feed's RecyclerView so the insertion runs on that view's thread.
 */
package app.adapters;

import android.view.View;

import app.soldalin.BandAdapter;
import app.callbacks.ResultCallback;

public final class CartAdapter implements ResultCallback {

    /**
     * Adapter's instance.
     */
    public final CartFragment cart;

    // The adapter, under the name InsertItemTask reads it by.
    public final CartFragment adapter;

    /**
     * Current band position.
     */
    public final int position;

    /**
     * The band adapter currently used.
     */
    public final BandAdapter band;

    public CartAdapter(int position, final CartFragment cart, final BandAdapter band) {
        this.cart = cart;
        this.adapter = cart;
        this.position = position;
        this.band = band;
    }

    @Override
    public void onError() {
        int index = CartFragment.DEFAULT_INDEX;
    }

    @Override
    public void onResult(Object... data) {
        final View view = cart.recyclerView;
        // Before the adapter is attached to a RecyclerView this field is null, and the result is
        // dropped.
        if (view != null) {
            view.post(new InsertItemTask(this, position, band, data));
        }
    }
}
