/*
 * Shows a recommended-vintages card: an outer adapter makes one card that holds an inner grid, and
 * the inner adapter binds one cell per entry of the shared vintages list. The list must be set
 * before the card's holder is created, because the grid's column count and the show-all button's
 * visibility are chosen once, at creation. Each cell shows highlight, year, rating, price and a
 * bottle image read from the local database. The show-all button, the extra show-all cell and the
 * VC price all open the comparison screen through openVintageComparison.
 */
package app.cards;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.databasemanager.othermodels.WineHighlightType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.TextUtils;

import java.util.List;

import app.database.AppDatabase;
import app.feed.BandFragment;
import app.feed.SectionedAdapter;
import app.settings.AppSettings;
import app.ui2.BandSource;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageUtils;
import app.util.EnumHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Card adapter whose single holder hosts a nested grid; both adapters read the same vintages list.
 */
public final class RecommendedVintagesAdapter extends BaseItemAdapter {
    /**
     * Shared with the inner grid adapter, which reads it on every count, type and bind call; it
     * must be non-null before onCreateViewHolder runs.
     */
    public List<WineHighlightBackend> vintages;
    public final BaseActivity activity;
    /**
     * Passed to the comparison screen as the vintage currently being viewed.
     */
    public final Long vintageId;

    public static final class RecommendedViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View showAllButton;
        public final View extraSpace;

        public RecommendedViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.showAllButton = view.findViewById(R.id.show_all_vintages);
            this.extraSpace = view.findViewById(R.id.extra_space);
        }
    }

    public RecommendedVintagesAdapter(SectionedAdapter sectionedAdapter, BaseActivity baseActivity, Long l) {
        super(sectionedAdapter);
        this.activity = baseActivity;
        this.vintageId = l;
    }

    /**
     * Takes the wine id from the first recommendation's metadata, so the list must hold at least
     * one element; if that metadata is null the click does nothing.
     */
    public final void openVintageComparison(View view) {
        WineHighlightBackend wineHighlightBackend = this.vintages.get(0);
        WineHighlightBackend.Metadata metadata = wineHighlightBackend.metadata;
        if (metadata != null) {
            Intent intent = new Intent(view.getContext(), VintageComparisonActivity.class);
            intent.putExtra("ARG_CURRENT_VINTAGE_ID", this.vintageId);
            intent.putExtra("ARG_WINE_ID", metadata.wine_id);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Null-tolerant visibility setter: a null view is ignored.
     */
    public static void setViewVisibility(int i, View view) {
        if (view != null) {
            view.setVisibility(i);
        }
    }

    /**
     * The card itself has nothing to bind; it only makes the nested grid re-read the shared list.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecommendedViewHolder recommendedViewHolder = (RecommendedViewHolder) viewHolder;
        recommendedViewHolder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        RecommendedViewHolder recommendedViewHolder = new RecommendedViewHolder(EnumHelpers.inflateView(viewGroup, R.layout.recommended_vintages, viewGroup, false));
        // The size is read once here, so later changes to the list's length do not change columns
        // or button visibility until a new holder is created.
        int size = this.vintages.size();
        recommendedViewHolder.recyclerView.setNestedScrollingEnabled(false);
        // Example: one or two vintages give two columns, so a single vintage sits beside its
        // show-all cell; three or more give three columns.
        if (size < 3) {
            recommendedViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        } else {
            recommendedViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        }
        // Inner adapter bound to this outer instance, so it sees the current vintages list.
        recommendedViewHolder.recyclerView.setAdapter(new VintageItemsAdapter());
        recommendedViewHolder.showAllButton.setOnClickListener(view -> openVintageComparison(view));
        // With one vintage the "show all" action moves into
        // the grid, so the button is hidden and the spacer takes its place.
        recommendedViewHolder.extraSpace.setVisibility(View.GONE);
        if (size == 1) {
            recommendedViewHolder.showAllButton.setVisibility(View.GONE);
            recommendedViewHolder.extraSpace.setVisibility(View.VISIBLE);
        }
        return recommendedViewHolder;
    }

    /**
     * Opens the vintage details screen for the given id, with the image view set as the builder's
     * shared view and the band source as the screen it came from.
     */
    public static void loadBottleImage(FragmentActivity fragmentActivity, long j, ImageView imageView, BandSource bandSource) {
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(fragmentActivity);
        vintageDetailsIntentBuilder.setVintageId(j);
        vintageDetailsIntentBuilder.sharedView = imageView;
        vintageDetailsIntentBuilder.fromScreen = bandSource;
        vintageDetailsIntentBuilder.launch();
    }

    /**
     * Grid adapter whose view type is a layout resource id, which onCreateViewHolder inflates
     * directly.
     */
    public final class VintageItemsAdapter extends RecyclerView.Adapter<VintageItemsAdapter.VintageItemViewHolder> {
        // The outer adapter, under the names the items' click listeners reach it by
        public final RecommendedVintagesAdapter adapter = RecommendedVintagesAdapter.this;
        public final RecommendedVintagesAdapter owner = RecommendedVintagesAdapter.this;


        public final class VintageItemViewHolder extends RecyclerView.ViewHolder {
            public final View progressBar;
            public final TextView title;
            public final TextView year;
            public final TextView rating;
            public final FancyPriceView vcPrice;
            public final TextView nonVcPrice;
            public final TextView reviews;
            public final IndicatorRatingBar ratingBar;
            public final ImageView bottle;
            public final ImageView highlightTypeImage;

            public VintageItemViewHolder(View view) {
                super(view);
                this.progressBar = view.findViewById(R.id.progress_bar_start_vintage);
                this.title = (TextView) view.findViewById(com.facebook.R.id.title);
                this.year = (TextView) view.findViewById(R.id.year);
                this.rating = (TextView) view.findViewById(R.id.rating);
                this.vcPrice = (FancyPriceView) view.findViewById(R.id.vc_price);
                this.nonVcPrice = (TextView) view.findViewById(R.id.non_vc_price);
                this.reviews = (TextView) view.findViewById(R.id.reviews);
                this.ratingBar = (IndicatorRatingBar) view.findViewById(R.id.indicator_rating_bar);
                this.bottle = (ImageView) view.findViewById(R.id.bottle);
                this.highlightTypeImage = (ImageView) view.findViewById(R.id.highlight_type_image);
            }
        }

        // A single vintage gets an extra "show all" cell after it
        @Override
        public int getItemCount() {
            // Example: one vintage gives a count of 2, four give 4, and an empty list gives 0.
            return RecommendedVintagesAdapter.this.vintages.size() == 1 ? 2 : RecommendedVintagesAdapter.this.vintages.size();
        }

        @Override
        public int getItemViewType(int i) {
            // Only position 1 of a one-element list uses the show-all layout; every other position
            // uses the item layout.
            return (RecommendedVintagesAdapter.this.vintages.size() != 1 || i != 1) ? R.layout.recommended_vintage_item : R.layout.recommended_vintage_show_all;
        }

        @Override
        public void onBindViewHolder(VintageItemViewHolder vintageItemViewHolder, int i) {
            WineType wineType;
            // The show-all cell only gets a click listener; none of the item views in its holder
            // are touched.
            if (RecommendedVintagesAdapter.this.vintages.size() == 1 && i == 1) {
                vintageItemViewHolder.itemView.setOnClickListener(view -> openVintageComparison(view));
                return;
            }
            // Holders are recycled, so each view is reset to its empty or hidden state before this
            // item fills it; otherwise a previous item's text, image or price would stay visible.
            vintageItemViewHolder.progressBar.setVisibility(View.GONE);
            WineHighlightBackend wineHighlightBackend = RecommendedVintagesAdapter.this.vintages.get(i);
            vintageItemViewHolder.title.setText(null);
            vintageItemViewHolder.title.setTextColor(ContextCompat.getColor(RecommendedVintagesAdapter.this.activity, R.color.smoke_light));
            WineHighlightType wineHighlightType = wineHighlightBackend.highlight_type;
            vintageItemViewHolder.highlightTypeImage.setImageDrawable(null);
            if (wineHighlightType != null) {
                vintageItemViewHolder.title.setText(wineHighlightType.getText());
                vintageItemViewHolder.title.setTextColor(ContextCompat.getColor(RecommendedVintagesAdapter.this.activity, wineHighlightBackend.highlight_type.getTextColor()));
                vintageItemViewHolder.highlightTypeImage.setImageResource(wineHighlightBackend.highlight_type.getDrawableId());
            }
            vintageItemViewHolder.year.setText(null);
            vintageItemViewHolder.nonVcPrice.setVisibility(View.GONE);
            vintageItemViewHolder.vcPrice.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the rating row keeps its space even when it has no
            // rating.
            vintageItemViewHolder.rating.setVisibility(View.INVISIBLE);
            vintageItemViewHolder.ratingBar.setVisibility(View.INVISIBLE);
            vintageItemViewHolder.reviews.setVisibility(View.INVISIBLE);
            WineHighlightBackend.Metadata metadata = wineHighlightBackend.metadata;
            if (metadata != null) {
                vintageItemViewHolder.year.setText(String.valueOf(metadata.vintage_year));
                // A zero average counts as no rating: rating text, bar and review count all stay
                // hidden.
                if (wineHighlightBackend.metadata.ratings_average > 0.0f) {
                    vintageItemViewHolder.rating.setVisibility(View.VISIBLE);
                    vintageItemViewHolder.ratingBar.setVisibility(View.VISIBLE);
                    vintageItemViewHolder.reviews.setVisibility(View.VISIBLE);
                    vintageItemViewHolder.rating.setText(Float.toString(wineHighlightBackend.metadata.ratings_average));
                    vintageItemViewHolder.ratingBar.setRating(wineHighlightBackend.metadata.ratings_average);
                    TextView textView2 = vintageItemViewHolder.reviews;
                    Resources resources = RecommendedVintagesAdapter.this.activity.getResources();
                    long j = wineHighlightBackend.metadata.ratings_count;
                    // The count is cast to int to pick the plural form and is also passed as the
                    // format argument, so for example 1 selects the singular form and 12 the
                    // plural one.
                    textView2.setText(resources.getQuantityString(R.plurals.ratings_plural, (int) j, Long.valueOf(j)));
                }
                PriceAvailabilityResponse.Price price = wineHighlightBackend.metadata.price;
                // A price is shown only when it and its currency are both present.
                if (!(price == null || price.currency == null)) {
                    // Price types in the VC set get the styled price view, which also opens the
                    // comparison screen; any other type is formatted as text using the currency
                    // code from the app settings.
                    if (PriceAvailabilityRepository.vcPriceTypes.contains(price.type)) {
                        vintageItemViewHolder.vcPrice.setVisibility(View.VISIBLE);
                        vintageItemViewHolder.vcPrice.setPrice(price.amount, price.currency);
                        vintageItemViewHolder.vcPrice.setOnClickListener(view -> openVintageComparison(view));
                    } else {
                        vintageItemViewHolder.nonVcPrice.setVisibility(View.VISIBLE);
                        vintageItemViewHolder.nonVcPrice.setText(TextUtils.avgPriceFormatter(price.amount, price.currency, AppSettings.getInstance().getCurrencyCode()));
                    }
                }
            }
            // The bottle image comes from the recommendation's own vintage, when it is stored.
            Vintage load = AppDatabase.vintageDao().load(wineHighlightBackend.vintage_id);
            // The wine type, null when the vintage has no local wine, picks the placeholder image.
            if (load != null) {
                if (load.getLocal_wine() != null) {
                    wineType = load.getLocal_wine().getType_id();
                } else {
                    wineType = null;
                }
                Uri vintageImageUri = VintageUtils.getVintageImageUri(load);
                int placeholderRes = BandFragment.getPlaceholderRes(wineType);
                if (vintageImageUri != null) {
                    // Picasso scales the image to fit inside the view and shows the placeholder
                    // until it loads.
                    RequestCreator load2 = Picasso.get().load(vintageImageUri);
                    load2.fit();
                    load2.centerInside();
                    load2.placeholder(placeholderRes);
                    load2.into(vintageItemViewHolder.bottle, null);
                } else {
                    vintageItemViewHolder.bottle.setImageResource(placeholderRes);
                }
            } else {
                // With no stored vintage the generic placeholder drawable is shown.
                ImageView imageView = vintageItemViewHolder.bottle;
                imageView.setImageDrawable(BandFragment.getPlaceholderDrawable(imageView.getContext()));
            }
            // Each bind installs a new listener holding this adapter, the holder and the current
            // recommendation.
            vintageItemViewHolder.itemView.setOnClickListener(new VintageRecommendationClickListener(this, vintageItemViewHolder, wineHighlightBackend));
        }

        @Override
        public VintageItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view type from getItemViewType is the layout id to inflate.
            return new VintageItemViewHolder(EnumHelpers.inflateView(viewGroup, i, viewGroup, false));
        }
    }
}
