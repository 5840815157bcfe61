/*
 * Shows a user's taste profile as a pager of sub-tabs (achievements, tried, like, dislike) under
 * three sections (styles, regions, grapes), chosen with chips. onCreate inflates the layout,
 * checks every required view, builds the binding, reads the intent extras, loads the profile
 * picture while the enter transition waits, and fills three tab adapters, of which the style one
 * is shown first. A page-change callback recolours the header, radio buttons and app bar through
 * selectTab, extends or shrinks the add button, and sends analytics that combine the checked
 * chip's section with the current page's title. The binding, chips, adapters, colour animator and
 * timer are shared fields set in onCreate, so every other method assumes onCreate finished without
 * throwing. setPagerAdapter and refreshVisibility both lock the activity, so an adapter swap and a
 * visibility refresh never interleave.
 */
package com.soltator.marketsection.activities;

import androidx.viewbinding.ViewBindings;
import app.util.NetworkUtils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.GrapePreferenceAdapter;
import app.adapters.RegionPreferenceAdapter;
import app.adapters.StylePreferenceAdapter;
import app.adapters.ProfileTabsAdapter;
import app.adapters.ProfileTabsAdapter.Tab;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import app.checkout.ActionClickListener;


import listeners.OffsetChangedListener;

import databinding.UserPreferenceBinding;

import taste.LikeClickListener;

import ui.ChipCheckedListener;
import app.ui2.UiActionRunnable;
import app.ui2.ViewModelHelper;

import app.deeplink.PreferenceClickListener;
import app.deeplink.PreferenceAchievementsClickListener;
import app.deeplink.PreferenceTriedClickListener;
import app.deeplink.MultiTaskRunnable;

import app.ixdatix.UserDataViewModel;

import java.io.Serializable;
import java.util.Timer;

import app.analytics.Analytics;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.checkout.MarketFragmentHelper;

import app.auth.AuthManager;

import app.filters.TasteProfileFilter;
import androidx.core.content.ContextCompat;

/**
 * This class is in charge of displaying all markers that the user has done on wines.
 * The user might have Tried, Liked or Disliked a wine.
 */
public class UserPreferenceActivity extends BaseActivity {
   /**
    * Static, so one value governs every instance. When false, onCreate runs the same setup it runs
    * when there is no network: the pager at full alpha, loading views hidden, chips enabled and a
    * first section picked.
    */
   public static boolean enabled = true;

    public UserPreferenceActivity() {
        new TasteProfileFilter();
        new TasteProfileFilter();
        new TasteProfileFilter();
    }

    /**
     * Static helper that takes the activity as a parameter. It moves the inactivity spinner onto
     * the chosen button, tints it with the set's bold colour and fades the app bar to the set's
     * bright colour over 250 ms. It then marks the chosen button checked and untinted and every
     * other RadioButton unchecked and tinted light_70. The header and sub-header are recoloured
     * only inside the branch for an unselected button, so they change only if the group holds at
     * least one other RadioButton.
     */
    public static void selectTab(UserPreferenceActivity userPreferenceActivity, RadioButton radioButton, ColorSet bright) {
        userPreferenceActivity.binding.inactiveSpinner.moveTo(radioButton);

        userPreferenceActivity.binding.inactiveSpinner.setForegroundTintList(ContextCompat.getColorStateList(userPreferenceActivity, bright.bold));

        // Starts from the app bar's on-screen colour when its background is a ColorDrawable, which
        // holds once an earlier animation has called setBackgroundColor. Otherwise it starts from
        // glass_backdrop.
        final int fromColor = userPreferenceActivity.binding.appBar.getBackground() instanceof ColorDrawable ? ((ColorDrawable) userPreferenceActivity.binding.appBar.getBackground()).getColor() :
                ContextCompat.getColor(userPreferenceActivity.getBaseContext(), R.color.glass_backdrop);

        // end() jumps an unfinished animation to its old target. fromColor was read before that
        // jump, so the new fade still starts from the colour shown at the moment of the switch.
        if (userPreferenceActivity.colorAnimator != null) {
            userPreferenceActivity.colorAnimator.end();
        }
        // ArgbEvaluator blends alpha, red, green and blue separately, so the colours in between
        // stay smooth rather than jumping between hues.
        userPreferenceActivity.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                fromColor,
                ContextCompat.getColor(userPreferenceActivity.getBaseContext(), bright.bright));

        // Each frame writes the blended Integer colour to the app bar. setBackgroundColor leaves a
        // ColorDrawable behind, which the next call reads as its fromColor.
        userPreferenceActivity.colorAnimator.addUpdateListener(animation -> userPreferenceActivity.binding.appBar.setBackgroundColor((Integer) animation.getAnimatedValue()));
        userPreferenceActivity.colorAnimator.setDuration(250);
        userPreferenceActivity.colorAnimator.start();

        // Only RadioButton children are touched; any other view in the ConstraintLayout, such as
        // the spinner, is skipped.
        for (int i = 0; i < userPreferenceActivity.binding.radioGroup.getChildCount(); i++) {
            View childAt = userPreferenceActivity.binding.radioGroup.getChildAt(i);
            if (childAt instanceof RadioButton) {
                if (childAt != radioButton) {
                    ((RadioButton) childAt).setChecked(false);
                    childAt.setForegroundTintList(ContextCompat.getColorStateList(userPreferenceActivity, bright.light_70));
                    userPreferenceActivity.binding.header.setTextColor(ContextCompat.getColorStateList(userPreferenceActivity, bright.bold));
                    userPreferenceActivity.binding.header.setForegroundTintList(ContextCompat.getColorStateList(userPreferenceActivity, bright.bold));
                    userPreferenceActivity.binding.subHeader.setTextColor(ContextCompat.getColorStateList(userPreferenceActivity, bright.bold));
                    continue;
                }
                // A null tint list removes the faded tint, so the selected button is drawn in its
                // own colours.
                childAt.setForegroundTintList(null);
                ((RadioButton) childAt).setChecked(true);
            }
        }
    }

    /**
     * Turns a chip id into the section label used in analytics. Any other id gives "", and that
     * includes View.NO_ID, which getCheckedChipId returns when no chip is checked.
     */
    public static String getSectionTitle(int i) {
        if (R.id.styles == i) {
            return "Styles";
        }
        if (R.id.grapes == i) {
            return "Grapes";
        }
        if (R.id.regions == i) {
            return "Regions";
        }
        return "";
    }

    public static void trackTabSwitch(int i) {
        // For R.id.grapes the event carries {"Action", "Switch tab", "Tapped tab", "Grapes"}.
        Serializable[] objArr = {"Action", "Switch tab", "Tapped tab", getSectionTitle(i)};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, objArr);
    }

    /**
     * Looked up with findViewById rather than taken from the binding. Its checked chip id supplies
     * the section name for every subtab analytics event.
     */
    public ChipGroup chipGroup;
    /**
     * Cancelled both on the first user interaction while the spinner shows and in onDestroy. A
     * cancelled java.util.Timer cannot schedule tasks again.
     */
    public final Timer timer = new Timer();
    /**
     * Keeps the last app bar colour animation, so that selectTab can end it before it starts the
     * next one.
     */
    public ValueAnimator colorAnimator;
    /**
     * Read from the "fragment_type" extra. It decides which pager page opens first and stays null
     * when the extra is absent.
     */
    public Tab fragmentType;
    public Chip grapesChip;
    /**
     * Read from the "object_type" extra. In the offline or disabled branch of onCreate, GRAPE and
     * REGION click their chips; any other value posts a runnable instead.
     */
    public ObjectTypeId objectType;

    public Chip regionsChip;
    public Chip stylesChip;
    /**
     * loadTabs is called on each of the three adapters in onCreate. The style adapter is the one
     * shown at start, and refreshVisibility reloads only that one.
     */
    public StylePreferenceAdapter defaultTabAdapter;
    public RegionPreferenceAdapter secondTabAdapter;
    public GrapePreferenceAdapter thirdTabAdapter;
    /**
     * Null until onCreate has found every required view. Every lifecycle override below
     * dereferences it.
     */
    public UserPreferenceBinding binding;

    /** The pager's page callback; the sub-header click of a page reaches the activity through it. */
    public class PageCallback extends ViewPager2.OnPageChangeCallback {
        public final UserPreferenceActivity outer = UserPreferenceActivity.this;
    }

    /**
     * Does anything only while the styles chip is checked. The achievements button is shown only
     * if the style adapter reports top-ranked styles, and then that adapter's tabs are reloaded.
     * It holds the same lock as setPagerAdapter.
     */
    public final void refreshVisibility() {
        synchronized (this) {
            if (this.stylesChip.isChecked()) {
                this.binding.achievements.setVisibility(StylePreferenceAdapter.hasTopRankedStyles() ? View.VISIBLE : View.GONE);
                this.defaultTabAdapter.loadTabs();
            }
        }
    }

    /**
     * Pairs the section of the given chip id with the title of the pager's current page. The cast
     * holds as long as the pager is only given ProfileTabsAdapter instances, which is the type
     * setPagerAdapter takes.
     */
    public final void trackSubtabShown(int i) {
        Serializable[] objArr = {"Tab", getSectionTitle(i), "Subtab",
                ((ProfileTabsAdapter) this.binding.pager.getAdapter()).getTabTitle(this.binding.pager.getCurrentItem())};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, objArr);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 10 refreshes; every result still goes on to the base class afterwards.
        if (requestCode == 10) {
            refreshVisibility();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent and without attaching. The root is cast to CoordinatorLayout
        // further down, so the layout's top element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_upp_part3, null, false);
        // Holds the id of the view being looked up, so that after a break the exception can name
        // the view that was missing.
        int id;
        // Every required view is looked up first; a missing one ends in the exception after this block
        missingView:
        {
            id = R.id.achievements;
            RadioButton achievements = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (achievements == null) {
                break missingView;
            }
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingView;
            }
            id = R.id.collapsing;
            // The collapsing toolbar and the two margin views are only checked for presence and
            // are not kept in the binding.
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            CoordinatorLayout root = (CoordinatorLayout) view;
            id = R.id.dislike;
            RadioButton dislike = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (dislike == null) {
                break missingView;
            }
            id = R.id.fab_add;
            ExtendedFloatingActionButton fabAdd = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (fabAdd == null) {
                break missingView;
            }
            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingView;
            }
            id = R.id.inactive_spinner;
            InactiveCircleAnimationView inactiveSpinner = (InactiveCircleAnimationView) ViewBindings.findChildViewById(view, id);
            if (inactiveSpinner == null) {
                break missingView;
            }
            id = R.id.like;
            RadioButton like = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (like == null) {
                break missingView;
            }
            id = R.id.loading_message;
            TextView loadingMessage = (TextView) ViewBindings.findChildViewById(view, id);
            if (loadingMessage == null) {
                break missingView;
            }
            id = R.id.main_stardust;
            StardustTextureView mainStardust = (StardustTextureView) ViewBindings.findChildViewById(view, id);
            if (mainStardust == null) {
                break missingView;
            }
            id = R.id.margin_end;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.margin_start;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingView;
            }
            id = R.id.profile_image;
            ImageView profileImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (profileImage == null) {
                break missingView;
            }
            id = R.id.radio_group;
            ConstraintLayout radioGroup = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (radioGroup == null) {
                break missingView;
            }
            id = R.id.sub_header;
            SpannableTextView subHeader = (SpannableTextView) ViewBindings.findChildViewById(view, id);
            if (subHeader == null) {
                break missingView;
            }
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingView;
            }
            id = R.id.toolbar_stardust;
            StardustTextureView toolbarStardust = (StardustTextureView) ViewBindings.findChildViewById(view, id);
            if (toolbarStardust == null) {
                break missingView;
            }
            id = R.id.tried;
            RadioButton tried = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (tried == null) {
                break missingView;
            }

            // The constructor arguments are positional, so their order must match
            // UserPreferenceBinding's parameters.
            this.binding = new UserPreferenceBinding(root, achievements, appBar, dislike, fabAdd, header,
                    inactiveSpinner, like, loadingMessage, mainStardust, pager, profileImage, radioGroup,
                    subHeader, toolbar, toolbarStardust, tried);
            setContentView(root);

            ViewModelHelper.getInstance();
            // A provider scoped to this activity returns the same view model across configuration
            // changes.
            UserDataViewModel userDataViewModel = new ViewModelProvider(this).get(UserDataViewModel.class);

            // The up button shows a close icon, and onSupportNavigateUp turns its tap into a back
            // press.
            setSupportActionBar(this.binding.toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
                ViewUtils.setActionBarTypeface(this);
            }
            // getSerializable is cast to the expected enum, so an extra of some other type under
            // the same key would throw ClassCastException here.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("object_type")) {
                    this.objectType = (ObjectTypeId) extras.getSerializable("object_type");
                }
                if (extras.containsKey("fragment_type")) {
                    this.fragmentType = (Tab) extras.getSerializable("fragment_type");
                }
            }

            // The image is loaded only when the user, the image and its small square variation are
            // all non-null. In every other case the enter transition is never postponed.
            User currentUser = AuthManager.getCurrentUser();
            if (!(currentUser == null || currentUser.getWineImage() == null ||
                    currentUser.getWineImage().getVariation_small_square() == null)) {
                // The transition waits for the picture, and both callbacks resume it, so a failed
                // load does not leave the screen stuck before it appears.
                supportPostponeEnterTransition();
                RequestCreator request = Picasso.get()
                        .load(currentUser.getWineImage()
                                .getVariation_small_square());
                // fit() sizes the request to the ImageView once it is measured, and centerCrop()
                // fills it. The two transformations run in the order they were added, so the
                // bordered one works on the output of the first.
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(this.binding.profileImage, new Callback() {
                    @Override
                    public final void onError(Exception exc) {
                        UserPreferenceActivity.this.startPostponedEnterTransition();
                    }

                    @Override
                    public final void onSuccess() {
                        UserPreferenceActivity.this.startPostponedEnterTransition();
                    }
                });
            }
            this.binding.appBar.addOnOffsetChangedListener(new OffsetChangedListener(this, 2));
            // Taken from the whole window. onPageSelected and trackSubtabShown call it, so the
            // layout must contain chip_group.
            this.chipGroup = (ChipGroup) findViewById(R.id.chip_group);
            userDataViewModel.syncStatus.observe(this, new CallbackObserver(this, 27));
            this.binding.fabAdd.setOnClickListener(new PreferenceClickListener(this, 0));

            // All three adapters are built and loaded before any listener is attached.
            this.defaultTabAdapter = new StylePreferenceAdapter(this);
            this.secondTabAdapter = new RegionPreferenceAdapter(this);
            this.thirdTabAdapter = new GrapePreferenceAdapter(this);

            this.defaultTabAdapter.loadTabs();
            this.secondTabAdapter.loadTabs();
            this.thirdTabAdapter.loadTabs();

            this.binding.pager.setAdapter(this.defaultTabAdapter);
            // Each selected page updates the header texts and the sub-header's chevron and click
            // target. It then recolours and switches the bar buttons, and sends two analytics
            // events.
            this.binding.pager.registerOnPageChangeCallback(new PageCallback() {
                @Override
                public final void onPageSelected(int i) {
                    ProfileTabsAdapter adapter = (ProfileTabsAdapter) binding.pager.getAdapter();
                    Tab tab;
                    // The tab list is read while holding the adapter's monitor, so code that
                    // synchronizes on the adapter while changing the list cannot change it during
                    // this read.
                    synchronized (adapter) {
                        tab = (Tab) adapter.tabs.get(i);
                    }
                    String tabLabel = ((ProfileTabsAdapter) binding.pager.getAdapter()).getTabLabel(tab);
                    String tabSubtitle = ((ProfileTabsAdapter) binding.pager.getAdapter()).getTabSubtitle(tab);
                    // The relative arguments are start, top, end and bottom, so the chevron sits
                    // at the end of the sub-header and shows only for the TRIED tab.
                    binding.subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null, null,
                            Tab.TRIED.equals(tab) ? getResources().getDrawable(com.soltator.marketsection.R.drawable.ic_circle_chevron) : null,
                            null);
                    binding.header.setText(tabLabel);
                    binding.subHeader.setOnClickListener(new app.camera.ClickDispatcher(this, 26));
                    binding.subHeader.setText(tabSubtitle);
                    ProfileTabsAdapter currentAdapter = (ProfileTabsAdapter) binding.pager.getAdapter();
                    Tab currentTab;
                    synchronized (currentAdapter) {
                        currentTab = (Tab) currentAdapter.tabs.get(i);
                    }
                    // Maps the Tab constant's declaration position to a button and a colour set: 0
                    // to achievements, 1 to tried, 2 to like, 3 to dislike. Reordering the enum
                    // changes this mapping, and any other ordinal leaves the colours and the add
                    // button as they were.
                    switch (currentTab.ordinal()) {
                        case 0:
                            UserPreferenceActivity.selectTab(UserPreferenceActivity.this, UserPreferenceActivity.this.binding.achievements, ColorSet.GRAPEVINE);
                            UserPreferenceActivity.this.binding.fabAdd.extend();
                            break;
                        case 1:
                            UserPreferenceActivity.selectTab(UserPreferenceActivity.this, UserPreferenceActivity.this.binding.tried, ColorSet.GOLDEN);
                            UserPreferenceActivity.this.binding.inactiveSpinner.moveTo(UserPreferenceActivity.this.binding.tried);
                            // The first two tabs extend fabAdd and the last two shrink it.
                            UserPreferenceActivity.this.binding.fabAdd.extend();
                            break;
                        case 2:
                            UserPreferenceActivity.selectTab(UserPreferenceActivity.this, UserPreferenceActivity.this.binding.like, ColorSet.CASH);
                            UserPreferenceActivity.this.binding.inactiveSpinner.moveTo(UserPreferenceActivity.this.binding.like);
                            UserPreferenceActivity.this.binding.fabAdd.shrink();
                            break;
                        case 3:
                            UserPreferenceActivity.selectTab(UserPreferenceActivity.this, UserPreferenceActivity.this.binding.dislike, ColorSet.CORK);
                            UserPreferenceActivity.this.binding.inactiveSpinner.moveTo(UserPreferenceActivity.this.binding.dislike);
                            UserPreferenceActivity.this.binding.fabAdd.shrink();
                            break;
                    }
                    // First records the subtab switch with the current page's title, then the
                    // subtab shown under the checked chip's section.
                    Serializable[] objArr = {"Action", "Switch subtab", "Tapped subtab",
                            ((ProfileTabsAdapter) binding.pager.getAdapter()).getTabTitle(binding.pager.getCurrentItem())};
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, objArr);
                    trackSubtabShown(chipGroup.getCheckedChipId());
                }
            });

            this.binding.achievements.setOnClickListener(new  PreferenceAchievementsClickListener(this, 0));
            this.binding.tried.setOnClickListener(new PreferenceTriedClickListener(this, 0));
            this.binding.like.setOnClickListener(new LikeClickListener(this, 21));
            this.binding.dislike.setOnClickListener(new app.clicks.ActionClickListener(this, 24));

            // Taken from the window like chipGroup. enableChips and refreshVisibility need all
            // three to be non-null.
            this.stylesChip = (Chip) findViewById(R.id.styles);
            this.grapesChip = (Chip) findViewById(R.id.grapes);
            this.regionsChip = (Chip) findViewById(R.id.regions);

            this.stylesChip.setOnClickListener(new PreferenceClickListener(this, 1));
            this.regionsChip.setOnClickListener(new PreferenceAchievementsClickListener(this, 1));
            this.grapesChip.setOnClickListener(new  PreferenceTriedClickListener(this, 1));

            this.chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this, 4));
            // With four tabs, the first of which is achievements, TRIED opens page 1, LIKE page 2
            // and DISLIKE page 3. With three tabs each moves down one, for example LIKE opens page
            // 1. Any other tab keeps page 0.
            if (!(this.fragmentType == null || this.binding.pager.getAdapter() == null)) {
                if (Tab.TRIED.equals(this.fragmentType)) {
                    this.binding.pager.setCurrentItem(this.binding.pager.getAdapter().getItemCount() == 4 ? 1 : 0);
                } else if (Tab.LIKE.equals(this.fragmentType)) {
                    this.binding.pager.setCurrentItem(this.binding.pager.getAdapter().getItemCount() == 4 ? 2 : 1);
                } else if (Tab.DISLIKE.equals(this.fragmentType)) {
                    this.binding.pager.setCurrentItem(this.binding.pager.getAdapter().getItemCount() == 4 ? 3 : 2);
                }
            }
            // Runs when the static flag is off or there is no connection. It removes the loading
            // state, enables the chips and picks a first section before the subtab analytics are
            // sent. Otherwise onCreate ends without any of this.
            if (!enabled || !NetworkUtils.isConnected()) {
                this.binding.pager.setAlpha(1.0f);
                refreshVisibility();
                this.binding.mainStardust.setVisibility(View.GONE);
                this.binding.loadingMessage.setVisibility(View.GONE);
                enableChips();
                if (this.objectType != null) {
                    switch (this.objectType) {
                        case GRAPE:
                            this.grapesChip.performClick();
                            break;
                        case REGION:
                            this.regionsChip.performClick();
                            break;
                        default:
                            // post() queues the runnable on the pager's UI thread, so it runs
                            // after onCreate returns.
                            this.binding.pager.post(new UiActionRunnable(this, 3));
                            break;
                    }
                } else {
                    this.binding.pager.post(new MultiTaskRunnable(this, 1));
                }
                this.binding.toolbarStardust.setShrinkFactor(1.0f);
                trackSubtabShown(this.chipGroup.getCheckedChipId());
            }
            // Returning here skips the throw, which only a break out of the labelled block can
            // reach.
            return;
        }
        // getResourceName gives the full package:type/name form of the missing view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    public final void onDestroy() {
        // The timer is cancelled before the base class is destroyed, so none of its tasks run on a
        // finished activity.
        this.timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the activity returns to the front, so
        // achievements and style tabs reflect changes made on other screens.
        refreshVisibility();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the support library the up press was handled.
        return true;
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // The first touch or key while the spinner is showing reactivates all four buttons, stops
        // the timer for good and hides the spinner. Later interactions find it hidden and do
        // nothing.
        if (this.binding.inactiveSpinner.getVisibility() == View.VISIBLE) {
            this.binding.achievements.setActivated(true);
            this.binding.tried.setActivated(true);
            this.binding.like.setActivated(true);
            this.binding.dislike.setActivated(true);
            this.timer.cancel();
            this.binding.inactiveSpinner.hide();
        }
    }
    /**
     * Synchronized with refreshVisibility. Achievements shows only for the style adapter with
     * top-ranked styles. The page opened is 1 for a four-tab adapter and 0 otherwise, so it lands
     * on the first tab after achievements. The app bar then expands with animation.
     */
    public final synchronized void setPagerAdapter(ProfileTabsAdapter profileTabsAdapter) {
        this.binding.pager.setAdapter(profileTabsAdapter);
        this.binding.achievements.setVisibility(
                ((profileTabsAdapter instanceof StylePreferenceAdapter) && StylePreferenceAdapter.hasTopRankedStyles()) ? View.VISIBLE : View.GONE);
        this.binding.pager.setCurrentItem(profileTabsAdapter.getItemCount() == 4 ? 1 : 0);
        this.binding.appBar.setExpanded(true, true);
    }

    public final void enableChips() {
        this.stylesChip.setEnabled(true);
        this.regionsChip.setEnabled(true);
        this.grapesChip.setEnabled(true);
    }

    /**
     * The same factor applies on both axes to the four bar buttons and the spinner, around each
     * view's pivot; 1.0 is full size and 0.5 halves them.
     */
    public final void setViewsScale(float f) {
        this.binding.achievements.setScaleX(f);
        this.binding.achievements.setScaleY(f);
        this.binding.tried.setScaleX(f);
        this.binding.tried.setScaleY(f);
        this.binding.like.setScaleX(f);
        this.binding.like.setScaleY(f);
        this.binding.dislike.setScaleX(f);
        this.binding.dislike.setScaleY(f);
        this.binding.inactiveSpinner.setScaleX(f);
        this.binding.inactiveSpinner.setScaleY(f);
    }
}
