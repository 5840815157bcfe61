/*
 * Keeps a list of ToggleItems in its inner ToggleAdapter and draws each one as a full-width
 * CheckBox. Every bind goes through bindToggle, which sets the box from the item's selected flag.
 * bindToggle also gives the row an ActionClickListener of kind 0 that holds this controller, the
 * item and the holder. ToggleAdapter is an inner class, so each instance belongs to the controller
 * that created it.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.items.ToggleItem;

/**
 * A list of rows that switch on and off: each row shows its item's state, and a tap flips it
 * (ActionClickListener kind 0).
 */
public class ToggleController {
    /**
     * Created along with the controller, so the list it shows lives as long as the controller
     * does.
     */
    public final ToggleAdapter adapter = new ToggleAdapter();

    public void bindToggle(ToggleViewHolder holder, ToggleItem item) {
        holder.toggle.setChecked(item.selected);
        // The listener is replaced on every bind, so a recycled row acts on the item it shows now.
        holder.itemView.setOnClickListener(new ActionClickListener(0, this, item, holder));
    }

    public final class ToggleAdapter extends RecyclerView.Adapter<ToggleViewHolder> {
        public final List<ToggleItem> items = new ArrayList<>();

        /** Redraws the row of this item, if it is in the list. */
        public void notifyItemChanged(ToggleItem item) {
            // indexOf matches by equals and returns the first match, so only that row is redrawn.
            // An item not in the list is ignored.
            int position = items.indexOf(item);
            if (position >= 0) {
                // This calls the position overload of notifyItemChanged, not this method again.
                notifyItemChanged(position);
            }
        }

        @NonNull
        @Override
        public ToggleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBox toggle = new CheckBox(parent.getContext());
            toggle.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ToggleViewHolder(toggle);
        }

        @Override
        public void onBindViewHolder(@NonNull ToggleViewHolder holder, int position) {
            bindToggle(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class ToggleViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox toggle;

        public ToggleViewHolder(CheckBox toggle) {
            super(toggle);
            this.toggle = toggle;
        }
    }
}
