/*
 * A row that stands in for content still loading. It binds no data; every bind calls the
 * LoadingListener's onSuccess, so the listener is notified each time the loading row is bound,
 * such as when it scrolls into view.
 */
package app.market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CartFragment;
import app.soldalin.BandAdapter;
import app.bands.BandType;
import callbacks.LoadingListener;
import com.soltator.marketsection.R;

public final class LoadingBinder extends BandAdapter {
    public LoadingListener callback;

    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    public LoadingBinder(CartFragment homeFeedAdapter, LoadingListener callback) {
        super(homeFeedAdapter);
        this.callback = callback;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.LOADING;
    }

    @Override
    public final String getBandType() {
        // No band type name is reported for this row.
        return null;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LoadingHolder loadingHolder = (LoadingHolder) viewHolder;
        // Runs on every bind, not once.
        this.callback.onSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false, because RecyclerView adds the view itself.
        return new LoadingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_loading, viewGroup, false));
    }
}
