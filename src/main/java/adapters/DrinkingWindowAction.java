package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flavour keywords of a review's wine, group by group in the map's order: a group row, then a
 * row per keyword with its count. Rows of one kind that follow each other share a divider.
 */
public final class DrinkingWindowAction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_KEYWORD = 1;

    public final Listener listener;
    // A group's row holds null, a keyword's row its keyword
    private final List<FlavorKeywordAndGroup> rows = new ArrayList<>();

    public DrinkingWindowAction(HashMap groups, Listener listener) {
        this.listener = listener;
        if (groups != null) {
            for (Object entry : groups.entrySet()) {
                List<?> keywords = (List<?>) ((Map.Entry) entry).getValue();
                rows.add(null);
                for (Object keyword : keywords) {
                    rows.add((FlavorKeywordAndGroup) keyword);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) == null ? TYPE_GROUP : TYPE_KEYWORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round((viewType == TYPE_GROUP ? 4 : 12) * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlavorKeywordAndGroup row = rows.get(position);
        TextView view = (TextView) holder.itemView;
        if (row == null || row.flavorKeyword == null) {
            view.setText("");
            return;
        }
        Integer count = row.flavorKeyword.count;
        view.setText(count != null && count > 0 ? row.flavorKeyword.name + " (" + count + ")" : row.flavorKeyword.name);
    }

    /** Hears of the flavour list (the review screen); no call is made to it yet. */
    public interface Listener {
    }
}
