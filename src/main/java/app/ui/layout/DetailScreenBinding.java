/*
 * Holds the views of one of two detail layouts behind one set of general fields. Layout 1 has a
 * ViewFlipper root; its constructor also copies each view into the extra winery-named fields, so
 * the same instance can be reached under two names. Layout 0 has a CoordinatorLayout root and
 * leaves those extra fields null. Both constructors set flipper and offlineScreen from rootView
 * and offlineContent. Many fields hold a different type per layout, so callers must cast by
 * layoutId, and getRoot does the same for the root.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.FancyPriceView;
import com.soltator.views.databinding.OfflineScreenBinding;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import com.soltator.views.databinding.ShipToWhiteBinding;

public final class DetailScreenBinding implements ViewBinding {
    // Tells which of the two layouts this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View headerView;
    public final View dividerView;
    public final TextView actionView;
    public final ImageView imageView;
    /**
     * A plain View in layout 1 and a FancyPriceView in layout 0.
     */
    public final View priceView;
    public final View contentGroup;
    public final View deliveryInstructionsGroup;
    /**
     * Nested binding: OfflineScreenBinding in layout 1 and ProgressBarFullscreenBinding in layout
     * 0.
     */
    public final ViewBinding offlineContent;
    /**
     * A ViewPager in layout 1 and a RecyclerView in layout 0, so only ViewGroup fits both.
     */
    public final ViewGroup offlineRecycler;
    public final View secondaryList;
    public final ViewGroup tertiaryList;
    /**
     * Typed Object because layout 1 passes a TextView and layout 0 the nested FancyPriceBinding.
     */
    public final Object deliveryInstructionsContainer;
    /**
     * Layout 1's ViewFlipper and layout 0's CardView are both FrameLayout subclasses, so this
     * field can be typed that narrowly.
     */
    public final FrameLayout instructionsOuter;
    /**
     * A TextView in layout 1 and a nested ShipToWhiteBinding in layout 0.
     */
    public final Object shippingContent;
    /**
     * toolbar is a TextView in layout 1 and a Toolbar in layout 0; scrollView is a TextView or a
     * NestedScrollView in the same way.
     */
    public final View toolbar;
    public final View scrollView;
    /** The root as WineryStateObserver names it: the ViewFlipper of layout 1. */
    public final ViewGroup flipper;
    /** offlineContent under the name WineryStateObserver uses. */
    public final ViewBinding offlineScreen;

    // Layout 1's views under the names the winery screen reads them by; null in layout 0
    public ViewFlipper viewFlipper;
    /**
     * These fields are not final, so the layout 0 constructor can leave them at null; each aliases
     * a general field, e.g. avgRating is titleView and pager is offlineRecycler.
     */
    public TextView avgRating;
    public TextView btnLocationOnMap;
    public TextView btnOtherWines;
    public TextView btnRedWines;
    public TextView btnWhiteWines;
    public ImageView countryIconImageview;
    public ViewPager pager;
    public TextView regionCountryTxt;
    public TextView totalRating;
    public TextView wineryNameTextView;
    public TextView wineryWineCount;
    public TextView wineryWineMaker;

    /**
     * Layout 1: it stores the general fields first, then copies the same objects into the winery
     * names, so a change made through either name affects one view.
     */
    public DetailScreenBinding(ViewFlipper rootView, TextView titleView, TextView subtitleView, TextView headerView, TextView dividerView, TextView actionView, ImageView imageView, View priceView,
            LinearLayout contentGroup, LinearLayout deliveryInstructionsGroup, OfflineScreenBinding offlineContent, ViewPager offlineRecycler, TextView secondaryList, FrameLayout tertiaryList, TextView deliveryInstructionsContainer,
            ViewFlipper instructionsOuter, TextView shippingContent, TextView toolbar, TextView scrollView) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.actionView = actionView;
        this.imageView = imageView;
        this.priceView = priceView;
        this.contentGroup = contentGroup;
        this.deliveryInstructionsGroup = deliveryInstructionsGroup;
        this.offlineContent = offlineContent;
        this.offlineRecycler = offlineRecycler;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.deliveryInstructionsContainer = deliveryInstructionsContainer;
        this.instructionsOuter = instructionsOuter;
        this.shippingContent = shippingContent;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        // Set in both constructors, so flipper and offlineScreen are filled for either layout.
        this.flipper = rootView;
        this.offlineScreen = offlineContent;
        // viewFlipper takes the ViewFlipper passed as instructionsOuter, not the root that flipper
        // holds.
        this.viewFlipper = instructionsOuter;
        this.avgRating = titleView;
        this.btnLocationOnMap = subtitleView;
        this.btnOtherWines = headerView;
        this.btnRedWines = dividerView;
        this.btnWhiteWines = actionView;
        this.countryIconImageview = imageView;
        this.pager = offlineRecycler;
        this.regionCountryTxt = secondaryList;
        this.totalRating = deliveryInstructionsContainer;
        this.wineryNameTextView = shippingContent;
        this.wineryWineCount = toolbar;
        this.wineryWineMaker = scrollView;
    }

    @Override
    public final View getRoot() {
        // Layout 0 is read as a CoordinatorLayout root; any other id is cast to ViewFlipper.
        switch (layoutId) {
            case 0:
                return (CoordinatorLayout) rootView;
            default:
                return (ViewFlipper) rootView;
        }
    }

    /**
     * Layout 0: the winery-named fields are not set here, so code reading avgRating and the like
     * must allow for null.
     */
    public DetailScreenBinding(CoordinatorLayout rootView, AppBarLayout headerView, Barrier dividerView, Button actionView, FancyPriceView priceView, Group contentGroup, ImageView imageView,
            TextView titleView, ProgressBarFullscreenBinding offlineContent, RecyclerView offlineRecycler, TextView subtitleView, FancyPriceBinding deliveryInstructionsContainer, Group deliveryInstructionsGroup, CardView instructionsOuter,
            RecyclerView secondaryList, RecyclerView tertiaryList, ShipToWhiteBinding shippingContent, Toolbar toolbar, NestedScrollView scrollView) {
        this.layoutId = 0;
        this.rootView = rootView;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.actionView = actionView;
        this.priceView = priceView;
        this.contentGroup = contentGroup;
        this.imageView = imageView;
        this.titleView = titleView;
        this.offlineContent = offlineContent;
        this.offlineRecycler = offlineRecycler;
        this.subtitleView = subtitleView;
        this.deliveryInstructionsContainer = deliveryInstructionsContainer;
        this.deliveryInstructionsGroup = deliveryInstructionsGroup;
        this.instructionsOuter = instructionsOuter;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.shippingContent = shippingContent;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        // Here flipper holds the CoordinatorLayout, so code that treats it as a ViewFlipper must
        // check layoutId first.
        this.flipper = rootView;
        this.offlineScreen = offlineContent;
    }
}
