/*
 * Binds each RegionBackend to a plain TextView row built in code, with no layout inflation, and
 * gives the row an ActionClickListener3 with code 25 that carries the holder and the region. The
 * constructor keeps the caller's list itself, so the adapter must be notified when that list
 * changes.
 */
package regions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

import app.listeners2.ActionClickListener3;

/** A list of regions by name; tapping one opens its region page. */
public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.RegionsViewBinder> {
    public final List<RegionBackend> regions;

    public RegionsAdapter(List<RegionBackend> regions) {
        this.regions = regions;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter shows nothing instead of failing.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public RegionsViewBinder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // RecyclerView.LayoutParams make each row span the list's width and fit its text's height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RegionsViewBinder(row);
    }

    @Override
    public void onBindViewHolder(RegionsViewBinder holder, int position) {
        RegionBackend region = regions.get(position);
        holder.name.setText(region.getName());
        // Set on every bind, replacing the listener a recycled row had for its earlier region.
        holder.itemView.setOnClickListener(new ActionClickListener3(25, holder, region));
    }

    public static final class RegionsViewBinder extends RecyclerView.ViewHolder {
        public final TextView name;

        public RegionsViewBinder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
