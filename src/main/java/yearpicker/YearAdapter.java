/*
 * Shows a list of years as plain text boxes and keeps the picked year in selectedYear. A tap on a
 * box stores that year and redraws the whole list, so boxes equal to it are marked selected.
 * getSelectedPosition maps the stored year back to its index.
 */
package yearpicker;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A row of years to pick one from; the picked one is shown selected. */
public class YearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Integer> years;
    public Integer selectedYear;

    public YearAdapter(List<Integer> years, Integer selectedYear) {
        this.years = years;
        this.selectedYear = selectedYear;
    }

    /** The position of the selected year, or null when none of the years is selected. */
    public Integer getSelectedPosition() {
        if (selectedYear == null || years == null) {
            return null;
        }
        // indexOf compares with equals and returns the first match: with years [2018, 2019, 2020]
        // and selectedYear 2019 it gives 1, and a year not in the list gives -1, which becomes
        // null.
        int position = years.indexOf(selectedYear);
        return position >= 0 ? position : null;
    }

    @Override
    public int getItemCount() {
        return years == null ? 0 : years.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView box = new TextView(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer year = years.get(position);
        TextView box = (TextView) holder.itemView;
        box.setText(String.valueOf(year));
        // Calling equals on the list's Integer returns false when selectedYear is null, so nothing
        // is marked when no year is picked.
        box.setSelected(year.equals(selectedYear));
        box.setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from the bind, because the
            // holder may have moved since. NO_POSITION, which occurs while the item is being
            // removed or a layout is pending, makes the tap do nothing.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                selectedYear = years.get(at);
                // The whole list is refreshed because the previously selected box, wherever it is,
                // must lose its selected state.
                notifyDataSetChanged();
            }
        });
    }
}
