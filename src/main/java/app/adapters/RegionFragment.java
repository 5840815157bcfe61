/*
 * Lists TasteProfileFilter.Builder entries as tappable text rows. Callers fill the public regions
 * list directly, and getItemCount reads its size, so after changing it they must notify the
 * adapter before the rows refresh. Each bound row gets a RegionClickListener holding this adapter,
 * the region and its id.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.TasteProfileFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of a taste profile as a list; a tap hands the region to the listener (the grape
 * browser).
 */
public class RegionFragment extends RecyclerView.Adapter<RegionFragment.Holder> {

    public interface Callback {
        /**
         * Gets the tapped region together with its id as a separate value.
         */
        void onRegionSelected(TasteProfileFilter.Builder region, long regionId);
    }

    public final Callback listener;
    public final List<TasteProfileFilter.Builder> regions = new ArrayList<>();

    public RegionFragment(Callback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16dp converted by hand from the screen density; at density 3.0 that is 48 px, truncated
        // by the cast.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TasteProfileFilter.Builder region = regions.get(position);
        holder.name.setText(region.name);
        // A new listener on every bind, so a recycled row reports the region it shows now, not the
        // one it first held.
        holder.itemView.setOnClickListener(new RegionClickListener(this, region, region.id));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(TextView itemView) {
            super(itemView);
            // The row view itself is the name field, so no child lookup is needed.
            this.name = itemView;
        }
    }
}
