package ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A screen whose list takes a new set of items from an observed LiveData (o_2 case 23). */
public interface TasteProfileObserver {
    ItemsAdapter getAdapter();

    /** A list adapter whose whole item list is replaced at once. */
    abstract class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<?> items;
    }
}
