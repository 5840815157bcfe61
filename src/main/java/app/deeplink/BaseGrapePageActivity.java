/*
 * Base for an object detail page shown in a swipe-dismissable bottom sheet. onCreate reads the
 * "object_id" extra and finishes if there is none. Otherwise it binds the views, wires their click
 * listeners and paints the preference button from the user's stored wine preferences. Subclasses
 * supply the object type, texts and sort/filter map through the abstract methods, and call the
 * show* helpers to fill ratings, rankings and the explore card. Rankings are refreshed on every
 * resume and on each UserDataChangedEvent, which arrives only while the page is registered between
 * onStart and onStop.
 */
package app.deeplink;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.VintageAdapter;
import app.clicks.ActionClickListener;
import events.UserDataChangedEvent;
import app.explore.ExploreFilterType;
import filters.SortFilterKey;
import app.checkout.TaggedClickListener;
import ui.listeners.ViewClickHandler;
import app.pricing.PriceRangeProvider;
import profile.UserObjectData;
import queries.UserDataQueries;
import app.settings.AppSettings;
import app.ui2.ArticleRecyclerHolder;
import ui.GridSpanSizeLookup;
import app.ui2.ImageUrlHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

public abstract class BaseGrapePageActivity extends BaseActivity {
    /**
     * Static, so every page and subclass shares it; showRatings reads its spanCount and passes it
     * to the span-size lookup.
     */
    public static final ArticleRecyclerHolder gridSpec = new ArticleRecyclerHolder(3);
    /**
     * -1 is the "no object" sentinel; onCreate keeps it when the extra is absent and then finishes
     * the page.
     */
    public long objectId;
    public TypeOf objectType;
    public Button searchButton;
    public RecyclerView ratingsRecyclerView;
    public TextView seeAllRatings;
    public TextView titleView;
    public ImageView regionFlag;
    public TextView regionCountry;
    public TextView preferenceButton;
    public TextView xRatedView;
    public Chip ratingChip;
    public TextView ratingsAmount;
    public ImageView flagView;
    public TextView localRank;
    public TextView networkRank;
    public Group rankingGroup;
    public TextView exploreTitle;
    public TextView notYetRated;
    public TextView exploreDescription;
    public ImageView exploreImage;
    public SoltatorGoRestInterface restInterface;
    public UserObjectData.Summary objectSummary;
    /**
     * Keyed by object id; loadWinePreferences rebuilds it and updatePreferenceButton looks up
     * objectId in it.
     */
    public HashMap<Long, UserWinePreference> winePreferences = new HashMap<>();
    public TextView inLocalView;
    // The user's ratings of this object (average, count and whether declared), set by the
    // subclasses; the taste search reads its typeOf
    public app.filters.TasteProfileFilter.Builder detailImageSource;

    public BaseGrapePageActivity() {
        this.objectId = -1L;
    }

    /**
     * Returns the default price bounds as floats, or a pair of two nulls when there is no range or
     * it has no defaults; for example defaults 10 to 50 give Pair(10.0f, 50.0f).
     */
    public static Pair getPriceRangeFilter() {
        PriceRange priceRange = PriceRangeProvider.getPriceRange(false);
        if (priceRange != null && priceRange.defaults != null) {
            return new Pair(Float.valueOf((float) priceRange.defaults.minimum),
                    Float.valueOf((float) priceRange.defaults.maximum));
        }
        return new Pair(null, null);
    }

    public final void hideSeeAllRatings() {
        seeAllRatings.setVisibility(View.GONE);
    }

    /**
     * The grid's column count comes from gridSpec, and the span lookup is given the item count so
     * it can size spans for this list length.
     */
    public final void showRatings(List<UserVintage> vintage) {
        VintageAdapter adapter = new VintageAdapter(vintage, this);
        ratingsRecyclerView.setAdapter(adapter);
        ArticleRecyclerHolder spec = gridSpec;
        RecyclerView target = ratingsRecyclerView;
        int size = vintage.size();

        GridLayoutManager manager = new GridLayoutManager(this, spec.spanCount);
        manager.setSpanSizeLookup(new GridSpanSizeLookup(spec, size));
        target.setLayoutManager(manager);
    }

    /**
     * Mode 1 of DetailClickListener opens the rating list with this page's sort and filter
     * selection.
     */
    public final void showSeeAllRatings(int ratingsCount) {
        seeAllRatings.setText(getString(R.string.see_all_x_ratings, ratingsCount));
        seeAllRatings.setOnClickListener(new DetailClickListener(this, 1));
        seeAllRatings.setVisibility(View.VISIBLE);
    }

    /**
     * In Picasso, centerCrop needs fit or resize to be set first; fit waits until the ImageView
     * has been measured before loading.
     */
    public final void loadExploreImage(String vintageImage) {
        RequestCreator request = Picasso.get()
                .load(ImageUrlHelper.getImageUrl(vintageImage));
        request.fit();

        request.centerCrop();
        request.transform(PicassoHelper.transformationCornerRadiusFourteen);

        request.into(exploreImage, null);
        exploreImage.setVisibility(View.VISIBLE);
        // The image is only made visible and clickable once a load has been started for it.
        exploreImage.setOnClickListener(new TasteSearchClickListener(this, 1));
    }

    /**
     * true gives the cash-coloured "you like this" style; false gives the cork-coloured "not for
     * you" style, setting background, left icon, text and colour together.
     */
    public final void showPreferenceState(boolean preferred) {
        preferenceButton.setBackgroundResource(
                preferred ? R.drawable.cash_bright_background : R.drawable.cork_bright_background
        );
        preferenceButton.setCompoundDrawablesWithIntrinsicBounds(
                preferred ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response,
                0, 0, 0
        );
        preferenceButton.setText(preferred ? R.string.you_like_this : R.string.not_for_you);
        preferenceButton.setTextColor(ContextCompat.getColor(this, preferred ? R.color.cash_bold : R.color.cork_bold));
    }

    /**
     * Needs both rankings; if either is null nothing is set and the group keeps its current
     * visibility.
     */
    public final void showRankings(Ranking localRanking, Ranking ranking) {
        if (localRanking != null && ranking != null) {
            // English symbols force a comma separator whatever the device locale, so rank 12345 is
            // shown as "12,345".
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            localRank.setText(
                    getString(R.string.number_x_rank, formatter.format(localRanking.getCurrent_rank()))
            );
            networkRank.setText(
                    getString(R.string.number_x_rank, formatter.format(ranking.getCurrent_rank()))
            );
            rankingGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The plural form is chosen by ratingCount; the "not yet rated" text is hidden because a
     * summary now exists.
     */
    public final void showRatingSummary(float rating, int ratingCount) {
        ratingChip.setText(TextUtils.getRatingString(rating));
        ratingChip.setVisibility(View.VISIBLE);
        ratingsAmount.setText(
                getResources().getQuantityString(R.plurals.ratings_plural, ratingCount, Integer.valueOf(ratingCount))
        );
        notYetRated.setVisibility(View.GONE);
    }

    /**
     * A count of zero or less leaves the view unchanged rather than hiding it.
     */
    public final void showXRated(int xRatedCount) {
        if (xRatedCount > 0) {
            xRatedView.setVisibility(View.VISIBLE);
            xRatedView.setText(getXRatedText(xRatedCount));
        }
    }

    /**
     * With an entry for objectId, INTERESTED shows the liked state and UNINTERESTED the disliked
     * state. A null or other group leaves the button as it was. With no entry, the button shows
     * the neutral "set preference" style.
     */
    public final void updatePreferenceButton() {
        if (winePreferences.containsKey(objectId)) {
            UserWinePreference userWinePreference = winePreferences.get(objectId);
            WinePreferenceGroup syncItemWinePreferenceGroup = userWinePreference.getWinePreferenceGroup();

            if (syncItemWinePreferenceGroup != null) {
                switch (syncItemWinePreferenceGroup) {
                    case INTERESTED:
                        showPreferenceState(true);
                        break;
                    case UNINTERESTED:
                        showPreferenceState(false);
                        break;
                }
            }
        } else {
            preferenceButton.setBackgroundResource(R.drawable.fancy_price_button_shape);
            preferenceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.neutral_response_20dp, 0, 0, 0);
            preferenceButton.setText(R.string.upp_set_preference);
            preferenceButton.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        }
    }

    /**
     * The map is cleared first so a preference removed since the last load does not linger. If two
     * rows share an object id, the later one wins.
     */
    public final void loadWinePreferences() {
        winePreferences.clear();
        long userId = CoreApplication.getCurrentUserId();

        for (Object obj : UserDataQueries.queryWinePreferences(getObjectTypeId(), userId)) {
            UserWinePreference preference = (UserWinePreference) obj;
            winePreferences.put(preference.getObjectId(), preference);
        }
    }

    /** Runs right after the taste search is launched from this page; pages may add to it. */
    public void afterStartActivity() {
    }

    /**
     * Text for the x-rated view; showXRated calls it only for counts above zero.
     */
    public abstract String getXRatedText(int count);

    public abstract ExploreFilterType getRatingsLoader();

    public abstract void refreshContent();

    public abstract void refreshRankings();

    /**
     * DetailClickListener puts a SORT entry into the returned map and sends it as an extra, so the
     * map must be mutable.
     */
    public abstract HashMap<?, ArrayList<String>> getSortAndFilter();

    /**
     * Drives the type and preference queries here, and the grape-only HIDE_BLENDED flag in
     * DetailClickListener.
     */
    public abstract ObjectTypeId getObjectTypeId();

    public abstract void onPreferenceChanged(boolean preferred);

    public abstract String getNotYetRatedText();

    public abstract String getExploreTitle();

    /**
     * Returns a string resource id, since it is passed to Button.setText(int).
     */
    public abstract int getSearchText();

    @Override
    public final void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Only an OK result for request code 9005 reloads the object type and preferences and
        // repaints the button; other results just go to the superclass.
        if (result == RESULT_OK && requestCode == 9005) {
            CoreApplication.getCurrentUserId();
            objectType = UserDataQueries.queryTypeOf(getObjectTypeId(), objectId);
            loadWinePreferences();
            updatePreferenceButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_upp_part4_detail_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        // Makes the status bar transparent for this page's window.
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        NestedScrollView bottomSheetView = findViewById(R.id.bottom_sheet);
        BottomSheetBehavior<NestedScrollView> behavior = BottomSheetBehavior.from(bottomSheetView);

        // Swiping the sheet away closes the activity with its exit transition, the same way as the
        // home button.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: the sheet was swiped away
                if (newState == 5) {
                    supportFinishAfterTransition();
                }
            }
        });

        // Without an "object_id" extra, objectId stays -1 and the page finishes below.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("object_id")) {
            objectId = extras.getLong("object_id");
        }

        CoreApplication.getCurrentUserId();
        ObjectTypeId typeId = getObjectTypeId();
        // This query runs before the -1 check, so it also runs when no object id was passed.
        objectType = UserDataQueries.queryTypeOf(typeId, objectId);

        if (objectId == -1L) {
            supportFinishAfterTransition();
        } else {
            preferenceButton = findViewById(R.id.preference);
            // The preference button opens the taste search in mode 0, while the title's
            // DetailClickListener in mode 0 calls onPreferenceChanged(false).
            preferenceButton.setOnClickListener(new TasteSearchClickListener(this, 0));
            titleView = findViewById(R.id.title);
            titleView.setOnClickListener(new DetailClickListener(this, 0));
            regionFlag = findViewById(R.id.region_flag);
            regionCountry = findViewById(R.id.region_country);
            xRatedView = findViewById(R.id.x_rated);
            ratingChip = findViewById(R.id.rating);
            ratingsAmount = findViewById(R.id.ratings_amount);
            ratingsRecyclerView = findViewById(R.id.ratings_recycler_view);
            seeAllRatings = findViewById(R.id.see_all_ratings);
            flagView = findViewById(R.id.flag);
            localRank = findViewById(R.id.local_rank);
            inLocalView = findViewById(R.id.in_local);
            networkRank = findViewById(R.id.network_rank);
            rankingGroup = findViewById(R.id.ranking_group);
            exploreTitle = findViewById(R.id.explore_title);
            notYetRated = findViewById(R.id.not_yet_rated);
            exploreDescription = findViewById(R.id.explore_description);
            findViewById(R.id.read_more).setOnClickListener(new ActionClickListener(this, 18));
            exploreImage = findViewById(R.id.explore_image);
            searchButton = findViewById(R.id.search);
            SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
            // Falls back to "us" when no country preference is stored.
            String country = prefs.getString("pref_key_country", "us");
            flagView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, country));
            // Combining the app language with the stored country makes getDisplayCountry name the
            // country in the app's language; for example language "en" with country "us" gives
            // "United States".
            Locale locale = new Locale(AppSettings.getInstance().getLocale().getLanguage(), country);
            inLocalView.setText(getString(R.string.upp_in_local_rank, locale.getDisplayCountry()));
            notYetRated.setText(getNotYetRatedText());
            exploreTitle.setText(getExploreTitle());
            exploreTitle.setOnClickListener(new TaggedClickListener(this, 18));
            searchButton.setText(getSearchText());
            searchButton.setOnClickListener(new ViewClickHandler(this, 16));
            // Runs after preferenceButton is bound, because updatePreferenceButton writes to it.
            loadWinePreferences();
            updatePreferenceButton();
        }
    }

    /**
     * Delivered on the main thread, so refreshRankings can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserDataChangedEvent event) {
        refreshRankings();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, shown as a close icon, finishes with the exit transition instead of
        // plain up navigation.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRankings();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are received only while the page is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
