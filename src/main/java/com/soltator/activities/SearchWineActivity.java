/*
 * Runs the wine search screen: a search box above a tab pager, plus a bar of three presentation
 * buttons that slides open and shut. onCreate loads an optional merchant, reads the suggestion
 * mode and dropdown variant from analysisContext, and wires a query listener. That listener stores
 * the text per pager page in queries and passes it to a debouncer. Submits either go through the
 * same debouncer with the flag true, or ask the first pager page to apply its filters.
 * onSearchReady must run before showSearchList, showLoadingIndicator or setViewSelected, since it
 * finds the switcher views they use.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PostedRunnable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.views.CustomViewPager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.ui.SearchAllSoltatorFragment2;

import org.json.JSONObject;

import app.ui2.CollapseAnimation;
import app.ui2.Debouncer;
import app.ui2.ExpandAnimation;

import app.listeners2.FilterGuideDismissListener;
import app.listeners2.FilterGuideTouchInterceptor;

import app.feed.SearchPagerAdapter;

import app.callbacks2.PopularCategoryItems;

import app.dispatch.CallbackAdapter;

import dispatch.DispatchRunnable;
import app.dispatch3.DispatchRunnable2;

import popup.PopupTask;

import setup.SetupRunnable;

import app.analytics.Analytics;

import app.database.AppDatabase;

import app.searchconfig.SearchCategory;

import jp.wasabeef.blurry.Blurry;

import app.search.FilterCallbacks;

import app.adapters.ReviewSectionHolder;
import presentation.SearchScreen;

import results.SearchResults;

import soltator.web.app.R;

public class SearchWineActivity extends BaseFragmentActivity implements SearchScreen.SearchActivityHost, SearchAllSoltatorFragment2.SearchFragmentHost, SearchMyWineFragment.Listener, SearchResults.ResultsListener
{
	//*****************************************
	// Constants
	//*****************************************

	public static final int INITIAL_POSITION = 0;

	/**
	 * Set by trackEvent and sent as the "Suggestion Type" property in setResultCount; null until
	 * trackEvent is called.
	 */
	public String suggestionType;

	public CustomViewPager viewPager;

    public SearchView.OnQueryTextListener queryListener;

    public SearchPagerAdapter pagerAdapter;

    public TabLayout tabLayout;

    public final Handler handler = new Handler();

    public SearchView searchView;

    public View progressContainer;

    public ViewGroup rootView;

    public View presentationSwitcher;

    public ImageView basicPresentationIcon;

    public ImageView collapsedPresentationIcon;

    public ImageView fullPresentationIcon;

    public Debouncer debouncer;

    public PopularCategoryItems.Variant dropdownVariant;

    /**
     * Cleared once the filter guide has been handled in showSearchList, so this instance shows the
     * guide at most once, on top of the filter_guide_dismissed preference check.
     */
    public boolean filterGuideEnabled = true;

    /**
     * Any value other than BASIC switches the keyboard action to Done and makes onQueryTextSubmit
     * return right after tracking, so a submit does not search.
     */
    public SearchCategory suggestionMode = SearchCategory.SEARCH_SUGGESTIONS_BASIC;

    // Pressed items that needs to be animated back.
    public final ArrayList<View> longPressedItems = new ArrayList<>();

    /**
     * One query slot per pager page, indexed by the current page. Text typed while page 1 is shown
     * lands in queries[1], and currentQuery returns it while that page stays current. There are
     * three slots, so page indexes 0 to 2 fit.
     */
    public final String[] queries = new String[3];
    /**
     * Loaded from the merchant_id extra in onCreate. It stays null when no id is passed, and only
     * then is the screen tracked.
     */
    public Merchant merchant;

    //*****************************************
	// Initialize
	//*****************************************

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When an id is passed but no row matches, the screen closes and onCreate returns early,
        // leaving debouncer, views and listener unset.
        if (getIntent().hasExtra("merchant_id"))
        {
            long merchantId = getIntent().getLongExtra("merchant_id", 0L);
            this.merchant = AppDatabase.getMerchantDao().load(merchantId);
            if (merchant == null)
            {
                supportFinishAfterTransition();
                return;
            }
        }
        if (merchant == null)
        {
            tracker.trackScreen("Android - My Wines - Search");
        }

        // Both the change and the submit paths of the query listener feed this debouncer;
        // onDestroy cancels it.
        this.debouncer = new Debouncer(600L, new CallbackAdapter(this, 22));

        setContentView(R.layout.search_wines_layout);

        // The window's root view, passed to Blurry.delete in onResume to remove any blur overlay
        // drawn over it.
        this.rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        this.viewPager = findViewById(R.id.pager);
        this.tabLayout = findViewById(R.id.tabs);
        this.searchView = findViewById(R.id.searchView);

        {
            // Matches the experiment value case-insensitively. Null, "off" and unknown values all
            // give BASIC; for example "Search_Suggestions_Partial" gives PARTIAL.
            final String value = analysisContext.getValue("text_search_explorer_suggestions");
            SearchCategory mode = SearchCategory.SEARCH_SUGGESTIONS_BASIC;
            if (value != null) {
                switch (value.toLowerCase(Locale.US)) {
                    case "off": {
                        mode = SearchCategory.SEARCH_SUGGESTIONS_BASIC;
                        break;
                    }
                    case "search_suggestions_partial": {
                        mode = SearchCategory.SEARCH_SUGGESTIONS_PARTIAL;
                        break;
                    }
                    case "search_suggestions_partial_exact": {
                        mode = SearchCategory.SEARCH_SUGGESTIONS_PARTIAL_EXACT;
                        break;
                    }
                    default: {
                        mode = SearchCategory.SEARCH_SUGGESTIONS_BASIC;
                        break;
                    }
                }
            }
            this.suggestionMode = mode;
        }
        {
            final String value = analysisContext.getValue("search_dropdown_entries_explorer");
            PopularCategoryItems.Variant mode = null;
            // String.valueOf turns a null value into "null", so the switch cannot throw; any value
            // other than the two named ones leaves the variant null.
            switch (String.valueOf(value)) {
                case "popular_categories_short": {
                    mode = PopularCategoryItems.Variant.VARIANT_A;
                    break;
                }
                case "popular_categories_long": {
                    mode = PopularCategoryItems.Variant.VARIANT_B;
                    break;
                }
            }
            this.dropdownVariant = mode;
        }

        if (suggestionMode != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
            EditText child = searchView.findViewById(R.id.editText_input);
            if (child != null) {
                child.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        searchView.setShadow(false);
        searchView.setVoice(false);
        searchView.setVersion(1000);

        // The search view's back arrow is reused to show a search icon.
        ImageView backArrow = searchView.findViewById(R.id.imageView_arrow_back);
        backArrow.setImageResource(R.drawable.icon_search);
        backArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final ImageView clearButton = searchView.findViewById(R.id.imageView_clear);
        progressContainer = findViewById(R.id.progressBarContainer);

        searchView.postDelayed(new PostedRunnable(this, 20), 250);

        // Each text change disables the tabs and paging, records the text for the current page,
        // and sets the clear button. It then debounces the text with the submit flag false.
        queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String newText) {
                Objects.toString(viewPager.getAdapter());
                tabLayout.setEnabled(false);
                viewPager.setPagingEnabled(false);
                queries[viewPager.getCurrentItem()] = newText;
                // Hidden first and shown again only for non-empty text, so an empty or null text
                // leaves the clear button hidden.
                clearButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                debouncer.debounce(newText, false);
                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                searchView.hideKeyboard();
                tracker.track(Analytics.AnalyticsEvent.SEARCH_QUERY_ACTION, "query", query);
                // In the suggestion modes a submit stops after tracking, so focus is not moved and
                // no search starts.
                if (suggestionMode != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                    return true;
                }
                findViewById(R.id.parent_layout).requestFocus();
                // With results mode "on", the first pager page is cast to FilterCallbacks and
                // asked to apply its filters; with no pages, nothing happens. In every other case
                // the query is debounced with the submit flag true.
                if ("on".equalsIgnoreCase(analysisContext.getValue("text_search_explorer_results"))) {
                    final SearchPagerAdapter adapter = pagerAdapter;
                    if (adapter != null) {
                        FilterCallbacks filterFragment = adapter.fragments.size() > 0 ? (FilterCallbacks) adapter.fragments.get(0) : null;
                        if (filterFragment != null) {
                            filterFragment.applySearchFilters();
                        }
                    }
                } else {
                    debouncer.debounce(query, true);
                }
                return true;
            }
        };
        searchView.post(new SetupRunnable(this, 11));
    }

    @Override
    public final void onDestroy()
    {
        // Null when a missing merchant closed the screen in onCreate
        if (debouncer != null) {
            debouncer.cancel();
        }
        // Removes every pending callback on handler, including the delayed long-press reset, so
        // none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //*****************************************
	// Activity overrides
	//*****************************************

    @Override
    public final void onResume()
    {
        super.onResume();
        // rootView is null if onCreate returned early for a missing merchant.
        if (rootView != null)
        {
            Blurry.delete(rootView);
        }
    }

    @Override
    public final Merchant getMerchant()
    {
        return merchant;
    }


    public void animateBackAllListViewItems(final View selectedView)
    {
        resetLongPressedItems(selectedView);
    }

    @Override
    public void resetLongPressedItems(final View selectedView)
    {
        // The reset is delayed by 100 ms on handler, which lets onDestroy cancel it.
        handler.postDelayed(new DispatchRunnable2(10, this, selectedView), 100);
    }

    @Override
    public final void showSearchList()
    {
        final View presentationSwitcher = this.presentationSwitcher;

        // Measures the switcher's natural height, then starts it at 1 px and visible so that
        // ExpandAnimation can grow it to that height.
        presentationSwitcher.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = presentationSwitcher.getMeasuredHeight();

        presentationSwitcher.getLayoutParams().height = 1;
        presentationSwitcher.setVisibility(View.VISIBLE);

        Animation animation = new ExpandAnimation(presentationSwitcher, targetHeight);
        // 1dp/ms
        animation.setDuration((int) (targetHeight / presentationSwitcher.getContext().getResources().getDisplayMetrics().density));
        // For example, a 144 px switcher at density 3.0 gets a 48 ms animation.
        presentationSwitcher.startAnimation(animation);

        // The guide is shown only while the stored dismissal flag is false and this instance has
        // not handled it yet.
        if (!preferenceStore.getBoolean("filter_guide_dismissed", false) && filterGuideEnabled)
        {
            LayoutInflater inflater = this.getLayoutInflater();
            View popupFilterGuide = inflater.inflate(R.layout.search_guide_layout, null);

            View bubble = popupFilterGuide.findViewById(R.id.search_filter_guide);
            bubble.getBackground().setColorFilter(ResourcesCompat.getColor(this.getResources(), R.color.grapevine_bright, this.getTheme()), PorterDuff.Mode.SRC_ATOP);
            final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            final PopupWindow popUp = new PopupWindow(popupFilterGuide, width, height);

            // Outside touches reach the popup, which has a transparent background. Dismissal and
            // touches are routed to listeners that receive this activity.
            popUp.setOutsideTouchable(true);
            popUp.setTouchable(true);
            popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popUp.setOnDismissListener(new FilterGuideDismissListener(this));
            popUp.setTouchInterceptor(new FilterGuideTouchInterceptor(this, popUp));
            // The popup is posted from basicPresentationIcon after 500 ms. Without that icon the
            // guide is skipped, but filterGuideEnabled is still cleared below.
            if (this.basicPresentationIcon != null) {
                this.basicPresentationIcon.postDelayed(new PopupTask(10, this, popUp), 500);
            }
            filterGuideEnabled = false;
        }
    }

    @Override
    public final String getAnalyticsName()
    {
        return null;
    }

    @Override
    public final ImageView getListButton() {
        return this.basicPresentationIcon;
    }

    @Override
    public final ImageView getMapButton() {
        return this.collapsedPresentationIcon;
    }

    @Override
    public final ImageView getGridButton() {
        return this.fullPresentationIcon;
    }

    @Override
    public final String currentQuery() {
        // Returns the text last typed on the current page, or null if nothing has been typed there
        // yet.
        return queries[viewPager.getCurrentItem()];
    }

    @Override
    public final void clearSearchQuery() {
        // searchView is null if onCreate returned early for a missing merchant.
        if (searchView == null) {
            return;
        }
        searchView.setQuery("");
    }

    @Override
    public final View getToolbarView() {
        return this.progressContainer;
    }

    /**
     * Stores analyticsType for the next setResultCount and writes query into the search box. The
     * "" + prefix turns a null query into the text "null".
     */
    @Override
    public final void trackEvent(String query, String analyticsType) {
        this.suggestionType = analyticsType;
        this.searchView.setQuery("" + query);
    }

    @Override
    public final void setResultCount(Integer resultCount, Integer queryLength) {
        // Reads the current SEARCH_BUTTON_SEARCH count and sends it, together with the result
        // count, the word count and the last suggestion type, under MY_WINES_BUTTON_SEARCH.
        final Integer eventOccurrence = tracker.getEventCount(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH);
        tracker.track(Analytics.AnalyticsEvent.MY_WINES_BUTTON_SEARCH,
                "range", "Soltator",
                "results_shown", resultCount,
                "words_in_search_string", queryLength,
                "Event occurences", eventOccurrence,
                "Suggestion Type", this.suggestionType);
    }

    /**
     * Tracks the change, saves the type's name under presentation_type, and marks sender as
     * selected with initiator true, so the result list is switched as well.
     */
    public final void switchPresentationType(ImageView sender, ReviewSectionHolder.PresentationType type)
    {
        tracker.track(Analytics.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", type);
        preferenceStore.edit().putString("presentation_type", type.toString()).apply();
        setViewSelected(sender, true);
    }

    @Override
    public final void setViewSelected(ImageView sender, boolean initiator) {

        // All three buttons get the backdrop tint before sender gets the smoke tint, so exactly
        // one button looks selected.
        applyBackdropTint(basicPresentationIcon);
        applyBackdropTint(collapsedPresentationIcon);
        applyBackdropTint(fullPresentationIcon);
        sender.setColorFilter(ResourcesCompat.getColor(this.getResources(), R.color.smoke, this.getTheme()), PorterDuff.Mode.SRC_ATOP);

        // With initiator false only the tints change; the result list keeps its presentation.
        if (!initiator) {
            return;
        }

        final SearchPagerAdapter adapter = this.pagerAdapter;

        // The first pager page is expected to be a SearchAllSoltatorFragment. With no pages, nothing
        // happens.
        SearchAllSoltatorFragment wineList = adapter.fragments.size() > 0 ? (SearchAllSoltatorFragment)adapter.fragments.get(0) : null;
        if (wineList == null) {
            return;
        }

        // The type is read from the tag set in onSearchReady, so sender must be one of the three
        // switcher buttons.
        final ReviewSectionHolder.PresentationType presentationType = (ReviewSectionHolder.PresentationType) sender.getTag();
        wineList.resultsList.post(new DispatchRunnable(20, wineList, presentationType));
    }

    public final void applyBackdropTint(ImageView button) {
        button.setColorFilter(ResourcesCompat.getColor(this.getResources(), R.color.smoke_backdrop, this.getTheme()), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public final void onSearchReady()
    {
        // Finds the switcher and its buttons, tags each button with the PresentationType that
        // setViewSelected reads back, and attaches click handlers.
        this.presentationSwitcher = this.findViewById(R.id.searchPresentationSwitcher);
        this.basicPresentationIcon = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
        this.collapsedPresentationIcon = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
        this.fullPresentationIcon = this.presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);
        this.basicPresentationIcon.setTag(ReviewSectionHolder.PresentationType.BASIC);
        this.collapsedPresentationIcon.setTag(ReviewSectionHolder.PresentationType.COLLAPSED);
        this.fullPresentationIcon.setTag(ReviewSectionHolder.PresentationType.FULL);
        this.basicPresentationIcon.setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 12));
        this.collapsedPresentationIcon.setOnClickListener(new com.facebook.internal.ClickDispatcher(this, 15));
        this.fullPresentationIcon.setOnClickListener(new com.google.android.material.textfield.j_2(this, 14));
    }

    @Override
    public final SearchView getSearchView() {
        return this.searchView;
    }

    @Override
    public final void onFriendsLoaded(JSONObject friendsGraphResponse, boolean fromFacebook) {
        // Page 2 is cast to FindFriendsFragment. Any exception, such as a null adapter or another
        // fragment type at that index, is swallowed.
        try {
            ((FindFriendsFragment) this.pagerAdapter.getFragment(2)).loadFacebookFriends(friendsGraphResponse, fromFacebook);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to pager page 2 the same way, and also ignores any exception.
        try {
            ((FindFriendsFragment) this.pagerAdapter.getFragment(2)).onActivityResult(requestCode, resultCode, data);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void showLoadingIndicator()
    {
        final View presentationSwitcher = this.presentationSwitcher;
        // Uses the height from the last measure pass, so the switcher must already have been
        // measured. The collapse lasts 1 ms per dp of that height.
        final int initialHeight = presentationSwitcher.getMeasuredHeight();

        Animation bottomToTopAnimation = new CollapseAnimation(presentationSwitcher, initialHeight);
        bottomToTopAnimation.setDuration((int) (initialHeight / presentationSwitcher.getContext().getResources().getDisplayMetrics().density));
        presentationSwitcher.startAnimation(bottomToTopAnimation);
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();

        this.searchView.setText("");
    }

    @Override
    public final ArrayList getLongPressedItems() {
        // Returns the field itself rather than a copy, so items added by callers are seen by this
        // activity.
        return this.longPressedItems;
    }
}
