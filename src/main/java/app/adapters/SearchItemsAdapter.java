package app.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import api.Tracker;
import app.feed.ViewTypeAdapter;
import discover.FullWidthPillViewHolder;

/**
 * The popular categories the search screen shows before anything is typed: one full-width pill per
 * item, which opens its category when tapped and is tracked through the tracker.
 */
public final class SearchItemsAdapter extends ViewTypeAdapter {
    public final Object listener;
    public final Tracker tracker;

    public SearchItemsAdapter(List<? extends ViewTypeAdapter.Identifiable> items, Object listener, Tracker tracker) {
        this.listener = listener;
        this.tracker = tracker;
        if (items != null) {
            addItems(FullWidthPillViewHolder.layoutId, items);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FullWidthPillViewHolder(this, parent, tracker);
    }
}
