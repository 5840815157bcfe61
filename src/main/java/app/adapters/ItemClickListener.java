/*
 * Opens a taste profile row's detail screen. On click it looks up the row's current item in the
 * adapter and starts a copy of the prepared intent. It adds the item's object id only when the
 * item is a TasteProfileFilter.Builder.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.TasteProfileFilter;

/**
 * A taste profile row opens its detail screen (the prepared intent) for the row's object.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TasteProfileAdapter adapter;
    public final TasteProfileAdapter.ItemViewHolder holder;
    public final Intent intent;

    public ItemClickListener(TasteProfileAdapter adapter, TasteProfileAdapter.ItemViewHolder holder, Intent intent) {
        this.adapter = adapter;
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so a row that has moved opens its
        // current item. NO_POSITION, or a position past the end of the items list, starts nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.items.size()) {
            return;
        }
        Object item = adapter.items.get(position);
        // Copying keeps the shared template free of one click's object_id.
        Intent open = new Intent(intent);
        if (item instanceof TasteProfileFilter.Builder) {
            open.putExtra("object_id", ((TasteProfileFilter.Builder) item).objectId);
        }
        adapter.activity.startActivity(open);
    }
}
