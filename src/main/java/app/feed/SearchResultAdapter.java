/*
 * Shows SelectableItems as checkable rows, each a CheckedTextView built in code and labelled with
 * the item's toString. The selected flag lives on each item. A bind copies that flag into the row,
 * and a tap flips it in place. After each tap the host receives the whole list, and then the
 * tapped row is redrawn.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.SelectableItem;

/**
 * Search results the user can select: a tap toggles a row, and the host hears of the changed
 * list after every change.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told whenever the selection of the results changes. */
    public interface Host {
        void onItemsChanged(List<? extends SelectableItem> items);
    }

    public final Host host;
    /**
     * The field is not final, so the list can be replaced, but the rows only change after a notify
     * call. A null list counts as empty.
     */
    public List<? extends SelectableItem> items;

    public SearchResultAdapter(Host host, List<? extends SelectableItem> items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(item.toString());
        row.setChecked(item.selected);
        row.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so rows
            // inserted or removed since the bind don't cause the wrong item to toggle. NO_POSITION
            // means the row is not bound to a position, and the tap is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            SelectableItem clicked = items.get(index);
            // For example, an unselected item becomes selected. The host hears of it before the
            // row is redrawn, so the host sees the new state first.
            clicked.selected = !clicked.selected;
            host.onItemsChanged(items);
            notifyItemChanged(index);
        });
    }
}
