/*
 * Forwards the outcome of loading one band type to the feed's handler, which is bound to the main
 * looper. Results go out as an ActionRunnable with 9 and the data, and errors as a
 * DispatchRunnable with 26. Both carry this callback, whose cart, adapter and feed fields all hold
 * the same feed.
 */
package app.adapters;

import java.util.Objects;

import app.runnables2.ActionRunnable;
import app.runnables2.DispatchRunnable;
import app.bands.BandType;
import app.callbacks.ResultCallback;

public final class CartLoadCallback implements ResultCallback {

    /**
     * Adapter's instance.
     */
    public final CartFragment cart;

    /**
     * Current band type.
     */
    public final BandType bandType;

    // The adapter, under the names the dispatch cases read it by.
    public final CartFragment adapter;
    public final CartFragment feed;

    public CartLoadCallback(final CartFragment cart, final BandType bandType) {
        this.cart = cart;
        this.bandType = bandType;
        this.adapter = cart;
        this.feed = cart;
    }

    @Override
    public void onResult(Object... data) {
        int index = CartFragment.DEFAULT_INDEX;
        Objects.toString(bandType);
        // The varargs data array is handed over as is.
        cart.handler.dispatch(new ActionRunnable(9, this, bandType, data));
    }

    @Override
    public void onError() {
        int index = CartFragment.DEFAULT_INDEX;
        Objects.toString(bandType);
        cart.handler.dispatch(new DispatchRunnable(26, this, bandType));
    }
}
