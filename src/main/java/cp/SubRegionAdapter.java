/*
 * Shows a list of RegionBackend entries as plain text rows, one per entry, each showing getName().
 * The rows are built in code with no layout file, and each holder keeps the row itself as its name
 * view.
 */
package cp;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/**
 * A region's sub-regions, one row of the name each. items stays null until sub-regions are shown.
 */
public class SubRegionAdapter extends RecyclerView.Adapter<SubRegionAdapter.SubRegionHolder> {
    public List<RegionBackend> items;

    public SubRegionAdapter(List<RegionBackend> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position while
        // items is null. After items is replaced, the list only learns of it through a notify
        // call.
        return items == null ? 0 : items.size();
    }

    @Override
    public SubRegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Full width, height of the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SubRegionHolder(row);
    }

    @Override
    public void onBindViewHolder(SubRegionHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
    }

    public static final class SubRegionHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public SubRegionHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
