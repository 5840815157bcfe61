package app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One band of an ActivityHost list: it creates and binds its own rows, numbered from 0, and tells
 * the host of changes in those numbers.
 */
public abstract class BaseBandAdapter {

    public static final int DEFAULT_POSITION = 0;
    public static final int ZERO = 0;

    public final ActivityHost host;
    // The rows' data, for bands that keep a plain list
    public final List<Object> items;
    public boolean hasBackground;

    public BaseBandAdapter(ActivityHost host) {
        this(host, new ArrayList<>());
    }

    // A band whose rows are the given list (the band's items and its own name for them are one list)
    public BaseBandAdapter(ActivityHost host, List<?> items) {
        this.host = host;
        this.items = (List<Object>) items;
    }

    // A band overrides these, their "2" forms, or createViewHolder / bindViewHolder
    public int getItemCount() {
        return getItemCount2();
    }

    // Bands that show one kind of row may name it; the host numbers rows by band
    public int getItemViewType() {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return onCreateViewHolder2(parent);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder2(holder, position);
    }

    public int getItemCount2() {
        return items.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no rows");
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    // Shown when the band has a button (e.g. "show all")
    public int getButtonVisibility() {
        return android.view.View.GONE;
    }

    /** The row's position in this band, from its position in the whole list. */
    public int getItemIndex(int adapterPosition) {
        return host != null ? host.toDataPosition(adapterPosition) : adapterPosition;
    }

    // The same mapping under the name some callers use
    public int toItemIndex(int adapterPosition) {
        return getItemIndex(adapterPosition);
    }

    private int offset() {
        return host != null ? host.offsetOf(this) : -1;
    }

    public void refresh() {
        if (host != null) {
            host.notifyDataSetChanged();
        }
    }

    public void notifyBinderDataSetChanged() {
        refresh();
    }

    // The band's rows were swapped for another list (its size may differ): redraw all.
    public void notifyItemsChanged() {
        refresh();
    }

    public void notifyCardChanged() {
        int offset = offset();
        if (offset >= 0 && getItemCount() > 0) {
            host.notifyItemRangeChanged(offset, getItemCount());
        }
    }

    // The band's first row shows its header
    public void updateHeader() {
        notifyItemChanged(0);
    }

    public void clear() {
        items.clear();
        refresh();
    }

    public void notifyItemChanged(int position) {
        int offset = offset();
        if (offset >= 0) {
            host.notifyItemChanged(offset + position);
        }
    }

    public void notifyItemInserted(int position) {
        int offset = offset();
        if (offset >= 0) {
            host.notifyItemInserted(offset + position);
        }
    }

    public void notifyItemRemoved(int position) {
        int offset = offset();
        if (offset >= 0) {
            host.notifyItemRemoved(offset + position);
        }
    }

    // The same row steps under the names the comment and story screens use
    public int getCount() {
        return getItemCount();
    }

    public void notifyInserted(int position) {
        notifyItemInserted(position);
    }

    public void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    // Rows appended to the band: count rows from start on
    public void notifyItemsInserted(int start, int count) {
        int offset = offset();
        if (offset >= 0) {
            host.notifyItemRangeInserted(offset + start, count);
        }
    }

    // The list that shows this band, told of row changes the band makes itself
    public ActivityHost getObserver() {
        return host;
    }
}
