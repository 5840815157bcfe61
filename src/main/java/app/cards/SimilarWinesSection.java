/*
 * Builds a feed section that shows up to two similar vintages from a search filter in a two-column
 * grid: one cheaper with the same rating and one highly rated in the same price range. A button
 * opens an explore screen seeded with the filter's criteria. The section's view and the inner
 * VintageAdapter both read the shared similarWines filter, so it must be non-null by the time the
 * view is created. If the filter is null at construction, the section is hidden. Analytics events
 * are logged when the section view is created and when all similar wines are opened.
 */
package app.cards;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.feed.BandFragment;
import app.feed.SectionedAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.search.SearchFilter;
import com.soltator.checkout.activities.EventTracker;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.util.EnumHelpers;

import soltator.web.app.R;

public final class SimilarWinesSection extends BaseItemAdapter {
    public final BaseActivity activity;
    /**
     * Supplies both the vintages to show and the criteria passed to the explore screen.
     */
    public SearchFilter similarWines;

    /**
     * Holds the grid, the "more" button and a spacer that takes the button's place when the button
     * is hidden.
     */
    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final View extraSpace;
        public final View moreButton;
        public final RecyclerView recycler;

        public SectionHolder(View view) {
            super(view);
            this.recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.moreButton = view.findViewById(R.id.more_similar_wines);
            this.extraSpace = view.findViewById(R.id.extra_space);
        }
    }

    /**
     * The list is fixed at construction with the cheaper vintage first, then the highly rated one.
     * With both present, position 0 is the cheaper one and position 1 is the highly rated one.
     */
    public final class VintageAdapter extends RecyclerView.Adapter {
        public ArrayList vintages;

        public VintageAdapter() {
            // Capacity 2 matches the at most two vintages the filter can supply.
            ArrayList arrayList = new ArrayList(2);
            this.vintages = arrayList;
            Vintage vintage = SimilarWinesSection.this.similarWines.cheaperVintage;
            if (vintage != null) {
                arrayList.add(vintage);
            }
            Vintage vintage2 = SimilarWinesSection.this.similarWines.highlyRatedVintage;
            if (vintage2 != null) {
                this.vintages.add(vintage2);
            }
        }

        // A lone highly rated vintage is followed by a "show all" tile.
        @Override
        public final int getItemCount() {
            ArrayList arrayList = this.vintages;
            // Worked cases: both vintages present gives 2 items; only the cheaper one gives 1;
            // only the highly rated one gives 2 (the vintage plus the tile); neither gives 0.
            if (arrayList.size() != 1 || SimilarWinesSection.this.similarWines.highlyRatedVintage == null) {
                return this.vintages.size();
            }
            return 2;
        }

        @Override
        public final int getItemViewType(int i) {
            // The view type is a layout resource id, which onCreateViewHolder inflates directly.
            // The show-all layout is chosen only at position 1 when the sole vintage is the highly
            // rated one.
            return (this.vintages.size() != 1 || i != 1 || SimilarWinesSection.this.similarWines.highlyRatedVintage == null) ? R.layout.buy_similar_wine_item : R.layout.buy_similar_wines_show_all;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            String str;
            VintageHolder vintageHolder = (VintageHolder) viewHolder;
            // This matches the condition in getItemViewType, so the show-all tile gets only a
            // click listener and none of the vintage fields are bound.
            if (this.vintages.size() == 1 && i == 1 && SimilarWinesSection.this.similarWines.highlyRatedVintage != null) {
                vintageHolder.itemView.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(SimilarWinesSection.this, 23));
                return;
            }
            Vintage vintage = (Vintage) this.vintages.get(i);
            // Only equality with cheaperVintage selects the "cheaper" label; any other vintage is
            // labelled highly rated. The matching short label is handed to the click listener.
            if (vintage.equals(SimilarWinesSection.this.similarWines.cheaperVintage)) {
                vintageHolder.title.setText(R.string.cheaper_with_the_same_rating);
                str = "Cheaper";
            } else {
                vintageHolder.title.setText(R.string.highly_rated_in_the_same_price_range);
                str = "Highly rated";
            }
            // Holders are recycled, so the price starts hidden; otherwise a price from a
            // previously bound vintage could stay visible for one without a price.
            vintageHolder.priceView.setVisibility(View.GONE);
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            if (priceAvailability != null && priceAvailability.getCurrency() != null) {
                MarketPrice marketPrice = priceAvailability.getMarketPrice();
                // A price is shown only when a currency exists and the market price type is in the
                // supported set; every other case leaves the view hidden.
                if (marketPrice != null && PriceAvailabilityRepository.supportedPriceTypes.contains(marketPrice.getType())) {
                    vintageHolder.priceView.setVisibility(View.VISIBLE);
                    vintageHolder.priceView.setPrice(marketPrice.getAmount(), priceAvailability.getCurrency());
                    vintageHolder.priceView.setOnClickListener(new com.stripe.android.view.ClickDispatcher(8, this, vintage));
                }
            }
            Uri imageUri = VintageUtils.getImageUri(vintage);
            // The placeholder depends on the wine type id, and a null id is passed when the
            // vintage has no local wine.
            int placeholder = BandFragment.placeholderForWineType(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);
            if (imageUri != null) {
                RequestCreator request = Picasso.get().load(imageUri);
                // With Picasso, fit() sizes the image to the ImageView's bounds, the placeholder
                // shows until loading finishes, and noFade() skips the fade-in.
                request.noFade();
                request.fit();
                request.placeholder(placeholder);
                request.into(vintageHolder.bottleImage, null);
            } else {
                vintageHolder.bottleImage.setImageResource(placeholder);
            }
            vintageHolder.itemView.setOnClickListener(new SimilarWineClickListener(this, str, vintage, vintageHolder));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type passed in is the layout id itself, and both layouts are wrapped in
            // VintageHolder.
            return new VintageHolder(EnumHelpers.inflateView(viewGroup, i, viewGroup, false));
        }

        public final class VintageHolder extends RecyclerView.ViewHolder {
            public final ImageView bottleImage;
            public final FancyPriceView priceView;
            public final TextView title;

            public VintageHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(com.facebook.R.id.title);
                this.priceView = (FancyPriceView) view.findViewById(R.id.vc_price);
                this.bottleImage = (ImageView) view.findViewById(R.id.bottle);
            }
        }
    }

    /**
     * visible is set only to false, and only for a null filter; otherwise the base adapter's value
     * stands.
     */
    public SimilarWinesSection(SectionedAdapter sectionedAdapter, BaseActivity baseActivity, SearchFilter searchFilter) {
        super(sectionedAdapter);
        this.activity = baseActivity;
        this.similarWines = searchFilter;
        if (searchFilter == null) {
            this.visible = false;
        }
    }

    /**
     * Copies only non-empty id and type lists and non-null prices into the extras, so the explore
     * screen receives only the criteria the filter actually set. vc_only is always added as true.
     */
    public final void showAllSimilarWines() {
        // Event properties alternate key and value.
        Serializable[] properties = {"Type", "New similar wines"};
        EventTracker.getInstance().track(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW_ALL, properties);
        Intent intent = new Intent(this.activity, ExploreResultsActivity.class);
        ArrayList<Long> arrayList = this.similarWines.styleIds;
        if (arrayList != null && !arrayList.isEmpty()) {
            intent.putExtra("styles", this.similarWines.styleIds);
        }
        ArrayList<WineType> arrayList2 = this.similarWines.wineTypes;
        if (arrayList2 != null && !arrayList2.isEmpty()) {
            intent.putExtra("types", this.similarWines.wineTypes);
        }
        ArrayList<Long> arrayList3 = this.similarWines.grapeIds;
        if (arrayList3 != null && !arrayList3.isEmpty()) {
            intent.putExtra("grapes", this.similarWines.grapeIds);
        }
        Float minPrice = this.similarWines.minPrice;
        if (minPrice != null) {
            intent.putExtra("price_min", minPrice);
        }
        Float maxPrice = this.similarWines.maxPrice;
        if (maxPrice != null) {
            intent.putExtra("price_max", maxPrice);
        }
        Float maxPriceRepeat = this.similarWines.maxPrice;
        if (maxPriceRepeat != null) {
            intent.putExtra("price_max", maxPriceRepeat);
        }
        intent.putExtra("vc_only", true);
        this.activity.startActivity(intent);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionHolder sectionHolder = (SectionHolder) viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        int i;
        SectionHolder sectionHolder = new SectionHolder(EnumHelpers.inflateView(viewGroup, R.layout.buy_similar_wines, viewGroup, false));
        // Disabling nested scrolling keeps the inner grid from scrolling on its own inside the
        // outer feed list.
        sectionHolder.recycler.setNestedScrollingEnabled(false);
        sectionHolder.recycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        // A new VintageAdapter is built for each created holder and captures the filter's vintages
        // at that moment. bindViewHolder does not touch the grid, so later changes to similarWines
        // appear only when a new holder is created.
        sectionHolder.recycler.setAdapter(new VintageAdapter());
        sectionHolder.moreButton.setOnClickListener(new com.facebook.ClickDispatcher(this, 23));
        sectionHolder.extraSpace.setVisibility(View.GONE);
        SearchFilter searchFilter = this.similarWines;
        // With fewer than two vintages the "more" button is hidden and the spacer fills its place.
        // The count logged is 1, including when both vintages are null.
        if (searchFilter.cheaperVintage == null || searchFilter.highlyRatedVintage == null) {
            sectionHolder.moreButton.setVisibility(View.GONE);
            sectionHolder.extraSpace.setVisibility(View.VISIBLE);
            i = 1;
        } else {
            i = 2;
        }
        // "Number of wines" records the 1-or-2 value chosen above.
        Serializable[] properties = {"Type", "New similar wines", "Number of wines", i};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_SHOW, properties);
        return sectionHolder;
    }
}
