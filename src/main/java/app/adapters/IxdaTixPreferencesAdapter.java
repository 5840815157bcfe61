/*
 * Lists up to three preference kinds for one wine club taste profile list. Each row takes its
 * content from the PreferenceOption stored for its kind in optionsByType. Rows follow the fixed
 * ORDER, and a kind appears only when every kind before it has an option, so the map must be
 * filled from style onward. Each bound row gets a ClickDispatcher that carries this adapter and
 * the row's holder.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import java.util.EnumMap;

/**
 * One list of the wine club's taste profile (the liked or the disliked one): a row per kind of
 * preference, in the order style, region, grape, each opening that kind's preferences
 * (ClickDispatcher case 1).
 */
public final class IxdaTixPreferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sets the display order; a row's position indexes this array, so position 0 is always style.
     */
    private static final ObjectTypeId[] ORDER = {ObjectTypeId.STYLE, ObjectTypeId.REGION, ObjectTypeId.GRAPE};

    /** What the list shows for one kind: e.g. the first style's name and "3 styles". */
    public static final class PreferenceOption {
        public final ObjectTypeId objectType;
        public final String name;
        public final boolean hasItems;
        public final String countText;

        public PreferenceOption(ObjectTypeId objectType, String name, boolean hasItems, String countText) {
            this.objectType = objectType;
            this.name = name;
            this.hasItems = hasItems;
            this.countText = countText;
        }
    }

    public static final class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView title;
        public final TextView subtitle;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            title = itemView.findViewById(R.id.item_title);
            subtitle = itemView.findViewById(R.id.item_sub_title);
        }
    }

    public final Context context;
    // The preferences tab to open (liked or disliked)
    public final ProfileTabsAdapter.Tab fragmentType;
    public final long clubId;
    public final String pageName;
    /**
     * Keyed by kind, so putting a second option for the same kind replaces the first.
     */
    public final EnumMap<ObjectTypeId, PreferenceOption> optionsByType = new EnumMap<>(ObjectTypeId.class);
    // Set when the other list has rows, so a line separates the two
    public boolean showSeparator;

    public IxdaTixPreferencesAdapter(Context context, ProfileTabsAdapter.Tab fragmentType, long clubId, String pageName) {
        this.context = context;
        this.fragmentType = fragmentType;
        this.clubId = clubId;
        this.pageName = pageName;
    }

    @Override
    public int getItemCount() {
        // Counts only the unbroken run of present kinds from the start. With style and grape but
        // no region the count is 1, and with no style it is 0 even if other kinds are present.
        int count = 0;
        for (ObjectTypeId type : ORDER) {
            if (optionsByType.containsKey(type)) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PreferenceViewHolder holder = (PreferenceViewHolder) viewHolder;
        // Never null here, because getItemCount admits only positions whose kind, and every
        // earlier kind, has an option.
        PreferenceOption option = optionsByType.get(ORDER[position]);
        // The null checks let this binding work with a layout that lacks any of these views, since
        // findViewById returns null for a missing id.
        if (holder.title != null) {
            // A kind with no items shows no name, only its count text.
            holder.title.setText(option.hasItems ? option.name : null);
        }
        if (holder.subtitle != null) {
            holder.subtitle.setText(option.countText);
        }
        if (holder.divider != null) {
            // The separator appears at most once, above the first (style) row, and only when
            // showSeparator is set.
            holder.divider.setVisibility(showSeparator && position == 0 ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new ClickDispatcher(1, this, holder));
    }
}
