/*
 * Shows the own profile's recent wines as one row holding a horizontal list. All nested lists
 * share the single vintagesAdapter, whose vintages list the profile fills.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import api.Tracker;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The own profile's collection card: one row with the user's recent wines in a horizontal list.
 * The profile fills vintagesAdapter.vintages and tells the card of changes.
 */
public final class CollectionAdapter extends BaseBandAdapter {
    public final FragmentActivity activity;
    public final Tracker tracker;
    public final VintagesAdapter vintagesAdapter = new VintagesAdapter();

    public CollectionAdapter(ActivityHost host, FragmentActivity activity, Tracker tracker) {
        super(host);
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public int getItemCount() {
        // The card always has exactly one row, even when the user has no recent wines yet.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The row is a nested RecyclerView made in code, laid out horizontally, that scrolls the
        // recent wines sideways.
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The same VintagesAdapter instance is set on every row the card creates, so updating its
        // list and notifying it updates whichever row is on screen.
        list.setAdapter(vintagesAdapter);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    /** The recent wines, one entry each with the vintage's name and year. */
    public static final class VintagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<UserVintage> vintages = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // The 12 dp padding is converted to pixels, for example 36 px at a density of 3.0.
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A user vintage without a local vintage shows no text. Otherwise the text is the name
            // alone, or the name and year, such as "Rioja Reserva 2015".
            Vintage vintage = vintages.get(position).getLocal_vintage();
            ((TextView) holder.itemView).setText(vintage == null ? null
                    : vintage.getYear() == null ? vintage.getName() : vintage.getName() + " " + vintage.getYear());
        }

        @Override
        public int getItemCount() {
            return vintages.size();
        }
    }
}
