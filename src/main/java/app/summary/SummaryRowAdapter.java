/*
 * Base for the summary tabs' inner lists. Subclasses supply `textOf`, and each item becomes one
 * padded `TextView`. `createListRow` wraps any such adapter in a horizontally scrolling
 * `RecyclerView`, which the band adapters return as their single row.
 */
package app.summary;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal list inside one summary section: one text row per item.
 */
public abstract class SummaryRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<?> items = new ArrayList<>();

    public abstract CharSequence textOf(Object item);

    @Override
    public int getItemCount() {
        // A null `items` counts as an empty list.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-2, -2));
        // 12 dp in pixels: at density 2.0 this is 24 px on each side.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The cast holds because `onCreateViewHolder` only ever creates `TextView`s.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(textOf(items.get(position)));
    }

    /** The section's single row: a horizontal list over the given adapter. */
    public static RecyclerView.ViewHolder createListRow(ViewGroup parent, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(parent.getContext());
        // -1 is MATCH_PARENT, so the list spans the parent's width and wraps its height.
        list.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(parent.getContext(),
                RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        return new RecyclerView.ViewHolder(list) {
        };
    }
}
