/*
 * Lists the quick compares one row each, with the row built in code instead of inflated. Each row
 * is named after the user's matched vintage, or after the label scan's vintage when no user
 * vintage exists yet, or shows an ellipsis while neither is known. Its actions icon gets a new
 * menu listener on each bind, tied to that row's compare and holder.
 */
package app.feed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.JobQueue;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The wines being compared, one row each (the matched wine's name and year, or that the label
 * is still being matched), with an actions button that opens the row's menu.
 */
public final class CompareListAdapter extends RecyclerView.Adapter<CompareListAdapter.CompareViewHolder> {
    // Log detail of the compare actions (Log priority)
    public static int logLevel = android.util.Log.INFO;

    /**
     * The context is stored but not used by the methods here.
     */
    public final Context context;
    public final JobQueue jobQueue;
    /**
     * This field can be replaced as a whole; the adapter doesn't notify itself when it is.
     */
    public List<QuickCompare> items = new ArrayList<>();

    public CompareListAdapter(Context context, JobQueue jobQueue) {
        this.context = context;
        this.jobQueue = jobQueue;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public QuickCompare getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    // The row of the compare made from this label scan, or -1
    public int positionOf(Long labelId) {
        // Objects.equals also matches nulls, so a null labelId finds the first compare whose label
        // id is null. With duplicate label ids, the first row wins.
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).getLabel_id(), labelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here. onBindViewHolder still expects a list that holds the
        // bound position.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CompareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompareViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull CompareViewHolder holder, int position) {
        QuickCompare compare = items.get(position);
        UserVintage userVintage = compare.getUserVintage();
        Vintage vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
        // A fresh capture has no wine of the user's yet: its label scan's match names the row
        if (vintage == null && compare.getLabelScan() != null) {
            vintage = compare.getLabelScan().getVintage();
        }
        if (vintage != null) {
            // The wine's name is preferred over the vintage's own. When there is a year, it is
            // appended, as in "Barolo 2016".
            String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : vintage.getName();
            holder.name.setText(vintage.getYear() != null ? name + " " + vintage.getYear() : name);
        } else {
            holder.name.setText("\u2026");
        }
        // The listener is rebuilt on each bind so a recycled row's menu acts on the compare it now
        // shows.
        holder.actions.setOnClickListener(new CompareActionsMenuListener(this, holder.actions, compare, holder));
    }

    public static final class CompareViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView actions;

        CompareViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            actions = new ImageView(context);
            actions.setImageResource(android.R.drawable.ic_menu_more);
            // Weight 1 with zero width gives the name all the space the icon leaves, which keeps
            // the actions icon at the row's end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(actions);
        }
    }
}
