/*
 * Shows preference groups as a vertical list where each row hosts a nested list of one group's
 * preferences. It takes its groups and the id-to-title map from the listener. Each bind gives the
 * row's inner RecyclerView a fresh PreferenceListAdapter built for that group, with a fixed list
 * name and band type.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import app.market.cards.PreferenceGroups;
import app.bands.BandType;

public final class PreferenceGroupAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList groups;
    public final BandType listType;
    public final String title;
    public final PreferenceGroups.Listener listener;

    public PreferenceGroupAdapter(FragmentActivity context2, PreferenceGroups.Listener listener2) {
        this.context = context2;
        this.listener = listener2;
        // The listener's list is shared by reference, not copied, so later changes to it show up
        // here once the adapter is notified.
        this.groups = listener2.groups;
        this.title = "Preference list";
        this.listType = BandType.PREFERENCE_LIST;
    }

    @Override
    public final int getItemCount() {
        // A null group list counts as empty, giving zero rows.
        ArrayList arrayList = this.groups;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PreferenceGroupViewHolder holder = (PreferenceGroupViewHolder) viewHolder;
        // Each group element is cast to a List and gets its own new inner adapter on every bind,
        // sharing the listener's title map.
        holder.recyclerView.setAdapter(new PreferenceListAdapter(this.context, (List) this.groups.get(position), this.listener.objectTitles, this.title, this.listType));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_group, parent, false));
    }

    public final class PreferenceGroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public PreferenceGroupViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}
