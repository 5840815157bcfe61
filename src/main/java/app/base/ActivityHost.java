package app.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of bands: each BaseBandAdapter added gives a run of rows, in the order added. A
 * row's view type is its band's own (kept when bands before it are removed or inserted), so each
 * band creates and binds its own rows.
 */
public abstract class ActivityHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BaseBandAdapter> adapters = new ArrayList<>();
    // Every band the list has held, in the order first added or shown; a band's view type is its index here
    private final List<BaseBandAdapter> viewTypes = new ArrayList<>();

    public void addAdapter(BaseBandAdapter adapter) {
        adapters.add(adapter);
        viewTypeOf(adapter);
        notifyDataSetChanged();
    }

    public void addItem(BaseBandAdapter adapter) {
        addAdapter(adapter);
    }

    public void removeAdapter(BaseBandAdapter adapter) {
        if (adapters.remove(adapter)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseBandAdapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    // The first row of the band in the whole list; -1 for a band not in this list
    public int offsetOf(BaseBandAdapter band) {
        int offset = 0;
        for (BaseBandAdapter adapter : adapters) {
            if (adapter == band) {
                return offset;
            }
            offset += adapter.getItemCount();
        }
        return -1;
    }

    // The index of the band that shows the row, or -1 past the end
    public int bandIndexAt(int position) {
        int offset = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position >= offset && position < offset + count) {
                return i;
            }
            offset += count;
        }
        return -1;
    }

    /**
     * The row's index within its own band.
     */
    public int toDataPosition(int position) {
        int index = bandIndexAt(position);
        return index < 0 ? position : position - offsetOf(adapters.get(index));
    }

    public int getItemViewTypeAt(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemViewType(int position) {
        int index = bandIndexAt(position);
        return index < 0 ? index : viewTypeOf(adapters.get(index));
    }

    private int viewTypeOf(BaseBandAdapter band) {
        if (!viewTypes.contains(band)) {
            viewTypes.add(band);
        }
        return viewTypes.indexOf(band);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewTypes.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = bandIndexAt(position);
        BaseBandAdapter band = adapters.get(index);
        band.onBindViewHolder(holder, position - offsetOf(band));
    }

    // The band's first count rows were removed from its items
    public void onItemsRemoved(BaseBandAdapter band, int count) {
        int offset = offsetOf(band);
        if (offset >= 0 && count > 0) {
            notifyItemRangeRemoved(offset, count);
        }
    }
}
