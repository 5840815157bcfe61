/*
 * Lists taste profile entries of type region, grape or style as rows, optionally followed by one
 * footer row that invites the user to explore more. The items list holds
 * TasteProfileFilter.Builder records. getItemCount adds one position after them when profileType
 * is set, and getItemViewType reports that position as the empty-state layout id, which
 * onCreateViewHolder uses to pick the holder. Item rows get a click target chosen from objectType
 * and from whether userId is the signed-in user, and onBindViewHolder fills each row's name,
 * rating block, type and country. TasteProfileDiffCallback compares lists by id and by name plus
 * count, and moveBubblesTo animates one view onto another's screen position.
 */
package app.adapters;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import app.promo.PromoRangeHelper;
import app.ui2.CountryCacheWriter;
import app.util.EnumHelpers;
import app.auth.AuthManager;
import app.filters.TasteProfileFilter;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

public final class TasteProfileAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of TasteProfileFilter.Builder entries; getItem casts each element back, so only
     * that type may be stored here.
     */
    public final ArrayList items = new ArrayList();
    public FragmentActivity activity;
    /**
     * In onCreateViewHolder, decides the not-rated text and the screen an item row opens; when it
     * is null, rows get no click listener.
     */
    public ObjectTypeId objectType;
    /**
     * Chooses the footer's texts and drawables; when it is null, getItemCount adds no footer.
     */
    public ObjectTypeId profileType;
    /**
     * Selects the ratings or the preferences variant of the footer headline drawable.
     */
    public boolean ratingsMode;
    /**
     * When true, items whose source is neither RATINGS nor NOT_APPLICABLE show the non-rating
     * source label instead of rating details.
     */
    public boolean showNonRatings;
    /**
     * Checked against the signed-in user to decide which detail screen, if any, an item row opens.
     */
    public long userId;

    /**
     * Footer holder; it reads its views once, so binding only sets texts, drawables and a click
     * listener.
     */
    public static final class EmptyStateViewHolder extends BaseViewHolder {
        public final TextView headline;
        public final TextView message;
        public final TextView showAll;

        public EmptyStateViewHolder(View view) {
            super(view);
            this.showAll = (TextView) view.findViewById(R.id.show_all);
            this.headline = (TextView) view.findViewById(R.id.empty_headline);
            this.message = (TextView) view.findViewById(R.id.empty_message);
            TextView discoverSomethingNew = (TextView) view.findViewById(R.id.discover_something_new);
        }
    }

    /**
     * Holder for one entry; binding hides the optional rating views and then shows the ones that
     * apply.
     */
    public static final class ItemViewHolder extends BaseViewHolder {
        public final TextView avgRating;
        public final TextView country;
        public final TextView name;
        public final TextView nonRatingSource;
        public final TextView notYetRated;
        public final TextView ratings;
        public final TextView typeOf;

        public ItemViewHolder(View view) {
            super(view);
            this.avgRating = (TextView) view.findViewById(R.id.avg_rating);
            this.name = (TextView) view.findViewById(R.id.name);
            this.ratings = (TextView) view.findViewById(R.id.ratings);
            this.notYetRated = (TextView) view.findViewById(R.id.not_yet_rated);
            this.country = (TextView) view.findViewById(R.id.country);
            this.typeOf = (TextView) view.findViewById(R.id.type_of);
            this.nonRatingSource = (TextView) view.findViewById(R.id.non_rating_source);
        }
    }

    /**
     * Common supertype of both holders, so onBindViewHolder can cast any holder this adapter
     * creates before testing which kind it is.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static final class TasteProfileDiffCallback extends DiffUtil.Callback {
        public final List<TasteProfileFilter.Builder> newItems;
        public final List<TasteProfileFilter.Builder> oldItems;

        /**
         * The first argument is the new list and the second the old one, so callers must pass them
         * in that order.
         */
        public TasteProfileDiffCallback(List<TasteProfileFilter.Builder> list, List<TasteProfileFilter.Builder> list2) {
            this.newItems = list;
            this.oldItems = list2;
        }

        // Same content when name and rating count match
        @Override
        public final boolean areContentsTheSame(int i, int i2) {
            // The old item's name must be non-null, because equals is called on it.
            return this.oldItems.get(i).name.equals(this.newItems.get(i2).name) && this.oldItems.get(i).count == this.newItems.get(i2).count;
        }

        // Same item when the ids match
        @Override
        public final boolean areItemsTheSame(int i, int i2) {
            return this.oldItems.get(i).id == this.newItems.get(i2).id;
        }

        @Override
        public final Object getChangePayload(int i, int i2) {
            // Returning null means a changed row gets a full rebind rather than a partial update.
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

    public TasteProfileAdapter(boolean z) {
        // Only the mode is set here; items starts empty, and activity, objectType and profileType
        // stay null until assigned.
        this.ratingsMode = z;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final synchronized int getItemCount() {
        int size;
        size = this.items.size();
        // Example: three items with profileType set give 4, the fourth being the footer. An empty
        // list gives 0 even with profileType set, so the footer never appears on its own.
        if (this.items.size() > 0 && this.profileType != null) {
            size++;
        }
        return size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final synchronized long getItemId(int i) {
        // The footer position has no item, so getItem returns null there and the id falls back to
        // Long.MAX_VALUE.
        TasteProfileFilter.Builder item = getItem(i);
        if (item != null) {
            return item.id;
        }
        return Long.MAX_VALUE;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final synchronized int getItemViewType(int i) {
        // The view type is a layout resource id, and onCreateViewHolder compares it with
        // item_style. Position items.size() exists only when getItemCount added the footer.
        if (i == this.items.size()) {
            return R.layout.fragment_taste_profile_empty_state;
        }
        return R.layout.item_style;
    }

    public final synchronized TasteProfileFilter.Builder getItem(int i) {
        // -1 is RecyclerView.NO_POSITION; it and any index past the list yield null instead of
        // throwing.
        if (i < this.items.size() && i != -1) {
            return (TasteProfileFilter.Builder) this.items.get(i);
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        if (baseViewHolder instanceof ItemViewHolder) {
            // The item is non-null here, because item holders only occupy positions below
            // items.size(). Every optional view is hidden first because holders are recycled and
            // may still show a previous item's state.
            TasteProfileFilter.Builder item = getItem(i);
            ((ItemViewHolder) baseViewHolder).name.setText(item.name);
            ((ItemViewHolder) baseViewHolder).ratings.setVisibility(View.GONE);
            ((ItemViewHolder) baseViewHolder).avgRating.setVisibility(View.GONE);
            ((ItemViewHolder) baseViewHolder).notYetRated.setVisibility(View.GONE);
            ((ItemViewHolder) baseViewHolder).nonRatingSource.setVisibility(View.GONE);
            // Rating details appear when showNonRatings is off, or when the source is RATINGS or
            // NOT_APPLICABLE; any other source with showNonRatings on shows only the non-rating
            // source label.
            if (!this.showNonRatings || Source.RATINGS.equals(item.source) || Source.NOT_APPLICABLE.equals(item.source)) {
                // Example: a count of 3 ORs flag 8 into the count view's paint flags, shows the
                // count through the x_ratings plural with 3, and shows the average. A count of 0
                // shows only the not-yet-rated text.
                if (item.count > 0) {
                    ((ItemViewHolder) baseViewHolder).ratings.setPaintFlags(8 | ((ItemViewHolder) baseViewHolder).ratings.getPaintFlags());
                    ((ItemViewHolder) baseViewHolder).ratings.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) baseViewHolder).avgRating.setVisibility(View.VISIBLE);
                    // ReviewViewHelper sets both the average text and its icon from item.rating.
                    ReviewViewHelper.setRatingTextAndIcon(((ItemViewHolder) baseViewHolder).avgRating, item.rating);
                    ((ItemViewHolder) baseViewHolder).ratings.setText(((ItemViewHolder) baseViewHolder).ratings.getContext().getResources().getQuantityString(R.plurals.x_ratings, item.count, Integer.valueOf(item.count)));
                } else {
                    ((ItemViewHolder) baseViewHolder).notYetRated.setVisibility(View.VISIBLE);
                }
            } else {
                ((ItemViewHolder) baseViewHolder).nonRatingSource.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) baseViewHolder).typeOf.setText(item.type.name());
            // A null country clears both text and flag, so a recycled row does not keep another
            // item's country.
            if (item.country != null) {
                ((ItemViewHolder) baseViewHolder).country.setText(CountryCacheWriter.getCountryName(item.country));
                ((ItemViewHolder) baseViewHolder).country.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, item.country), null, null, null);
                return;
            }
            ((ItemViewHolder) baseViewHolder).country.setText(null);
            ((ItemViewHolder) baseViewHolder).country.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            return;
        }
        if (baseViewHolder instanceof EmptyStateViewHolder) {
            // profileType is non-null here, because the footer position exists only when it is
            // set.
            switch (this.profileType) {
                case REGION:
                    Pair<Long, Long> regionRange = PromoRangeHelper.getRegionRange(CoreApplication.getCurrentUserId());
                    // The message shows second minus first of the current user's pair from
                    // PromoRangeHelper; for example, first 12 and second 40 show 28.
                    long longValue = ((Long) regionRange.second).longValue() - ((Long) regionRange.first).longValue();
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setText(R.string.show_all_regions);
                    TextView textView = ((EmptyStateViewHolder) baseViewHolder).headline;
                    boolean z = this.ratingsMode;
                    // ratingsMode chooses the top drawable; the headline text is the same in both
                    // modes.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, z ? R.drawable.regions_ratings : R.drawable.regions_preferences, 0, 0);
                    ((EmptyStateViewHolder) baseViewHolder).headline.setText(R.string.regions_you_have_yet_to_try);
                    ((EmptyStateViewHolder) baseViewHolder).message.setText(this.activity.getString(R.string.you_have_x_more_regions_to_explore, Long.valueOf(longValue)));
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setOnClickListener(new RegionShowAllListener(this));
                    return;
                case GRAPE:
                    Pair<Long, Long> grapeRange = PromoRangeHelper.getGrapeRange(CoreApplication.getCurrentUserId());
                    // Same steps as the region case, using the grape range, strings and drawables.
                    long longValue2 = ((Long) grapeRange.second).longValue() - ((Long) grapeRange.first).longValue();
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setText(R.string.show_all_grapes);
                    TextView textView2 = ((EmptyStateViewHolder) baseViewHolder).headline;
                    boolean z2 = this.ratingsMode;
                    textView2.setCompoundDrawablesWithIntrinsicBounds(0, z2 ? R.drawable.grapes_ratings : R.drawable.grapes_preferences, 0, 0);
                    ((EmptyStateViewHolder) baseViewHolder).headline.setText(R.string.grapes_you_have_yet_to_try);
                    ((EmptyStateViewHolder) baseViewHolder).message.setText(this.activity.getString(R.string.you_have_x_more_grapes_to_explore, Long.valueOf(longValue2)));
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setOnClickListener(new GrapeShowAllListener(this));
                    return;
                case STYLE:
                    Pair<Long, Long> styleRange = PromoRangeHelper.getStyleRange(CoreApplication.getCurrentUserId());
                    // Same steps again, using the style range, strings and drawables.
                    long longValue3 = ((Long) styleRange.second).longValue() - ((Long) styleRange.first).longValue();
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setText(R.string.show_all_styles);
                    TextView textView3 = ((EmptyStateViewHolder) baseViewHolder).headline;
                    boolean z3 = this.ratingsMode;
                    textView3.setCompoundDrawablesWithIntrinsicBounds(0, z3 ? R.drawable.styles_ratings : R.drawable.styles_preferences, 0, 0);
                    ((EmptyStateViewHolder) baseViewHolder).headline.setText(R.string.styles_you_have_yet_to_try);
                    ((EmptyStateViewHolder) baseViewHolder).message.setText(this.activity.getString(R.string.you_have_x_more_styles_to_explore, Long.valueOf(longValue3)));
                    ((EmptyStateViewHolder) baseViewHolder).showAll.setOnClickListener(new StyleShowAllListener(this));
                    return;
                default:
                    // Other profile types leave the footer as inflated.
                    return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == R.layout.item_style) {
            ItemViewHolder itemViewHolder = new ItemViewHolder(EnumHelpers.inflateView(viewGroup, R.layout.item_style, viewGroup, false));
            // With no objectType, rows get no click listener at all.
            if (this.objectType != null) {
                Intent intent = null;
                // For the signed-in user, every type opens its own detail screen.
                if (AuthManager.isCurrentUser(this.userId)) {
                    switch (this.objectType) {
                        case REGION:
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_region);
                            // Only regions make the country view visible; grape and style rows
                            // leave it as the layout sets it.
                            itemViewHolder.country.setVisibility(View.VISIBLE);
                            intent = new Intent(this.activity, RegionDetailActivity.class);
                            break;
                        case GRAPE:
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_grape);
                            intent = new Intent(this.activity, GrapeDetailActivity.class);
                            break;
                        // The default branch covers STYLE and any other type.
                        default:
                            itemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_style);
                            intent = new Intent(this.activity, StyleDetailActivity.class);
                            break;
                    }
                } else if (ObjectTypeId.STYLE.equals(this.objectType)) {
                    intent = new Intent();
                    intent.setClassName(this.activity, "com.soltator.activities.AllUserWineStyleVintagesActivity");
                    intent.putExtra("userId", this.userId);
                }
                // Other users' region and grape rows get no intent, so they stay without a
                // listener.
                if (intent != null) {
                    itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, itemViewHolder, intent));
                }
            }
            return itemViewHolder;
        }
        // Any other view type, which getItemViewType only returns for the footer position, gets
        // the empty-state holder.
        EmptyStateViewHolder emptyStateViewHolder = new EmptyStateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_taste_profile_empty_state, viewGroup, false));
        emptyStateViewHolder.itemView.setOnClickListener(null);
        return emptyStateViewHolder;
    }

    public TasteProfileAdapter(long j, FragmentActivity fragmentActivity, List<TasteProfileFilter.Builder> list) {
        // The list's entries are copied into items; ratingsMode stays false and both type fields
        // stay null, so by default there is no footer and there are no click targets.
        this.activity = fragmentActivity;
        this.items.addAll(list);
        this.userId = j;
    }

    /** A taste row whose stardust bubbles move over to the chip the user picked. */
    public static final class TasteViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view holding the bubbles that moveBubblesTo slides.
         */
        public final View stardustView;
        public final View likeChip;
        // The row's chip list; its adapter tells which of the two chips the bubbles move to.
        public RecyclerView recyclerView;
        /**
         * primaryTarget and secondaryTarget are not set by the constructor and must be assigned by
         * the caller.
         */
        public View primaryTarget;
        public View secondaryTarget;

        public TasteViewHolder(View itemView, View stardustView, View likeChip) {
            super(itemView);
            this.stardustView = stardustView;
            this.likeChip = likeChip;
        }
    }

    // The chip adapter that sends the bubbles to a row's primary target.
    public RecyclerView.Adapter primaryAdapter;

    /** Slides the bubbles view until it is centred over the target view. */
    public final void moveBubblesTo(View bubbles, View target) {
        // Either view being null makes this a no-op.
        if (bubbles == null || target == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        bubbles.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        // Example: bubbles at x 100 with width 40 and a target at x 300 with width 80 give dx =
        // 200 + 20 = 220, which puts both centres at 340.
        float dx = to[0] - from[0] + (target.getWidth() - bubbles.getWidth()) / 2f;
        float dy = to[1] - from[1] + (target.getHeight() - bubbles.getHeight()) / 2f;
        // The translation is relative to the current one, so each call moves on from wherever the
        // view already is, over 300 ms.
        bubbles.animate().translationXBy(dx).translationYBy(dy).setDuration(300L).start();
    }
}
