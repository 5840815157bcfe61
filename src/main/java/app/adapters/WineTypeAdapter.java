/*
 * Shows each WineTypeItem as a check box and writes every tick straight back into that item's
 * selected flag. The list passed in is kept by reference, so it holds the selection itself, and
 * getSelectedItems reads it back in list order.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.filters.WineTypeItem;

/**
 * The wine types of the filter, one check box each; ticking one selects that type.
 */
public final class WineTypeAdapter extends RecyclerView.Adapter<WineTypeAdapter.TypeHolder> {
    public final ArrayList<WineTypeItem> items;

    public WineTypeAdapter(ArrayList<WineTypeItem> items) {
        this.items = items;
    }

    public List<WineTypeItem> getSelectedItems() {
        // Filters in list order; with nothing ticked it returns an empty list, never null.
        List<WineTypeItem> selected = new ArrayList<>();
        for (WineTypeItem item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeHolder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        WineTypeItem item = items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The enum name is lowercased with the root locale, so locale-specific case rules do not
        // apply, and its first letter is then capitalised: a name ABC shows as "Abc".
        String name = item.wineType.name().toLowerCase(Locale.ROOT);
        // The old listener must go before setChecked, or a recycled box would write this row's
        // state into the item it showed before.
        box.setOnCheckedChangeListener(null);
        box.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        box.setChecked(item.selected);
        // Added only after the box shows the item's state, so just later changes to the box update
        // this item.
        box.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
    }

    public static final class TypeHolder extends RecyclerView.ViewHolder {
        public TypeHolder(CheckBox itemView) {
            super(itemView);
        }
    }
}
