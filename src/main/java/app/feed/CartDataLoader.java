package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BandSource;
import callbacks.CartLoaderCallback;

/**
 * The rows of one cart's items: the cart, where its screen was opened from, which of its vintages
 * are no longer available, and whom to tell when the cart changes.
 */
public final class CartDataLoader {

    public final FragmentActivity activity;
    // The list or screen the rows are shown in
    public final Object host;
    public CartBackend cart;
    public final BandSource source;
    public final ArrayList<Long> unavailableVintageIds;
    public final CartLoaderCallback callback;

    public CartDataLoader(FragmentActivity activity, Object host, CartBackend cart, BandSource source,
                          ArrayList<Long> unavailableVintageIds, CartLoaderCallback callback) {
        this.activity = activity;
        this.host = host;
        this.cart = cart;
        this.source = source;
        this.unavailableVintageIds = unavailableVintageIds;
        this.callback = callback;
    }

    /** The item shown at the row's position, or null past the items. */
    public static CartItemBackend itemAt(int position, List<CartItemBackend> items) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
