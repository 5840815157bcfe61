/*
 * Gathers the views of a detail screen under one coordinator-layout root. These include four
 * nested bindings: two bottom-sheet footers, the rating buttons row and a header view-group
 * binding. The constructor stores each argument in its field, and getRoot returns the root with no
 * kind switch. soldOutView is the only non-final field and the constructor does not set it.
 */
package app.binding2;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.soltator.views.BottleCapView;
import com.soltator.views.CurvedOffersBand;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding;
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding;

public final class WineDetailBinding implements ViewBinding {
    public final TextureView textureView;
    public final ImageView backgroundImage;
    public final FancyPriceView altPriceView;
    public final AppBarLayout appBar;
    public final Group badgeGroup;
    public final ImageView badgeImage;
    public final ImageView closeImage;
    /**
     * A second coordinator layout, separate from root; getRoot never returns this one.
     */
    public final CoordinatorLayout contentLayout;
    public final TextView countView;
    public final ContentLoadingProgressBar progressBar;
    /**
     * Nested binding whose root and children are reached through it, not through fields of this
     * class; textFooter below is a separate binding passed in on its own.
     */
    public final AlternativeWineCtaFooterBottomSheetBinding ctaFooter;
    public final CurvedOffersBand offersBand;
    public final FrameLayout frame;
    public final ImageView image;
    public final Group emptyGroup;
    public final FloatingActionButton fab;
    public final Group group;
    public final Group loadingGroup;
    public final Group detailGroup;
    public final Chip chip;
    /**
     * Nested binding; calling getRoot on it casts its root according to its own kind, so a root of
     * the wrong type throws there.
     */
    public final RatingButtonsBinding ratingButtons;
    public final Group buttonGroup;
    public final View divider;
    public final Group offersGroup;
    public final ImageView flagImage;
    public final BottleCapView bottleCap;
    public final TextView titleView;
    public final ImageView shareImage;
    public final Toolbar toolbar;
    public final TextView nameView;
    public final ImageView logoImage;
    public final ImageView avatarImage;
    public final TextView priceLabel;
    public final TextView vintageView;
    public final View spacer;
    public final AlternativeWineTextFooterBottomSheetBinding textFooter;
    public final TextView regionView;
    public final FancyPriceView priceView;
    public final SpannableTextView descriptionView;
    public final RecyclerView recyclerView;
    public final SpannableTextView noteView;
    public final TextView subtitleView;
    public final IndicatorRatingBar ratingBar;
    public final ImageView arrowImage;
    public final TextView ratingText;
    public final Group footerGroup;
    /**
     * Nested binding whose getRoot casts by its own kind: 0 expects a ConstraintLayout, 1 a
     * WrapContentFrameLayout, anything else a MaterialCardView.
     */
    public final ViewGroupBinding headerBinding;
    public final ImageView starImage;
    public final CoordinatorLayout root;
    public final ImageView thumbImage;
    public final ImageView heartImage;
    /** The sold-out strip, set by the screen that shows it. */
    public SoldOutViewBinding soldOutView;

    /**
     * Arguments are positional, and many share a type: twelve ImageViews, eight Groups and eight
     * TextViews. A swap among them compiles silently and wires the wrong widget to a field. The
     * order follows this parameter list, not the field declarations. No argument is null-checked,
     * and soldOutView stays null until a caller assigns it.
     */
    public WineDetailBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, TextView textView, FancyPriceView fancyPriceView, BottleCapView bottleCapView, ContentLoadingProgressBar contentLoadingProgressBar, CoordinatorLayout coordinatorLayout2, AlternativeWineCtaFooterBottomSheetBinding alternativeWineCtaFooterBottomSheetBinding, CurvedOffersBand curvedOffersBand, Group group, ImageView imageView, SpannableTextView spannableTextView, ImageView imageView2, RatingButtonsBinding ratingButtonsBinding, Group group2, View view, TextView textView2, TextView textView3, ImageView imageView3, FrameLayout frameLayout, FloatingActionButton floatingActionButton, Group group3, TextView textView4, Chip chip, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView5, Group group4, TextureView textureView, ImageView imageView7, FancyPriceView fancyPriceView2, Group group5, Group group6, ImageView imageView8, SpannableTextView spannableTextView2, TextView textView6, ImageView imageView9, TextView textView7, TextView textView8, Group group7, ViewGroupBinding viewGroupBinding, IndicatorRatingBar indicatorRatingBar, AlternativeWineTextFooterBottomSheetBinding alternativeWineTextFooterBottomSheetBinding, Toolbar toolbar, View view2, ImageView imageView10, ImageView imageView11, Group group8, ImageView imageView12, RecyclerView recyclerView) {
        this.root = coordinatorLayout;
        this.appBar = appBarLayout;
        this.titleView = textView;
        this.priceView = fancyPriceView;
        this.bottleCap = bottleCapView;
        this.progressBar = contentLoadingProgressBar;
        this.contentLayout = coordinatorLayout2;
        this.ctaFooter = alternativeWineCtaFooterBottomSheetBinding;
        this.offersBand = curvedOffersBand;
        this.group = group;
        this.image = imageView;
        this.descriptionView = spannableTextView;
        this.badgeImage = imageView2;
        this.ratingButtons = ratingButtonsBinding;
        this.buttonGroup = group2;
        this.divider = view;
        this.subtitleView = textView2;
        this.countView = textView3;
        this.thumbImage = imageView3;
        this.frame = frameLayout;
        this.fab = floatingActionButton;
        this.offersGroup = group3;
        this.ratingText = textView4;
        this.chip = chip;
        this.flagImage = imageView4;
        this.starImage = imageView5;
        this.shareImage = imageView6;
        this.nameView = textView5;
        this.detailGroup = group4;
        this.textureView = textureView;
        this.backgroundImage = imageView7;
        this.altPriceView = fancyPriceView2;
        this.emptyGroup = group5;
        this.loadingGroup = group6;
        this.closeImage = imageView8;
        this.noteView = spannableTextView2;
        this.priceLabel = textView6;
        this.heartImage = imageView9;
        this.vintageView = textView7;
        this.regionView = textView8;
        this.footerGroup = group7;
        this.headerBinding = viewGroupBinding;
        this.ratingBar = indicatorRatingBar;
        this.textFooter = alternativeWineTextFooterBottomSheetBinding;
        this.toolbar = toolbar;
        this.spacer = view2;
        this.logoImage = imageView10;
        this.avatarImage = imageView11;
        this.badgeGroup = group8;
        this.arrowImage = imageView12;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the outer root, the first constructor argument, never contentLayout.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
