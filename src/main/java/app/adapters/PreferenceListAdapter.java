/*
 * Shows one group of wine preferences as rows, each with a title looked up by object id and a
 * subtitle explaining why the preference exists. The subtitle is chosen by a fixed precedence over
 * the preference's type, source and object type. Every row gets a click dispatcher holding this
 * adapter and the item, and the last row hides its divider. An analysis context is fetched through
 * a Hilt entry point when the adapter is built.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.di.AnalysisEntryPoint;
import app.ui2.AnalysisContext;
import dagger.hilt.EntryPoints;
import app.bands.BandType;

public final class PreferenceListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Map<Long, String> objectTitles;
    public final List<UserWinePreferenceBackend> preferences;
    public AnalysisContext preferenceRepository;
    public final String listName;
    public final BandType listType;

    public PreferenceListAdapter(Context context2, List<UserWinePreferenceBackend> preferences2, HashMap<Long, String> objectTitles2, String listName2, BandType listType2) {
        this.context = context2;
        this.preferences = preferences2;
        this.objectTitles = objectTitles2;
        this.listName = listName2;
        this.listType = listType2;
        // Resolved through the Hilt entry point from the passed context once per adapter instance,
        // not per row.
        this.preferenceRepository = ((AnalysisEntryPoint) EntryPoints.get(context2, AnalysisEntryPoint.class)).getAnalysisContext();
    }

    @Override
    public final int getItemCount() {
        // A null preference list is treated as empty, giving zero rows.
        List<UserWinePreferenceBackend> list = this.preferences;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PreferenceItemViewHolder holder = (PreferenceItemViewHolder) viewHolder;
        UserWinePreferenceBackend item = this.preferences.get(position);
        // Missing ids get an empty title rather than a null, so a recycled row never keeps an old
        // title.
        holder.titleText.setText(this.objectTitles.containsKey(item.objectId) ? this.objectTitles.get(item.objectId) : "");
        // Cleared first so that combinations matching no branch below end up with an empty
        // subtitle.
        holder.subTitleText.setText("");
        // Declared preferences win over any source: a declared item from ratings still shows the
        // based-on-your-input text.
        if (TypeOf.DECLARED.equals(item.typeOf)) {
            holder.subTitleText.setText(R.string.based_on_your_input);
        } else if (Source.RATINGS.equals(item.source)) {
            if (ObjectTypeId.STYLE.equals(item.objectTypeId)) {
                holder.subTitleText.setText(R.string.you_usually_like_this_style);
            } else if (ObjectTypeId.GRAPE.equals(item.objectTypeId)) {
                holder.subTitleText.setText(R.string.you_usually_like_this_grape);
            } else if (ObjectTypeId.REGION.equals(item.objectTypeId)) {
                holder.subTitleText.setText(R.string.you_usually_like_this_region);
            }
        } else if (Source.SCANS.equals(item.source)) {
            holder.subTitleText.setText(R.string.from_your_scans);
        } else if (Source.LOOKUPS.equals(item.source)) {
            holder.subTitleText.setText(R.string.from_your_searches);
        }
        holder.itemView.setOnClickListener(new com.stripe.android.view.ClickDispatcher(20, this, item));
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the last row hides its divider but keeps
        // its space; with 5 rows only position 4 hides it.
        holder.divider.setVisibility(position == getItemCount() - 1 ? 4 : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    public final class PreferenceItemViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView subTitleText;
        public final TextView titleText;

        public PreferenceItemViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.item_title);
            this.subTitleText = (TextView) itemView.findViewById(R.id.item_sub_title);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
