/*
 * Shows countries, regions and sub-regions as one flat RecyclerView list. Each row is a RegionItem
 * whose type selects one of three view types and holders. setItems fills allItems and visibleItems
 * with the same list. The count, item and id lookups read only visibleItems, and removeItems drops
 * the same range from both lists. Attaching to a RecyclerView adds the sticky-header and
 * region-header decorations, which read rows back through getItem.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.marketsection.R;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cards.DispatchClickListener;
import app.feed.ActionClickListener;
import app.filters.TasteProfileFilter;
import app.listeners2.ViewClickListener;
import app.types.HeaderTypes;

public final class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Full row list. setItems and removeItems change it in step with visibleItems, so the indices
     * of both lists match.
     */
    public final ArrayList allItems;

    /**
     * Region builders keyed by countryId. When two builders share a countryId, the later one
     * replaces the earlier.
     */
    public final HashMap countriesById;

    public final RegionResourceHelper resourceHelper;

    /**
     * Set on attach and null before that.
     */
    public RecyclerView recyclerView;

    /**
     * Rows actually shown. Every adapter position indexes this list.
     */
    public ArrayList visibleItems;

    private RecyclerView.ItemDecoration stickyHeaderDecoration;

    private RecyclerView.ItemDecoration regionHeaderDecoration;

    /**
     * Country rows use view type 0. It is also the fallback for any header ordinal other than 1 or
     * 2.
     */
    public static final int TYPE_COUNTRY = 0;

    /**
     * One list row. parent points to the row it belongs under, and RegionHeaderDecoration uses it
     * for the header title. subRegionCount drives the count text and the sub-region link.
     */
    public static final class RegionItem {

        public final int type;

        public final RegionItem parent;

        public int rank;

        public final int subRegionCount;

        public TasteProfileFilter.Builder region;

        public RegionItem(int type, RegionItem parent, int subRegionCount,
                TasteProfileFilter.Builder region) {
            this.type = type;
            this.parent = parent;
            this.subRegionCount = subRegionCount;
            this.region = region;
        }
    }

    public static final class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView count;

        public TextView regionsIn;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.regionsIn = ((TextView) itemView.findViewById(R.id.regions_in));
            this.count = ((TextView) itemView.findViewById(R.id.count));
        }
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {

        public Chip avgRating;

        public TextView name;

        public TextView notYetRated;

        public TextView ratings;

        public TextView subRegions;

        public RegionViewHolder(View itemView) {
            super(itemView);
            this.name = ((TextView) itemView.findViewById(R.id.name));
            this.avgRating = ((Chip) itemView.findViewById(R.id.avg_rating));
            this.ratings = ((TextView) itemView.findViewById(R.id.ratings));
            this.notYetRated = ((TextView) itemView.findViewById(R.id.not_yet_rated));
            this.subRegions = ((TextView) itemView.findViewById(R.id.sub_regions));
        }
    }

    public static final class SubRegionViewHolder extends RecyclerView.ViewHolder {

        public Chip avgRating;

        public TextView name;

        public TextView notYetRated;

        public TextView ratings;

        public SubRegionViewHolder(View itemView) {
            super(itemView);
            this.name = ((TextView) itemView.findViewById(R.id.name));
            this.avgRating = ((Chip) itemView.findViewById(R.id.avg_rating));
            this.ratings = ((TextView) itemView.findViewById(R.id.ratings));
            this.notYetRated = ((TextView) itemView.findViewById(R.id.not_yet_rated));
        }
    }

    /**
     * The constructor only builds the countryId index, so the row lists stay empty until setItems
     * is called. Stable ids are turned on, so rows are matched by the region id that getItemId
     * returns.
     */
    public RegionAdapter(Context context, ArrayList regions) {
        this.allItems = new ArrayList(100);
        this.visibleItems = new ArrayList(100);
        this.countriesById = new HashMap();
        for (TasteProfileFilter.Builder region : (ArrayList<TasteProfileFilter.Builder>) regions) {
            this.countriesById.put(region.countryId, region);
        }
        setHasStableIds(true);
        this.resourceHelper = new RegionResourceHelper(context);
    }

    /**
     * Fills a country row with three things: the regions_in_x text for the region name, parsed as
     * HTML; the country's flag at the start of that text; and the sub-region count.
     */
    public static void bindCountry(Context context, RegionItem item, TextView regionsIn,
                                             TextView count) {
        regionsIn.setText(Html.fromHtml(context.getString(R.string.regions_in_x, item.region.name)));
        // Using the relative start position puts the flag on the right in right-to-left layouts.
        regionsIn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ViewUtils.getCountryFlagDrawable(context, item.region.countryCode), null, null, null);
        count.setText(context.getString(R.string._count, item.subRegionCount));
    }

    /**
     * Fills a region or sub-region row. Sub-region rows pass null for subRegions, so the first
     * branch runs only for region rows. A positive ratingsCount shows the count and the average
     * chip and hides notYetRated. Zero or less does the reverse. For example, ratingsCount 0
     * leaves only notYetRated visible.
     */
    public static void bindRegion(Context context, RegionItem item, TextView name, TextView subRegions, TextView ratings, TextView notYetRated, Chip avgRating) {
        if (subRegions != null) {
            if (item.subRegionCount > 0) {
                subRegions.setVisibility(View.VISIBLE);
                // The count is passed both as the plural quantity and as the format argument, so
                // the chosen wording and the shown number always agree.
                subRegions.setText(context.getResources().getQuantityString(
                        R.plurals.show_x_subregions, item.subRegionCount, item.subRegionCount));
            } else {
                subRegions.setVisibility(View.GONE);
            }
        }
        if (item.region.ratingsCount > 0) {
            ratings.setText(context.getResources().getQuantityString(R.plurals.x_ratings,
                    item.region.ratingsCount, item.region.ratingsCount));
            ratings.setVisibility(View.VISIBLE);
            notYetRated.setVisibility(View.GONE);
            avgRating.setText(TextUtils.getRatingString(item.region.averageRating));
            avgRating.setVisibility(View.VISIBLE);
        } else {
            ratings.setVisibility(View.GONE);
            notYetRated.setVisibility(View.VISIBLE);
            avgRating.setVisibility(View.GONE);
        }
        name.setText(item.region.name);
    }

    @Override
    public final synchronized int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final synchronized long getItemId(int position) {
        // Stable ids come from the region id, so each visible row needs a distinct region id.
        return getItem(position).region.id;
    }

    @Override
    public final int getItemViewType(int position) {
        // The item type goes through HeaderTypes.ordinal. Ordinal 1 maps to the region type, 2 to
        // the sub-region type, and every other value to the country type.
        int viewType = HeaderTypes.ordinal(getItem(position).type);
        if (viewType != 1) {
            return viewType != 2 ? TYPE_COUNTRY : 2;
        } else {
            return 1;
        }
    }

    public final synchronized RegionItem getItem(int position) {
        return (RegionItem) this.visibleItems.get(position);
    }

    // Removes the given number of items that follow the item at position.
    public final void removeItems(int position, int count) {
        // Each pass removes index position + 1, and the rows after it move down. For example,
        // position 4 with count 3 removes the old indices 5, 6 and 7. Running past the end of
        // either list throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            this.allItems.remove(position + 1);
            this.visibleItems.remove(position + 1);
        }
    }

    /**
     * Both lists get the same items in the same order, which removeItems relies on to keep their
     * indices matched.
     */
    public final synchronized void setItems(List<RegionItem> items) {
        this.allItems.clear();
        this.visibleItems.clear();
        this.allItems.addAll(items);
        this.visibleItems.addAll(items);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each attach adds both decorations, and detach removes them. They draw in the order added,
        // so the region header paints over the sticky header.
        this.stickyHeaderDecoration = new StickyHeaderDecoration();
        this.regionHeaderDecoration = new RegionHeaderDecoration();
        recyclerView.addItemDecoration(this.stickyHeaderDecoration);
        recyclerView.addItemDecoration(this.regionHeaderDecoration);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the instances stored at attach, so a later attach adds fresh ones without
        // leaving duplicates behind.
        recyclerView.removeItemDecoration(this.stickyHeaderDecoration);
        recyclerView.removeItemDecoration(this.regionHeaderDecoration);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is looked up by adapter position, while the holder's own view type chooses the
        // binder and its cast.
        RegionItem item = getItem(position);
        switch (holder.getItemViewType()) {
            case 0:
                bindCountry(holder.itemView.getContext(), item, ((CountryViewHolder) holder).regionsIn,
                        ((CountryViewHolder) holder).count);
                return;
            case 1:
                bindRegion(holder.itemView.getContext(), item, ((RegionViewHolder) holder).name,
                        ((RegionViewHolder) holder).subRegions,
                        ((RegionViewHolder) holder).ratings,
                        ((RegionViewHolder) holder).notYetRated,
                        ((RegionViewHolder) holder).avgRating);
                return;
            case 2:
                // Passing null for subRegions makes bindRegion skip the sub-region link for these
                // rows.
                bindRegion(holder.itemView.getContext(), item, ((SubRegionViewHolder) holder).name, null,
                        ((SubRegionViewHolder) holder).ratings,
                        ((SubRegionViewHolder) holder).notYetRated,
                        ((SubRegionViewHolder) holder).avgRating);
                return;
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Region and sub-region rows share the item_region layout. Only region rows get a listener
        // on the sub-regions link. Each listener receives the holder, so it can read the row's
        // position when the click happens.
        switch (viewType) {
            case 1:
                RegionViewHolder regionHolder = new RegionViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.item_region, viewGroup, false));
                regionHolder.itemView.setOnClickListener(new ViewClickListener(3, this, regionHolder, viewGroup));
                regionHolder.subRegions.setOnClickListener(
                        new DispatchClickListener(4, this, regionHolder, viewGroup));
                holder = regionHolder;
                break;
            case 2:
                holder = new SubRegionViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.item_region, viewGroup, false));
                holder.itemView.setOnClickListener(new ActionClickListener(7, this, holder, viewGroup));
                break;
            default:
                holder = new CountryViewHolder(LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.item_country, viewGroup, false));
                holder.itemView.setOnClickListener(
                        new com.stripe.android.stripe3ds2.views.ClickDispatcher(27, this, holder));
                break;
        }
        return holder;
    }

    /**
     * Compares an old and a new row list for DiffUtil. Two rows are the same item when their
     * region ids are equal. Contents compare with RegionItem.equals, which RegionItem does not
     * override, so only the same instance counts as unchanged. No partial payloads are given.
     */
    public static final class RegionDiffCallback extends DiffUtil.Callback {

        public final List<RegionItem> newItems;

        public final List<RegionItem> oldItems;

        /**
         * The new list comes first here, so callers must pass the arguments in that order or the
         * old and new lists are swapped.
         */
        public RegionDiffCallback(ArrayList newItems, ArrayList oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((RegionItem) this.oldItems.get(oldItemPosition)).region.id == ((RegionItem) this.newItems.get(newItemPosition)).region.id;
        }

        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }
    }
}
