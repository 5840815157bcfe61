/*
 * Runs the wine page of one vintage. A collapsing header shows the label image, the average
 * rating, the user's own rating and a wishlist toggle, above a RecyclerView whose single sectioned
 * adapter holds the page's cards. VintageDetailsViewModel loads the data, and bindDetails attaches
 * observers from app.listeners2 that write into this activity's public fields and call its
 * methods. EventBus events for a loaded or refreshed vintage read the database and post view work
 * to the main-thread handler. Sections go in through addSection, which skips duplicates. Screens
 * opened from the page report back through onActivityResult, which rebinds the user's own wine.
 */
package com.soltator.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.workers.CheckFlurpWorker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.analytics.Analytics;
import app.bridge.CallbackAdapter;
import app.listeners.RoutingClickListener;
import app.reviews.ReviewBand;
import app.reviews.ReviewContext;
import app.reviews.VintageReviewParams;
import app.soldalin.BandClickHandler;
import app.cards.VintageLogAdapter;
import app.cards.WineStyleAdapter;
import app.database.AppDatabase;
import app.model.LongValue;
import app.scan.ui.ReviewViewHolder;
import app.ui2.CouponManager;
import app.ui2.UserVintageUtils;
import app.ui2.VintageUtils;
import app.viewmodels.PriceAvailabilityLoader;
import androidx.activity.TaskRunnable;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import events.VintageUpdatedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.base.BaseBandAdapter;
import app.cards.BaseItemAdapter;
import app.cards.CountryBinder;
import app.cards.EditorialTakeunderAdapter;
import app.cards.ExpertNoteBinder;
import app.viewmodels.CountryManagerCallback;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import app.cards.RecommendedVintagesAdapter;
import app.cards.WineLabelSlider;
import app.cards.WinerySponsorshipBinder;
import app.listeners2.ActivityLiveDataObserver;
import app.listeners2.MerchandizingCampaignObserver;
import app.listeners2.StateObserver;
import app.listeners2.TrackHighlightsLiveDataObserver;
import app.listeners2.WineDetailsLiveDataObserver;
import app.sections.SectionAdapter;
import com.soltator.viewModels.VintageDetailsViewModel;
import cards.WineInfoAdapter;
import requests.WorkRequestBuilder;
import soltator.web.app.R;
import winecards.TasteSummaryAdapter;

/**
 * The wine page's screen: the label header with the user's rating and the price, over a list of
 * sections (reviews, taste summary, prices, vintages, the winery, campaigns). The observers and
 * click listeners in app.listeners2 fill its fields and call its members; VintageDetailsActivity
 * starts it with the vintage extras.
 */
public class ReviewHostActivity extends BaseActivity implements ReviewContext, com.soltator.dialogfragments.DrinkingWindowDialogFragment.Listener {

    // The request code under which the review screens report back
    public static final int REQUEST_CODE = 20011;
    public static final int DEFAULT_REQUEST = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * contentBinding is set to the same Binding object as binding in onCreate.
     */
    public Binding binding;
    public Binding contentBinding;
    public ReviewHostViewModel viewModel;
    public VintageDetailsViewModel detailsViewModel;

    /**
     * The view work posted from the event handlers and bindOwn runs through this main-looper
     * handler; delayedHandler, scheduler and delayedRunner all use the same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = handler;
    public final Handler scheduler = handler;
    public final DelayedRunner delayedRunner = new DelayedRunner(handler);

    // The list's sections: adapter, mergeAdapter and sectionsAdapter are the one adapter
    public Sections adapter;
    public Sections mergeAdapter;
    public Sections sectionsAdapter;
    /**
     * The sections given to renderSections in onCreate, in display order; cards added later go
     * straight to the adapter and are not put into this list.
     */
    public final List<BaseBandAdapter> sections = new ArrayList<>();
    public ReviewList reviewAdapter;
    public BaseItemAdapter itemAdapter;
    public BaseBandAdapter pricesSection;
    public BaseBandAdapter vintageYearsSection;
    public BaseBandAdapter target;
    public Object scrollTarget;
    public WinerySponsorshipBinder winerySponsorshipSection;
    public CountryBinder countrySection;
    public TasteSummaryAdapter tasteSummaryAdapter;
    public EditorialTakeunderAdapter editorialTakeunderAdapter;
    public RecommendedVintagesAdapter recommendedVintagesAdapter;
    public WineInfoAdapter wineInfoAdapter;
    public WineLabelSlider labelSlider;
    public HighlightsSection highlightsSection;
    public WineStyleAdapter wineStyleSection;
    public VintageLogAdapter logSection;
    public ExpertNoteBinder editorNoteSection;

    public Vintage vintage;
    public long vintageId;
    public Long currentId;
    public Long lastLoadedId;
    public Long localUserVintageId;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Object mood;
    public List highlights;
    public CountryManager countryManager;
    /**
     * Checkout prices keyed by vintage id. The entry under vintageId belongs to this vintage, and
     * every other entry is another year's, which is how PricesSection splits them.
     */
    public HashMap<Long, MerchantCheckoutPricesAndAvailability> pricesByVintageId = new HashMap<>();
    public int vintagePriceCount;
    public boolean hasOtherVintagePrices;
    public StyleMedianPriceBackend styleMedianPrice;
    public Boolean observedFlag;
    public boolean ratingHandled;

    public CampaignStore campaignManager;
    public CampaignStore contentRepository;
    public app.ui2.AnalysisContext session;
    public MerchandizingCampaign merchandizingCampaign;
    public boolean merchandizingShown;
    public ViewGroup campaignContainer;
    public ViewGroup flurpParent;

    public LoadRequest request = new LoadRequest();
    public String bandKey;

    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public ImageView imageView;
    public boolean transitionStarted;
    // The label image is wanted first on this screen (inferred)
    public Picasso.Priority imageOption = Picasso.Priority.HIGH;
    public Animation fadeInAnimation;
    public Animation pulseAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_host);
        // The binding looks its views up from the decor view, so it has to be made after
        // setContentView.
        binding = new Binding(getWindow().getDecorView());
        contentBinding = binding;
        viewModel = new ViewModelProvider(this).get(ReviewHostViewModel.class);
        session = analysisContext;
        // Which campaigns the user has seen is kept in the shared preferences; contentRepository
        // refers to the same store.
        campaignManager = new CampaignStore(preferences);
        contentRepository = campaignManager;
        imageView = binding.imageView;
        campaignContainer = (ViewGroup) findViewById(android.R.id.content);
        flurpParent = campaignContainer;
        setSupportActionBar(binding.toolbar);

        // A missing VINTAGE_ID gives 0. localUserVintageId stays null unless the extra is present,
        // and ownWine uses it only when it is not null.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        }

        // One adapter under three names; the positions of every section are counted across all the
        // sections it holds.
        adapter = new Sections();
        mergeAdapter = adapter;
        sectionsAdapter = adapter;
        adapter.activity = this;
        reviewAdapter = new ReviewList(adapter);
        labelSlider = new WineLabelSlider();
        // The review lists behind the page's reviews: all of the vintage's, and the followed users'
        VintageReviewParams allReviews = new VintageReviewParams(adapter, this);
        ReviewBand friendsReviews = new ReviewBand(adapter, this);
        // The chained assignments give both review lists the same vintage id and local user-wine
        // id.
        allReviews.vintageId = friendsReviews.vintageId = vintageId;
        allReviews.localUserVintageId = friendsReviews.localUserVintageId = localUserVintageId;
        binding.allReviews.setOnClickListener(new RoutingClickListener(allReviews, 7));
        binding.friendsReviews.setOnClickListener(new BandClickHandler(friendsReviews, 13));
        // The page's sections, in display order; a card that can only show loaded data (the
        // recommended vintages, the winery's sponsorship, the style, the log) is added when it
        // arrives
        tasteSummaryAdapter = new TasteSummaryAdapter(adapter);
        tasteSummaryAdapter.localUserVintageId = localUserVintageId;
        wineInfoAdapter = new WineInfoAdapter(adapter, new CouponManager(analysisContext, preferences));
        pricesSection = new PricesSection(this, false);
        vintageYearsSection = new PricesSection(this, true);
        highlightsSection = new HighlightsSection(this);
        editorialTakeunderAdapter = new EditorialTakeunderAdapter(adapter);
        countrySection = new CountryBinder(adapter);
        recommendedVintagesAdapter = new RecommendedVintagesAdapter(adapter, this, vintageId);
        winerySponsorshipSection = new WinerySponsorshipBinder(adapter, this);
        Collections.addAll(sections, tasteSummaryAdapter, wineInfoAdapter, pricesSection, highlightsSection,
                editorialTakeunderAdapter, countrySection);
        // renderSections copies the taste characteristics into the taste summary, adds each
        // section not yet in the adapter, then notifies once.
        renderSections(sections);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new ScrollDepthListener(this));
        binding.appBarLayout.addOnOffsetChangedListener(new app.listeners2.AppBarOffsetListener3(this));
        binding.imageView.setOnClickListener(new MoodImageTapListener(this));
        binding.rateButton.setOnClickListener(v -> openReview());
        binding.userRatingLayout.setOnClickListener(v -> openReview());
        // The taste summary's click opens the structure feedback sheet, which is built with the
        // vintage, the wine type and the current structure.
        tasteSummaryAdapter.onClick = v -> openStructureFeedback();

        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // Fades from full opacity to 20% and back, without end, taking the platform's long
        // animation time for each half cycle.
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.2f);
        pulse.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        pulseAnimation = pulse;

        // The observers are attached only after the binding, adapter and sections exist, because
        // LiveData hands any held value to an observer once the activity is started, and these
        // observers write into those fields.
        bindDetails();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A device without a rotation-vector sensor leaves sensorListener null, and onResume and
        // onPause then skip the sensor.
        Sensor rotation = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            sensorListener = new SensorDataListener(this, rotation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorListener != null) {
            Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // The listener is registered only while the screen is resumed and removed in onPause,
            // so the sensor does not run behind other screens.
            sensorManager.registerListener(sensorListener, rotation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    // The wine page's data comes from VintageDetailsViewModel, which loads the vintage of the
    // screen's extras (its saved state) itself; each stream has its observer kind
    private void bindDetails() {
        VintageDetailsViewModel model = new ViewModelProvider(this).get(VintageDetailsViewModel.class);
        detailsViewModel = model;
        model.vintageLiveData.observe(this, new ActivityLiveDataObserver(this, 0));
        model.vintageIdLiveData.observe(this, new ActivityLiveDataObserver(this, 1));
        model.getLabelScanLiveData().observe(this, new ActivityLiveDataObserver(this, 2));
        model.getMatchPercentageLiveData().observe(this, new ActivityLiveDataObserver(this, 3));
        model.highlightsLiveData.observe(this, new ActivityLiveDataObserver(this, 4));
        model.getMixedCaseLiveData().observe(this, new ActivityLiveDataObserver(this, 5));
        model.getCampaignWidgetsLiveData().observe(this, new ActivityLiveDataObserver(this, 6));
        model.getUserVintageIdLiveData().observe(this, new WineDetailsLiveDataObserver(this, 0));
        model.getSecondaryCampaignWidgetsLiveData().observe(this, new WineDetailsLiveDataObserver(this, 1));
        model.checkoutPricesLiveData.observe(this, new WineDetailsLiveDataObserver(this, 2));
        model.getSponsorshipLiveData().observe(this, new WineDetailsLiveDataObserver(this, 3));
        model.getVintageResultLiveData().observe(this, new WineDetailsLiveDataObserver(this, 4));
        model.getCountryLiveData().observe(this, new WineDetailsLiveDataObserver(this, 5));
        model.getPriceAvailabilityLiveData().observe(this, new WineDetailsLiveDataObserver(this, 6));
        // After the prices and the country's expert above are taken: the editor's note of a deal
        model.checkoutPricesLiveData.observe(this, prices -> showEditorNote());
        model.getCountryLiveData().observe(this, expert -> showEditorNote());
        model.getFavoriteLiveData().observe(this, new StateObserver(this, 1));
        model.tasteLiveData.observe(this, new StateObserver(this, 2));
        model.getStyleMedianPriceLiveData().observe(this, new StateObserver(this, 3));
        model.userVintageLiveData.observe(this, new TrackHighlightsLiveDataObserver(this, 0));
        model.getSimilarWinesLiveData().observe(this, new TrackHighlightsLiveDataObserver(this, 1));
        model.getContentWidgetsLiveData().observe(this, new MerchandizingCampaignObserver(this, 2000));
        // Registered here and unregistered in onDestroy; the two @Subscribe onEvent methods
        // receive the loaded and the refreshed vintage.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // The view model has loaded the vintage (posted from its loading thread): the stored price,
    // statistics, the user's own rating and log are read here and shown, and the cover lifts
    @Subscribe
    public void onEvent(LongValue loaded) {
        // Events for other vintages are ignored.
        if (loaded.value != vintageId) {
            return;
        }
        // With EventBus's default posting thread mode this runs on the thread that posted the
        // event, so the database reads here stay off the main thread, and view work is posted to
        // handler.
        Vintage stored = AppDatabase.getVintageDao().load(loaded.value);
        if (stored == null) {
            return;
        }
        new PriceAvailabilityLoader(vintageId, detailsViewModel).load();
        // The style card is created at most once, and only when the wine's style is stored
        // locally; otherwise wineStyleSection stays null and the addSection call below ignores it.
        if (wineStyleSection == null && stored.getLocal_wine() != null && stored.getLocal_wine().getStyle_id() != null
                && AppDatabase.getWineStyleDao().load(stored.getLocal_wine().getStyle_id()) != null) {
            wineStyleSection = new WineStyleAdapter(adapter, this, stored);
        }
        Statistics statistics = VintageUtils.getStatistics(stored);
        handler.post(() -> {
            // vintage is assigned inside the posted task, so other main-thread code sees the new
            // vintage only after this task runs.
            vintage = stored;
            if (statistics != null && statistics.ratingsAverage != null) {
                // For example, an average of 3.84 is formatted as "3.8" with the device locale's
                // decimal separator.
                binding.averageRating.setText(getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage)));
                binding.averageRating.setOnClickListener(v -> openAverageRating());
                new app.dispatch2.DispatchRunnable(11, this, statistics).run();
            }
            addSection(wineStyleSection);
        });
        // bindOwn also reads the database on this thread, then posts its own view work after the
        // task above.
        bindOwn(stored);
        handler.post(new TaskRunnable(this, 19));
    }

    /**
     * The editor's note of this vintage's deal (the first checkout price whose deal has one), as a
     * card among the sections; the first time, the country's wine expert who signs it is asked for.
     */
    public void showEditorNote() {
        // Runs on each checkout-prices update and each country update; until this vintage's prices
        // exist it returns without doing anything.
        MerchantCheckoutPricesAndAvailability prices = pricesByVintageId.get(vintageId);
        if (prices == null || prices.merchants_with_prices == null) {
            return;
        }
        for (MerchantWithCheckoutPrices merchant : prices.merchants_with_prices) {
            for (int i = 0; merchant.prices != null && i < merchant.prices.size(); i++) {
                CheckoutPriceBackend price = merchant.prices.get(i);
                if (price.deal != null && price.deal.promo_page_information != null
                        && !android.text.TextUtils.isEmpty(price.deal.promo_page_information.editors_note)) {
                    // The expert lookup is sent only when the card is first created; later calls
                    // reuse the card and take whatever countryManager holds at that moment.
                    if (editorNoteSection == null) {
                        editorNoteSection = new ExpertNoteBinder(this, adapter);
                        String country = PreferenceStore.getString("pref_key_country", "");
                        detailsViewModel.getApi().getCountryManager(country, country,
                                Address.getStateCode(PreferenceStore.getString("pref_key_state", null), getResources()))
                                .enqueue(new CountryManagerCallback(detailsViewModel));
                    }
                    editorNoteSection.checkout = price;
                    editorNoteSection.countryManager = countryManager;
                    editorNoteSection.pendingDealBind.set(true);
                    editorNoteSection.pendingExpertBind.set(true);
                    // The loops stop at the first price whose deal has a non-empty editor's note.
                    // showCard adds the card if it is missing, then refreshes its rows.
                    showCard(editorNoteSection);
                    return;
                }
            }
        }
    }

    // The user's own wine of this vintage, if any
    public UserVintage ownWine() {
        // Looks in three places in order: the userVintage field, then the local id from the
        // extras, then a lookup by vintage id. The result is null when none of them finds the
        // wine.
        UserVintage own = userVintage != null ? userVintage
                : localUserVintageId != null ? AppDatabase.getUserVintageDao().load(localUserVintageId) : null;
        return own != null ? own : UserVintageUtils.findByVintage(vintageId);
    }

    // The user's own wine on the page: its log (place, price, drinking window, note, cellar,
    // wishlist mark, the user's review), the wishlist toggle and the user's rating; bound again
    // when a screen opened from them reports back
    public void bindOwn(Vintage stored) {
        UserVintage own = ownWine();
        // An existing log card is reused. With no own wine, log is null, and the posted task below
        // then removes any log card already shown.
        VintageLogAdapter log = own == null ? null : logSection != null ? logSection : new VintageLogAdapter(adapter, this, stored);
        handler.post(() -> {
            if (own != null) {
                // The items are cleared and then rebuilt in a fixed order, which becomes the order
                // of the log's rows.
                log.itemBuilder.items.clear();
                log._place(own);
                log._priceEntry(own);
                log.setDrinkingWindow(own);
                log._personalNote(own);
                log._cellarHistory(own, stored);
                log._emptyCellarNote(own);
                log._wishlistItem(own, stored);
                log.setReviews(own.getLocal_review() != null ? Collections.singletonList(own.getLocal_review()) : new ArrayList<>());
            }
        });
        Review ownReview = own != null ? own.getLocal_review() : null;
        ShowImageActivity.ImageHolder source = new ShowImageActivity.ImageHolder();
        source.source = labelScan != null ? labelScan.getLocal_id() : null;
        handler.post(() -> {
            // The rating passed is null when the user has no review of this wine.
            new CallbackAdapter(this, 0).onUserRatingLoaded(ownReview != null ? ownReview.getRating() : null, stored.getYear(), false);
            // A different log card replaces the previous one in the adapter, and addSection
            // ignores a null card. A card that is the same as before only refreshes its rows.
            if (log != logSection) {
                adapter.adapters.remove(logSection);
                logSection = log;
                addSection(log);
            } else if (log != null) {
                log.refreshAll();
            }
            // The listener is removed before setChecked, so restoring the checked state does not
            // fire a wishlist change; a new listener then holds the current wine and label scan.
            binding.wishlist.setOnCheckedChangeListener(null);
            binding.wishlist.setChecked(own != null && own.getWishlisted_at() != null);
            binding.wishlist.setOnCheckedChangeListener(new app.listeners2.WishlistToggleListener(stored, source, own));
        });
    }

    // The rating and review screen (the page's rate button, or the user's rating to edit it)
    public void openReview() {
        // Opened with REQUEST_CODE; whatever the result, onActivityResult rebinds the user's own
        // wine.
        ui.keyboard.CameraConfig.start(this, ownWine(), vintage, null, REQUEST_CODE, null, false);
    }

    // The taste summary opens the structure feedback sheet, which answers through
    // StructureFeedbackHandler
    public void openStructureFeedback() {
        UserVintage own = ownWine();
        Bundle args = new Bundle();
        args.putLong("VINTAGE_ID", vintageId);
        if (own != null) {
            args.putLong("LOCAL_USER_VINTAGE_ID", own.getLocal_id());
        }
        args.putSerializable("ARG_WINE_TYPE", vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);
        args.putSerializable("ARG_TASTE_CHARACTERISTICS_STRUCTURE", tasteSummaryAdapter.structureState.structure);
        TasteCharacteristicsStructureFeedbackFragment sheet = new TasteCharacteristicsStructureFeedbackFragment();
        sheet.setArguments(args);
        sheet.feedbackListener = new StructureFeedbackHandler(this);
        sheet.show(getSupportFragmentManager(), "TasteCharacteristicsStructureFeedbackFragment");
    }

    // The review screen and the log's screens (note, cellar) report back: the user's own wine is
    // read again
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, rebinds the user's wine, but only
        // once a vintage has been loaded.
        if (vintage != null) {
            bindOwn(vintage);
        }
    }

    // The wine's reviews were refreshed (RefreshWineReviewsJob): the helpful community reviews are
    // listed
    @Subscribe
    public void onEvent(VintageUpdatedEvent updated) {
        // Events without a vintage id, or for another vintage, are ignored; the null check comes
        // first because the comparison unboxes the id.
        if (updated.vintageId == null || updated.vintageId != vintageId) {
            return;
        }
        Vintage stored = AppDatabase.getVintageDao().load(updated.vintageId);
        if (stored == null) {
            return;
        }
        List<Review> reviews = new ArrayList<>();
        // The community reviews of the whole wine, not just this vintage, are matched to stored
        // reviews by id; ids without a stored review are skipped.
        for (CommunityReview community : AppDatabase.getDaoSession().getCommunityReviewDao().queryBuilder()
                .where(CommunityReviewDao.Properties.WineId.eq(stored.getWine_id())).list()) {
            Review review = AppDatabase.getReviewDao().load(community.getId());
            if (review != null) {
                reviews.add(review);
            }
        }
        handler.post(new app.dispatch2.DispatchRunnable(10, this, reviews));
        handler.post(() -> {
            // This is the only place the two review links are made visible.
            binding.allReviews.setVisibility(View.VISIBLE);
            binding.friendsReviews.setVisibility(View.VISIBLE);
        });
    }

    // The average rating opens its explainer (the average, then the breakdown)
    public void openAverageRating() {
        android.content.Intent intent = new android.content.Intent(this, AverageRatingActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        if (localUserVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        startActivity(intent);
    }

    // Tilts the label image with the phone, a few degrees each way
    public static void onRotationVector(ReviewHostActivity activity, float[] rotationVector) {
        float[] matrix = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
        SensorManager.getOrientation(matrix, orientation);
        if (activity.imageView != null) {
            activity.imageView.setRotationY((float) Math.toDegrees(orientation[2]) / 10f);
            activity.imageView.setRotationX((float) Math.toDegrees(orientation[1]) / 10f);
        }
    }

    public void onVintageChanged() {
        // Does nothing until a vintage is set. It takes the vintage's id when there is one, so
        // vintageId follows a change of vintage.
        if (vintage == null) {
            return;
        }
        if (vintage.getId() != null) {
            vintageId = vintage.getId();
        }
        binding.toolbar.setTitle(vintage.getName());
        binding.toolbar.setSubtitle(vintage.getYear());
        Uri image = VintageUtils.getVintageImageUri(vintage);
        // The placeholder depends on the wine type. It is shown by itself when the vintage has no
        // image URI, and while Picasso loads the image otherwise.
        int placeholder = app.feed.BandFragment.getPlaceholderRes(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getType_id() : null);
        if (image != null) {
            Picasso.get().load(image).priority(imageOption).placeholder(placeholder).into(binding.imageView);
        } else {
            binding.imageView.setImageResource(placeholder);
        }
        wineInfoAdapter.vintage = vintage;
        refreshTasteSummary(vintage);
    }

    public void refreshTasteSummary(Vintage vintage) {
        if (tasteSummaryAdapter != null) {
            refreshSection(tasteSummaryAdapter);
        }
    }

    public void showMatchPercentage(MatchPercentage matchPercentage) {
        // The match percentage is not stored here; the whole list is just redrawn.
        refreshViews();
    }

    public void addSection(BaseBandAdapter section) {
        // Null sections and sections already present are ignored, so a card is never added twice.
        if (section != null && !adapter.adapters.contains(section)) {
            adapter.addSection(section);
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSection(BaseBandAdapter section) {
        if (section != null && adapter.adapters.contains(section)) {
            // Redraws the section's rows from its offset onward, and always at least one row; for
            // example, offset 5 with 0 items refreshes row 5 only.
            adapter.notifyItemRangeChanged(adapter.offsetOf(section), Math.max(section.getItemCount(), 1));
        }
    }

    public void renderSections(List<BaseBandAdapter> sections) {
        // This needs tasteSummaryAdapter to exist already, since its characteristics are set
        // before any section is added.
        tasteSummaryAdapter.characteristics = adapter.tasteSection.characteristics;
        for (BaseBandAdapter section : sections) {
            if (!adapter.adapters.contains(section)) {
                adapter.addSection(section);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showCard(BaseBandAdapter card) {
        // For a card that is new, the full notify in addSection already redraws it; for a card
        // already present, the refresh does the redrawing.
        addSection(card);
        refreshSection(card);
    }

    public void bindRecommendedVintages(RecommendedVintagesAdapter recommendedVintagesAdapter) {
        recommendedVintagesAdapter.refresh();
    }

    public void bindAdapter(BaseBandAdapter section) {
        addSection(section);
    }

    public void refreshViews() {
        adapter.notifyDataSetChanged();
    }

    public void showHighlights() {
        // The page's highlights replace the section's items; null highlights leave it empty.
        highlightsSection.items.clear();
        if (highlights != null) {
            highlightsSection.items.addAll(highlights);
        }
        refreshViews();
    }

    public void scrollTo(BaseBandAdapter section) {
        if (section != null && adapter.adapters.contains(section)) {
            // Scrolls to the first row of the section, and only when that section is in the
            // adapter.
            binding.recyclerView.smoothScrollToPosition(adapter.positionOf(section, 0));
        }
    }

    // page counts the sections in the order they were added
    public void selectPage(int page) {
        // Out-of-range pages are ignored; for example, with six sections, page 6 does nothing.
        if (page >= 0 && page < adapter.adapters.size()) {
            scrollTo(adapter.getSection(page));
        }
    }

    // Reloads the list from the request's cached result
    public void load(LoadRequest request) {
        // Only keeps the request and redraws the list; the adapters read the result from it.
        this.request = request;
        refreshViews();
    }

    public void openMood(Object mood) {
        android.content.Intent intent = new android.content.Intent(this, MoodImageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        startActivity(intent);
    }

    public void showRatePrompt(Float rating) {
        // The rating argument is not used: the rate prompt is shown and the user's rating row is
        // hidden.
        binding.rateButton.setVisibility(View.VISIBLE);
        binding.rateHint.setVisibility(View.VISIBLE);
        binding.userRatingLayout.setVisibility(View.GONE);
    }

    public void onCampaignShown(ContentWidget contentWidget) {
        tracker.track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", String.valueOf(contentWidget.id));
    }

    // The scan's challenge is checked by CheckFlurpWorker, as AddReviewWorker does for a rating
    public void completeChallenge(Challenge.Action action) {
        WorkRequestBuilder builder = new WorkRequestBuilder(CheckFlurpWorker.class);
        builder.addInput(action);
        if (userVintage != null) {
            builder.addInput(userVintage);
        }
        OneTimeWorkRequest workRequest = builder.build();
        // The unique work name is the first tag of the built request. APPEND_OR_REPLACE chains
        // this check after pending work of that name, or starts a new chain if the old one failed
        // or was cancelled.
        WorkManager.getInstance(this).beginUniqueWork(workRequest.getTags().iterator().next(),
                ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest).enqueue();
    }

    public void onEnterTransitionFinished() {
        handler.post(new app.listeners2.ViewUpdateRunnable(this, 0));
    }

    // The drinking-window picker's years: kept with the user's wine and queued for the server
    @Override
    public void onDrinkingWindowSelected(int startYear, int endYear) {
        UserVintage edited = ownWine();
        // Without the user's own wine, the picked years are dropped.
        if (edited == null) {
            return;
        }
        com.soltator.databasemanager.vivinomodels.DrinkingWindow window = edited.getDrinkingWindow() != null
                ? edited.getDrinkingWindow() : new com.soltator.databasemanager.vivinomodels.DrinkingWindow();
        window.setStart_year(startYear);
        window.setEnd_year(endYear);
        // The window is stored before it is attached. The user's wine is then updated locally and
        // a sync job is queued in the background before the log is rebound.
        app.database.AppDatabase.getDaoSession().getDrinkingWindowDao().insertOrReplace(window);
        edited.setDrinkingWindow(window);
        edited.update();
        jobManager.addJobInBackground(new app.jobs.UserVintageSyncJob2(edited));
        if (vintage != null) {
            bindOwn(vintage);
        }
    }

    /** The views of activity_review_host. */
    public static class Binding {
        public final AppBarLayout appBarLayout;
        public final NestedScrollView scrollingContent;
        public final Toolbar toolbar;
        public final View toolbarBackground;
        public final ImageView imageView;
        public final View overlay;
        public final BottleView bottleView;
        public final ImageView logoImage;
        public final View fadeInView;
        public final View pulseContainer;
        public final View pulseViewOne;
        public final View pulseViewTwo;
        public final TextView ratingText;
        public final TextView averageRating;
        public final View rateButton;
        public final android.widget.ToggleButton wishlist;
        public final View rateHint;
        public final View userRatingLayout;
        public final ImageView userAvatar;
        public final TextView userRatingLabel;
        public final TextView userRatingValue;
        public final ImageView ratingStar;
        public final FancyPriceView priceView;
        public final TextView priceSourceText;
        public final RecyclerView recyclerView;
        public final TextView allReviews;
        public final TextView friendsReviews;
        public final ViewGroup flurpContainer;
        public final View loadingOverlay;
        public final ContentLoadingProgressBar progress;

        /**
         * findViewById returns null for an id that is not in the root, so a field can be null here
         * without any error.
         */
        public Binding(View root) {
            appBarLayout = root.findViewById(R.id.app_bar_layout);
            scrollingContent = root.findViewById(R.id.scrolling_content);
            toolbar = root.findViewById(R.id.toolbar);
            toolbarBackground = root.findViewById(R.id.toolbar_background);
            imageView = root.findViewById(R.id.image_view);
            overlay = root.findViewById(R.id.overlay);
            bottleView = root.findViewById(R.id.bottle_view);
            logoImage = root.findViewById(R.id.logo_image);
            fadeInView = root.findViewById(R.id.fade_in_view);
            pulseContainer = root.findViewById(R.id.pulse_container);
            pulseViewOne = root.findViewById(R.id.pulse_view_one);
            pulseViewTwo = root.findViewById(R.id.pulse_view_two);
            ratingText = root.findViewById(R.id.rating_text);
            averageRating = root.findViewById(R.id.average_rating);
            rateButton = root.findViewById(R.id.rate_button);
            wishlist = root.findViewById(R.id.wishlist);
            rateHint = root.findViewById(R.id.rate_hint);
            userRatingLayout = root.findViewById(R.id.user_rating_layout);
            userAvatar = root.findViewById(R.id.user_avatar);
            userRatingLabel = root.findViewById(R.id.user_rating_label);
            userRatingValue = root.findViewById(R.id.user_rating_value);
            ratingStar = root.findViewById(R.id.rating_star);
            priceView = root.findViewById(R.id.price_view);
            priceSourceText = root.findViewById(R.id.price_source_text);
            recyclerView = root.findViewById(R.id.recycler_view);
            allReviews = root.findViewById(R.id.all_reviews);
            friendsReviews = root.findViewById(R.id.friends_reviews);
            flurpContainer = root.findViewById(R.id.flurp_container);
            loadingOverlay = root.findViewById(R.id.loading_overlay);
            progress = root.findViewById(R.id.progress);
        }
    }

    /** The bottle shot shown in the header once the enter transition is over. */
    public static class BottleView extends AppCompatImageView {
        public BottleView(Context context) {
            super(context);
        }

        public BottleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void loadBottleUri(Uri uri) {
            // A null URI, or a null or empty URL, leaves the current image unchanged.
            if (uri != null) {
                Picasso.get().load(uri).into(this);
            }
        }

        public void loadBottleUri(String url) {
            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(this);
            }
        }
    }

    /** The page's sections in one list. */
    public static class Sections extends app.feed.SectionedAdapter {
        public final TasteSection tasteSection = new TasteSection();

        public int findPosition(BaseBandAdapter section, int localPosition) {
            return positionOf(section, localPosition);
        }
    }

    public static class TasteSection {
        public TasteCharacteristics characteristics;
    }

    /** The reviews shown on the page. */
    public static class ReviewList extends BaseBandAdapter {
        public ReviewList(app.base.ActivityHost host) {
            super(host);
        }

        public void setItems(List list) {
            // Replaces all the items; a null list leaves the section empty.
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Expects the host to be the page's Sections with its activity already set, which
            // onCreate does before it creates this list.
            return new ReviewViewHolder((BaseActivity) ((Sections) host).activity, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ReviewViewHolder) holder).bind((Review) items.get(position), position == items.size() - 1,
                    ((ReviewHostActivity) ((Sections) host).activity).vintage);
        }

        // The row of the given review, or the fallback when it is not shown
        public int getPosition(Object item, int fallback) {
            // An item not in the list has index -1, so the fallback is returned.
            int index = items.indexOf(item);
            return index < 0 ? fallback : index;
        }
    }

    /** The prices of the wine's vintages from its checkout prices: this vintage's, or the other years' (each opens its page). */
    public static class PricesSection extends BaseBandAdapter {
        public final ReviewHostActivity page;
        public final boolean otherYears;

        public PricesSection(ReviewHostActivity page, boolean otherYears) {
            super(page.adapter);
            this.page = page;
            this.otherYears = otherYears;
        }

        /**
         * Rebuilt from the price map on every call and keeps only entries that have a price. The
         * this-vintage section keeps the key equal to vintageId, and the other-years section keeps
         * every other key.
         */
        private List<MerchantCheckoutPricesAndAvailability> shown() {
            List<MerchantCheckoutPricesAndAvailability> shown = new ArrayList<>();
            // A HashMap has no defined iteration order, so the rows have no fixed order; repeated
            // calls only agree while the map stays unchanged.
            for (java.util.Map.Entry<Long, MerchantCheckoutPricesAndAvailability> entry : page.pricesByVintageId.entrySet()) {
                if (entry.getValue().availability.price != null && (entry.getKey() == page.vintageId) != otherYears) {
                    shown.add(entry.getValue());
                }
            }
            return shown;
        }

        @Override
        public int getItemCount() {
            // Counting rebuilds the filtered list each time, so the count follows the price map
            // without any extra notification step.
            return shown().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            com.soltator.restmanager.jsonModels.PriceAvailabilityBackend availability = shown().get(position).availability;
            // The average price is formatted against the app's currency setting.
            String price = com.soltator.views.TextUtils.avgPriceFormatter(availability.price.amount, availability.price.currency,
                    app.settings.AppSettings.getInstance().getCurrencyCode());
            ((TextView) holder.itemView).setText(otherYears ? availability.vintage.year + "  " + price : price);
            // Only rows for other years are clickable; a row for this vintage gets a null
            // listener, which clears any listener left on a recycled view.
            holder.itemView.setOnClickListener(!otherYears ? null : v -> {
                app.ui2.VintageDetailsIntentBuilder builder = new app.ui2.VintageDetailsIntentBuilder(page);
                builder.setVintageId(availability.vintage.id);
                builder.launch();
            });
        }
    }

    /** The vintage's highlights against its style (the page's highlights list), one line each. */
    public static class HighlightsSection extends BaseBandAdapter {
        public HighlightsSection(ReviewHostActivity page) {
            super(page.adapter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
        }
    }

    public static class LoadRequest {
        public Object cachedResult;
    }

    /** Runs a task after a delay on the main thread. */
    public static class DelayedRunner {
        public final Handler handler;

        public DelayedRunner(Handler handler) {
            this.handler = handler;
        }

        public void runDelayed(Runnable runnable, long delayMillis) {
            // Posts to the main-looper handler, so the task runs on the main thread after the
            // delay.
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /** Remembers which content campaigns the user has seen, so each shows once. */
    public static class CampaignStore {
        public final android.content.SharedPreferences preferences;

        public CampaignStore(android.content.SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void markShown(ContentWidget.CampaignType type, ContentWidget widget) {
            // The stored set is copied before it is changed, as the set returned by getStringSet
            // must not be modified. Each entry is the campaign type's string form, a colon and the
            // widget id.
            Set<String> seen = new HashSet<>(preferences.getStringSet("seen_campaigns", new HashSet<>()));
            seen.add(type + ":" + widget.id);
            preferences.edit().putStringSet("seen_campaigns", seen).apply();
        }

        public void markCampaignSeen(ContentWidget.CampaignType type, ContentWidget widget) {
            markShown(type, widget);
        }

        public long getUserId() {
            // The id comes from the current session, not from the preferences held by this store.
            return app.session.UserSession.getUserId();
        }
    }

    /** The rating the user has given this vintage, if any. */
    public static class ReviewHostViewModel extends ViewModel {
        public final MutableLiveData<Float> ratingData = new MutableLiveData<>();
    }

    /** Takes the structure feedback given on the page's taste summary. */
    public static class StructureFeedbackHandler implements TasteCharacteristicsStructureFeedbackFragment.FeedbackListener {
        public final ReviewHostActivity outer;

        public StructureFeedbackHandler(ReviewHostActivity outer) {
            this.outer = outer;
        }
    }
}
