package feed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.ActionClickListener3;

/**
 * A named wine list of user vintages: a row per wine, which opens the review's comments
 * (ActionClickListener3 7).
 */
public final class UserVintageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    // The screen asking for the comments' result; null when the list is shown by an activity
    public final Fragment fragment;
    // The seed the list was made from (a challenge's seed lists are not tracked)
    public final long seed;
    private final String listName;
    public final List<UserVintageUnifiedBackend> items = new ArrayList<>();

    public UserVintageListAdapter(Activity activity, Fragment fragment, String listName, long seed, List<UserVintageUnifiedBackend> items) {
        this.activity = activity;
        this.fragment = fragment;
        this.listName = listName;
        this.seed = seed;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public String getListName() {
        return listName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserVintageUnifiedBackend item = items.get(position);
        ((TextView) holder.itemView).setText(item.vintage != null ? item.vintage.getName() : "");
        holder.itemView.setOnClickListener(item.activityId != null ? new ActionClickListener3(7, this, item) : null);
    }
}
