/*
 * Decides whether to show one row or none, and builds that row as a vertical column with two
 * horizontal RecyclerViews, each driven by a ProgressAdapter. The adapters hold the same List
 * objects as primaryProgresses and secondaryProgresses. Callers therefore edit those lists in
 * place and then refresh the band. Assigning a new list to either field after createViewHolder
 * leaves the inner adapter showing the old list.
 */
package app.bands;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The profile's wine adventures band: one row with two horizontal lists, the adventures the user
 * has begun or finished (primary) and the others (secondary). It shows while either list has
 * entries; the profile sets the lists and refreshes the band.
 */
public final class AdventureLibraryBand extends BaseBandAdapter {
    public final FragmentActivity activity;
    public final long userId;
    /**
     * Both are raw Lists, and ProgressAdapter casts each element to UserAdventure when binding, so
     * an element of any other class fails there with ClassCastException.
     */
    public List primaryProgresses = new ArrayList();
    public List secondaryProgresses = new ArrayList();
    /**
     * Null until the host first creates this band's row; each later createViewHolder call replaces
     * both adapters.
     */
    public ProgressAdapter primaryAdapter;
    public ProgressAdapter secondaryAdapter;

    public AdventureLibraryBand(ActivityHost host, FragmentActivity activity, long userId) {
        super(host);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        // Both lists empty hides the band; any entry in either list gives exactly one row, e.g. 0
        // primary and 3 secondary still gives 1.
        return primaryProgresses.isEmpty() && secondaryProgresses.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each adapter stores the list reference it is given, so later in-place edits to the lists
        // are what the inner lists show once those adapters are notified or rebound.
        primaryAdapter = new ProgressAdapter(primaryProgresses);
        secondaryAdapter = new ProgressAdapter(secondaryProgresses);
        // The primary list is added first, so it sits above the secondary list in the column.
        for (ProgressAdapter adapter : new ProgressAdapter[]{primaryAdapter, secondaryAdapter}) {
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
            column.addView(list);
        }
        // The band does not override bindViewHolder, so binding this row does nothing; everything
        // it shows comes from the two inner adapters.
        return new RecyclerView.ViewHolder(column) {
        };
    }

    /** One entry per user adventure, showing its adventure's id and completed progress. */
    public static final class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List progresses;

        public ProgressAdapter(List progresses) {
            this.progresses = progresses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 12dp converted to pixels and rounded, e.g. at density 2.0 this gives 24 px on each
            // side.
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UserAdventure userAdventure = (UserAdventure) progresses.get(position);
            // Every label starts with "#" and the adventure id; the percentage is added only when
            // both the nested adventure and its completed progress are non-null, e.g. id 7 with 40
            // gives "#7 40%", and a missing adventure gives just "#7".
            StringBuilder label = new StringBuilder("#").append(userAdventure.getAdventure_id());
            if (userAdventure.getAdventure() != null && userAdventure.getAdventure().getCompletedProgress() != null) {
                label.append(" ").append(userAdventure.getAdventure().getCompletedProgress()).append("%");
            }
            ((TextView) holder.itemView).setText(label);
        }

        @Override
        public int getItemCount() {
            return progresses.size();
        }
    }
}
