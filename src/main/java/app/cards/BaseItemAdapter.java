package app.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * A card on a details page: by default one row while visible and while it has content.
 * Cards create and bind their row through onCreateItemViewHolder / onBindItemViewHolder, or
 * through the band's own methods.
 */
public abstract class BaseItemAdapter extends BaseBandAdapter {

    public boolean visible = true;
    public long vintageId;
    public final BandHelper bandHelper = new BandHelper();

    public BaseItemAdapter(ActivityHost host) {
        super(host);
    }

    // The number of rows the card shows when visible: 1 unless the card says otherwise
    public int cardHasContent() {
        return 1;
    }

    @Override
    public int getItemCount() {
        return visible ? cardHasContent() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    // The card's content changed: its rows are bound again
    public void notifyChanged() {
        refresh();
    }

    // A card's enabled flag is its visible flag (Kotlin cards set it as enabled)
    public boolean getEnabled() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.visible = enabled;
    }

    // Called when the screen stops
    public void onStop() {
    }

    /**
     * Maps a list position to the card's own row index.
     */
    public final class BandHelper {
        public int toDataIndex(int adapterPosition) {
            return host != null ? host.toDataPosition(adapterPosition) : adapterPosition;
        }
    }
}
