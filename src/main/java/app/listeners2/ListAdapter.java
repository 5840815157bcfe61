package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's items, handed to the adapter that shows them (its Holder) on the main thread.
 */
public class ListAdapter {
    public List<Object> items = new ArrayList<>();

    /**
     * The adapter showing a ListAdapter's items.
     */
    public abstract static class Holder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Object> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
