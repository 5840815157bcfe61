package ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A screen whose list takes a new set of items from an observed LiveData (CallbackObserver case 23): the
 * review actions, whose place row takes the ids of the user's offline places.
 */
public interface TasteProfileObserver {
    ItemsAdapter<?> getAdapter();

    /** A list adapter whose whole item list is replaced at once. */
    abstract class ItemsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public List<?> items;
    }
}
