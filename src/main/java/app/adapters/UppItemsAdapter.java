package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.ArrayList;
import java.util.List;

import app.filters.TasteProfileFilter;
import soltator.web.app.R;
import yo.TasteProfile;

/**
 * The tasted styles, regions or grapes of a user's taste profile, one row each with its name and
 * ratings count. Callers lock on the adapter while they read or replace items.
 */
public class UppItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList items = new ArrayList();
    // Set for the signed-in user's own style, region or grape lists.
    public ObjectTypeId profileType;
    public long userId;

    public synchronized TasteProfile.Builder getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return (TasteProfile.Builder) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteProfile.Builder item = getItem(position);
        TextView row = (TextView) holder.itemView;
        String ratings = item != null ? row.getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount) : "";
        // A rated style, region or grape shows its name before its ratings count
        row.setText(item instanceof TasteProfileFilter.Builder ? ((TasteProfileFilter.Builder) item).name + "  " + ratings : ratings);
    }

    // Compares an old and a new item list: the same item object, with the same count and level.
    public static class ItemsDiffCallback extends DiffUtil.Callback {

        public final List newItems;
        public final List oldItems;

        public ItemsDiffCallback(List newItems, List oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition) == newItems.get(newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TasteProfile.Builder oldItem = (TasteProfile.Builder) oldItems.get(oldItemPosition);
            TasteProfile.Builder newItem = (TasteProfile.Builder) newItems.get(newItemPosition);
            return oldItem.ratingsCount == newItem.ratingsCount
                    && (oldItem.getCategory() == null ? newItem.getCategory() == null
                    : oldItem.getCategory().equals(newItem.getCategory()));
        }
    }
}
