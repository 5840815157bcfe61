/*
 * Keeps NamedListSection's count rule by giving it a one-entry list of the region's name, so the
 * card appears only once region is set. It builds its own holder instead of the generic one: a
 * title, the name, a sub-region list and a "show all" button. Each bind puts a new
 * SubRegionAdapter, built with null, into that list. The button's taps go to a
 * DispatchClickListener that is given the section, the holder and that adapter.
 */
package sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.Collections;
import java.util.List;

import app.base.ActivityHost;
import app.cards.DispatchClickListener;
import cp.SubRegionAdapter;

/** A card with the region's name; its "show all" button lists the sub-regions below it. */
public class RegionSection extends NamedListSection {
    /**
     * Must be set before the card is bound, because onBindViewHolder reads it without a null
     * check.
     */
    public RegionBackend region;

    public RegionSection(ActivityHost host) {
        super(host);
    }

    @Override
    protected List<?> entries() {
        // A null region gives a null list, so getItemCount returns 0 and the card stays hidden.
        return region == null ? null : Collections.singletonList(region.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(card);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder h = (SectionViewHolder) holder;
        // With titleRes 0 the title is set to empty text, so no resource lookup is made.
        h.title.setText(titleRes == 0 ? "" : h.itemView.getContext().getString(titleRes));
        h.name.setText(region.getName());
        // A new adapter on every bind, so whatever the list showed for an earlier bind is
        // replaced.
        SubRegionAdapter subRegions = new SubRegionAdapter(null);
        h.subRegionList.setAdapter(subRegions);
        boolean hasSubRegions = region.subRegions != null && !region.subRegions.isEmpty();
        // The button shows only when the region has at least one sub-region; GONE keeps it from
        // taking any space.
        h.showAllButton.setVisibility(hasSubRegions ? View.VISIBLE : View.GONE);
        h.showAllButton.setOnClickListener(new DispatchClickListener(5, this, h, subRegions));
    }

    /**
     * The four views are added in this order, so the vertical card stacks the title, the name, the
     * list and then the button.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView name;
        public final RecyclerView subRegionList;
        public final Button showAllButton;

        public SectionViewHolder(LinearLayout card) {
            super(card);
            title = new TextView(card.getContext());
            name = new TextView(card.getContext());
            subRegionList = new RecyclerView(card.getContext());
            // A RecyclerView lays out no rows without a layout manager.
            subRegionList.setLayoutManager(new LinearLayoutManager(card.getContext()));
            showAllButton = new Button(card.getContext());
            showAllButton.setText(R.string.show_all_regions);
            card.addView(title);
            card.addView(name);
            card.addView(subRegionList);
            card.addView(showAllButton);
        }
    }
}
