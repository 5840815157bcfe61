/*
 * Adapts a list of vintages to a horizontal row of product cards and opens a vintage's details
 * page when a card is tapped. The three shorter constructors pass defaults to the full one.
 * Callers then fill the public fields (prices, reviews, merchant, tracking names, position) before
 * or while items are set. Binding reads each vintage's wine, winery, statistics and price
 * availability, plus an optional friend review keyed by vintage id. Each optional part is hidden
 * first and shown only when its data is there, so recycled cards don't keep the previous vintage's
 * details.
 */
package app.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.analytics.Analytics;
import app.bands.BandType;
import app.listeners2.WineItemViewHolder;
import app.listeners2.WineViewHolder;
import app.snackbar.ClickActionListener;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageUtils;

import soltator.web.app.R;

/**
 * A horizontal band of vintage cards (market bands, similar wines, explore sections, vintage
 * pickers). A card opens the vintage page; its price goes through ClickActionListener (case 4).
 * The band's binder sets the title, position and tracking fields after building it.
 */
public class BandFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity activity;
    public final Analytics.AnalyticsEvent actionEvent;
    public final BandSource source;
    public final FragmentManager fragmentManager;
    // Inferred: every caller passes false and sets the look it wants through the fields below.
    public final boolean compact;
    public final Serializable[] trackingContext;
    public final String trackingId;
    public final boolean showAddLabel;
    public BandType bandType;

    public final ArrayList<Vintage> items = new ArrayList<>();
    public LongSparseArray<PriceAvailabilityResponse.Price> prices;
    // A friend's review per vintage id, shown on its card (friends' favourites).
    public LongSparseArray<ReviewBackend> reviews;
    public Long merchantId;
    // A screen that handles price taps itself; without one the tap is posted as an event.
    public Object priceHandler;
    // Set while a card's action is running; VintageSelectionAdapter ignores taps meanwhile.
    public Object pendingAction;
    public Runnable refreshCallback;

    public String title;
    public String name;
    public String bandName;
    public String bandTypeName;
    public String sourceLabel;
    public int bandPosition;
    public boolean showTitle;
    public boolean showHeader;
    public boolean pinned;
    public boolean embedded;
    public boolean ready;

    public BandFragment(FragmentActivity activity, BandSource source, boolean compact, BandType bandType) {
        // Here the fragment manager is the activity's support one and actionEvent is null, so
        // opening a vintage from such a band tracks nothing.
        this(activity, null, source, compact, activity.getSupportFragmentManager(), null, null, null, false, bandType);
    }

    public BandFragment(FragmentActivity activity, Analytics.AnalyticsEvent actionEvent, BandSource source, FragmentManager fragmentManager, BandType bandType) {
        this(activity, actionEvent, source, false, fragmentManager, null, null, null, false, bandType);
    }

    public BandFragment(FragmentActivity activity, Analytics.AnalyticsEvent actionEvent, BandSource source, boolean compact,
                        FragmentManager fragmentManager, Serializable[] trackingContext, String trackingId, BandType bandType) {
        this(activity, actionEvent, source, compact, fragmentManager, trackingContext, trackingId, null, false, bandType);
    }

    public BandFragment(FragmentActivity activity, Analytics.AnalyticsEvent actionEvent, BandSource source, boolean compact,
                        FragmentManager fragmentManager, Serializable[] trackingContext, String trackingId, List items,
                        boolean showAddLabel, BandType bandType) {
        this.activity = activity;
        this.actionEvent = actionEvent;
        this.source = source;
        this.compact = compact;
        this.fragmentManager = fragmentManager;
        this.trackingContext = trackingContext;
        this.trackingId = trackingId;
        this.showAddLabel = showAddLabel;
        this.bandType = bandType;
        // The given list's elements are copied into this band's own list, so later changes to the
        // caller's list don't reach the band.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * WineType.RED.equals also accepts null, so a missing type gets the bottle placeholder like
     * every type other than red.
     */
    public static int placeholderForWineType(WineType wineType) {
        return WineType.RED.equals(wineType) ? R.drawable.winecard_red_placeholder : R.drawable.bottle_placeholder;
    }

    /**
     * Same result as placeholderForWineType.
     */
    public static int getPlaceholderRes(WineType wineType) {
        return placeholderForWineType(wineType);
    }

    public static Drawable placeholderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bottle_placeholder);
    }

    /**
     * Same drawable as placeholderDrawable.
     */
    public static Drawable getPlaceholderDrawable(Context context) {
        return placeholderDrawable(context);
    }

    /**
     * Red and white get their own icons; any other type, null included, gets the generic one.
     */
    public static int iconForType(WineType wineType) {
        if (WineType.RED.equals(wineType)) {
            return R.drawable.winetype_red;
        }
        if (WineType.WHITE.equals(wineType)) {
            return R.drawable.winetype_white;
        }
        return R.drawable.winetype_other;
    }

    /**
     * Null clears the band. Either way the whole list is redrawn.
     */
    public void setItems(List vintages) {
        items.clear();
        if (vintages != null) {
            items.addAll(vintages);
        }
        notifyDataSetChanged();
    }

    public void setVintages(List<Vintage> vintages) {
        setItems(vintages);
    }

    /**
     * Only the new range is announced. With 5 cards and 3 added, positions 5 to 7 are inserted and
     * the rest don't rebind.
     */
    public void addItems(List vintages) {
        int start = items.size();
        items.addAll(vintages);
        notifyItemRangeInserted(start, vintages.size());
    }

    /**
     * Returns the live list; changes made through it are shown only after refresh or another
     * notify call.
     */
    public List<Vintage> getItems() {
        return items;
    }

    public List<Vintage> getVintages() {
        return items;
    }

    /**
     * Out-of-range positions, negative ones included, give null instead of throwing.
     */
    public Vintage getVintageAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * refreshCallback runs after the redraw is requested and lets the band's owner react, for
     * example by redrawing something outside this band.
     */
    public void refresh() {
        notifyDataSetChanged();
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }

    /**
     * A tap opens the page with the card as the shared view and without expanding the price list.
     */
    public void onVintageClicked(WineItemViewHolder holder, Vintage vintage) {
        openVintage(holder, vintage, false, true);
    }

    public void openVintage(WineItemViewHolder holder, Vintage vintage, boolean expandVcPrices, boolean withTransition) {
        // A vintage without an id can't be opened, so the tap is dropped before anything is
        // tracked.
        if (vintage.getId() == null) {
            return;
        }
        if (actionEvent != null) {
            // The explicit bandTypeName wins. Without it, String.valueOf gives the enum's name, or
            // "null" when bandType is also unset.
            Analytics.getInstance().track(actionEvent, "Band type", bandTypeName != null ? bandTypeName : String.valueOf(bandType),
                    "Action", "Open wine", "Band position", bandPosition);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(vintage.getId());
        builder.fromScreen = source;
        builder.merchantId = merchantId;
        builder.expandVcPrices = expandVcPrices;
        // The tapped card becomes the transition's shared view only when asked; otherwise the page
        // opens without one.
        if (withTransition) {
            builder.sharedView = holder.itemView;
        }
        builder.launch();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so there is a single view type.
        return new WineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineViewHolder holder = (WineViewHolder) viewHolder;
        Vintage vintage = items.get(position);
        Wine wine = vintage.getLocal_wine();
        // The wine's name is preferred, with the vintage's own name as fallback. The winery is set
        // to empty rather than skipped, so a recycled card drops the last winery.
        holder.wineName.setText(wine != null ? wine.getName() : vintage.getName());
        holder.wineryName.setText(wine != null && wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : "");

        int placeholder = placeholderForWineType(wine != null ? wine.getType_id() : null);
        Uri imageUri = VintageUtils.getImageUri(vintage);
        if (imageUri != null) {
            // fit() scales the image to the view's measured size and centerInside keeps all of the
            // bottle visible. The type's placeholder shows until loading ends.
            Picasso.get().load(imageUri).fit().centerInside().placeholder(placeholder).into(holder.bottleImage);
        } else {
            holder.bottleImage.setImageResource(placeholder);
        }

        // All three rating views start hidden on each bind. INVISIBLE keeps their space, so a
        // card's layout stays the same with or without ratings.
        holder.starRating.setVisibility(View.INVISIBLE);
        holder.vintageRating.setVisibility(View.INVISIBLE);
        holder.ratingCount.setVisibility(View.INVISIBLE);
        VintageStatistics statistics = vintage.getLocal_statistics();
        // Only a positive average is shown. For example, 3.86 reads "3.9", or "3,9" in a locale
        // with a decimal comma.
        if (statistics != null && statistics.getRatings_average() != null && statistics.getRatings_average() > 0) {
            holder.starRating.setVisibility(View.VISIBLE);
            holder.vintageRating.setVisibility(View.VISIBLE);
            holder.starRating.setRating(statistics.getRatings_average());
            holder.vintageRating.setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
        }
        if (statistics != null && statistics.getRatings_count() != null && statistics.getRatings_count() > 0) {
            holder.ratingCount.setVisibility(View.VISIBLE);
            // The count picks the plural form and is also passed as text, so 1 rating and 12
            // ratings use different strings.
            holder.ratingCount.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural,
                    statistics.getRatings_count(), Integer.toString(statistics.getRatings_count())));
        }

        // The buy button shows only with a market price. Its click listener is set only then, and
        // a recycled card keeps the old one while the button stays invisible.
        holder.buyButton.setVisibility(View.INVISIBLE);
        if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null) {
            holder.buyButton.setPrice(vintage.getPriceAvailability());
            holder.buyButton.setVisibility(View.VISIBLE);
            holder.buyButton.setOnClickListener(new ClickActionListener(4, this, holder));
        }
        bindReview(holder, vintage);
        // The lambda captures this bind's holder and vintage, so rebinding a recycled card
        // replaces the target.
        holder.itemView.setOnClickListener(v -> onVintageClicked(holder, vintage));
    }

    public void bindReview(WineViewHolder holder, Vintage vintage) {
        // The review is looked up by vintage id only when a review map is set and the vintage has
        // an id; otherwise there is none.
        ReviewBackend review = reviews != null && vintage.getId() != null ? reviews.get(vintage.getId()) : null;
        // A layout without a review group skips reviews altogether.
        if (holder.reviewGroup == null) {
            return;
        }
        // The group is hidden when this vintage has no review, so a recycled card doesn't keep an
        // earlier reviewer's note.
        holder.reviewGroup.setVisibility(review != null ? View.VISIBLE : View.GONE);
        if (review == null) {
            return;
        }
        // Each review view is optional in the layout and filled only when present. A review with
        // no user or no rating leaves that view's earlier text.
        if (holder.reviewer != null && review.user != null) {
            holder.reviewer.setText(review.user.getAlias());
        }
        if (holder.reviewNote != null) {
            holder.reviewNote.setText(review.getNote());
        }
        if (holder.reviewRating != null && review.getRating() != null) {
            holder.reviewRating.setText(String.format(Locale.getDefault(), "%.1f", review.getRating()));
        }
    }
}
