/*
 * Binds Vintage objects to one-line rows from the platform's simple_list_item_1 layout, showing
 * each name. Each row gets a ClickActionListener built from kind 24, its holder and its vintage.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.snackbar.ClickActionListener;

/** The vintages of a wine side by side; a tap opens the vintage (ClickActionListener kind 24). */
public class VintageComparisonAdapter extends RecyclerView.Adapter<VintageComparisonAdapter.VintageViewHolder> {
    /**
     * The list is public and mutable. Code that edits it directly must notify the adapter itself.
     */
    public final List<Vintage> vintages = new ArrayList<>();

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public VintageViewHolder(View itemView) {
            super(itemView);
            // text1 is the single TextView in simple_list_item_1.
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    public void setVintages(List<Vintage> list) {
        vintages.clear();
        // A null list clears all rows instead of failing.
        if (list != null) {
            vintages.addAll(list);
        }
        // The whole list is replaced, so every row is redrawn and no item diff is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VintageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VintageViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        holder.name.setText(vintage.getName());
        // A new listener is set on each bind, so a recycled row refers to the vintage it now
        // shows.
        holder.itemView.setOnClickListener(new ClickActionListener(24, holder, vintage));
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }
}
