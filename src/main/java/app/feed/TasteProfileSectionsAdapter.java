/*
 * Shows one page per taste section, each page a vertical RecyclerView with its own
 * TasteProfileAdapter. The constructor copies the given map into sections in its iteration order,
 * so later changes to that map don't reach the pages, and removeSection changes only this copy.
 * Each bind builds a fresh page adapter from the section's list and the user's id.
 */
package app.feed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapters.TasteProfileAdapter;

/**
 * The pages of the profile's taste card, one per section (styles, regions, grapes) in the map's
 * order: each page lists the user's entries of that section with their ratings.
 */
public final class TasteProfileSectionsAdapter extends RecyclerView.Adapter<TasteProfileSectionsAdapter.PageHolder> {
    public final FragmentActivity activity;
    public final LinkedHashMap<ObjectTypeId, List> sections = new LinkedHashMap<>();
    public final User user;

    /**
     * The raw map must have ObjectTypeId keys and List values. Any other entry fails here with a
     * ClassCastException.
     */
    public TasteProfileSectionsAdapter(FragmentActivity activity, LinkedHashMap sectionItems, User user) {
        this.activity = activity;
        this.user = user;
        for (Object entry : sectionItems.entrySet()) {
            Map.Entry section = (Map.Entry) entry;
            sections.put((ObjectTypeId) section.getKey(), (List) section.getValue());
        }
    }

    /** Drops the page of this section; callers notify the change. */
    public void removeSection(ObjectTypeId section) {
        sections.remove(section);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        // Each page fills its parent in both width and height.
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new PageHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // A LinkedHashMap has no lookup by index, so the keys are copied into a list and read at
        // the given position; for example, position 1 is the second section in the map.
        ObjectTypeId section = new ArrayList<>(sections.keySet()).get(position);
        // A new page adapter is made on every bind, so a recycled page shows only this section's
        // entries. Its fields are all set before it is attached to the list.
        TasteProfileAdapter page = new TasteProfileAdapter(true);
        page.activity = activity;
        page.objectType = section;
        page.userId = user.getId();
        // The entries are copied into the page's own list, so later changes to the section's list
        // don't reach a page that is already bound.
        page.items.addAll(sections.get(section));
        holder.list.setAdapter(page);
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final RecyclerView list;

        public PageHolder(RecyclerView list) {
            super(list);
            this.list = list;
        }
    }
}
