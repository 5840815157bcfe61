/*
 * Builds a profile screen from stacked card sections in one SectionedAdapter, and adds an
 * onboarding bottom sheet when the profile is the signed-in user's. The header presenter is added
 * in onViewCreated. The user then comes from the local DAO or the REST user call, and bindProfile
 * sets the background and adds the adventure band. setupCards and onRecentVintagesLoaded add the
 * taste, empty-state, adventure and shop sections. The fields loadTask, reviewsCard and
 * wineListController act as one-shot guards, so the repeated calls from onResume and the EventBus
 * handlers reuse existing sections instead of adding them again, and card redraws are posted
 * through mainHandler with a 500 ms delay.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ProfileViewModel;
import com.soltator.views.ViewUtils;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.Tracker;

import app.adventure.AdventureManager;
import app.adventure.UserAdventuresCallback;
import app.adventureevents.AdventuresUpdatedEvent;
import app.analytics.Analytics.AnalyticsEvent;
import app.auth.AuthManager;
import app.bands.AdventureLibraryBand;
import app.bridge.CallbackAdapter;
import app.checkout.CheckoutConfig;
import app.checkout.DeferredTask;
import app.clicks.ActionClickListener;
import app.soldalin.RestockBandBinder;
import app.soldalin.WishlistBandBinder;
import app.database.AppDatabase;
import app.decorations.CardSpacingDecoration;
import app.events.LabelScansUpdatedEvent;
import app.events.ProductAddedEvent;
import app.events.ProfileLevelUpEvent;
import app.events.ReviewSortOrderEvent;
import app.events.ReviewUpdatedEvent;
import app.events.ReviewsCountEvent;
import app.events.WineUpdatedEvent;
import app.events.WishlistRemovedEvent;
import app.feed.AdventureCard;
import app.feed.CollectionAdapter;
import app.feed.EmptyStateCard;
import app.feed.SectionedAdapter;
import app.feed.TasteProfileAdapter;
import app.jobs.MyWinesEvent;
import app.jobs.WineStyleSyncJob;
import app.monitor.ProfileUpdateMonitor;
import app.observers.ViewUpdateObserver;
import app.runnables2.DispatchRunnable;
import app.session.UserSession;
import app.ui2.AnalysisContext;
import app.ui2.BandSource;
import app.ui2.ImageUrlHelper;
import app.ui2.Onboarding;
import app.ui2.ShopAvailability;
import app.ui2.UserVintageUtils;
import app.viewmodels.IxdaTixCallback;

import events.UserWineStylesChangedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.schedulers.Schedulers;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.rx.RxQuery;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.eventbus.EventBus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.birbit.android.jobqueue.JobManager;
import javax.inject.Inject;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkInfo;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Hosts the profile screen for either the signed-in user or another user. Most own-profile work is
 * gated on CoreApplication.getCurrentUserId() == userId, so the same instance never switches between the
 * two modes.
 */
public class ProfileFragment2 extends Fragment implements ProfileAdapter.ProfileListener, Observer<WorkInfo> {

    public static boolean profileShown = false;

    /**
     * Runs the delayed card refresh; scheduleCardUpdate removes entries held under the
     * refreshRunnable token through mainHandler.handler before posting again.
     */
    public final p5.MainHandler mainHandler = new p5.MainHandler();
    /**
     * A single shared instance, so scheduleCardUpdate can pass this same object to
     * removeCallbacksAndMessages as its token.
     */
    public final androidx.activity.TaskRunnable refreshRunnable = new androidx.activity.TaskRunnable(this, 25);
    /**
     * Obtained in onCreate and scoped to this fragment; onResume reads its club LiveData,
     * SharedPreferences, Gson and REST interface directly.
     */
    public ProfileViewModel viewModel;
    /**
     * Set in onAttach only when the host context implements OnItemTouchListener; while it is null,
     * onViewCreated adds no touch listener to the list.
     */
    public RecyclerView.OnItemTouchListener touchListener;
    /**
     * The first section in cardAdapter. The fragment writes its user, hasBackground, showLoading
     * and privacyRestricted fields and then asks for a redraw.
     */
    public ProfileAdapter cardsPresenter;
    /**
     * Injected job queue, held under the name eventBus; it runs MyWinesEvent and WineStyleSyncJob,
     * while real events go through EventBus.getDefault().
     */
    @Inject
    public JobManager eventBus;
    /**
     * Created in onViewCreated; every band and card in this class is added to it with addSection.
     */
    public SectionedAdapter cardAdapter;

    /**
     * These three flags are set to true the first time the matching PROFILE_BAND_SHOW event is
     * tracked and are never reset, so each band show is tracked at most once per fragment
     * instance.
     */
    public boolean bottomBandShown;
    public boolean personalBandShown;
    public boolean clubBandShown;

    /**
     * The recent vintages shown by collectionAdapter. It is replaced in onPostExecute and read by
     * the label-scan handler, which returns early while it is null or empty.
     */
    public List<UserVintage> vintages;

    public EmptyStateCard emptyStateCard;
    public AdventureCard adventureCard;
    /**
     * Also marks that the cards are set up: it is null until setupCards runs, and both setupCards
     * and onRecentVintagesLoaded stop early once it is set.
     */
    public TasteProfileAdapter reviewsCard;
    /**
     * Created by the first bindProfile that has a user with an id; updateAdventures does nothing
     * while it is null.
     */
    public AdventureLibraryBand wineListController;
    /**
     * Only set for the own profile, so the label-scan and load handlers check it for null before
     * notifying it.
     */
    public CollectionAdapter collectionAdapter;

    /**
     * When non-null, fetchUser requests the user by this string instead of by the numeric userId.
     */
    public String userSeo;
    public boolean isPrivateUser;

    /**
     * Read from "arg_user_id", or taken from CoreApplication when there are no arguments; every
     * own-profile check compares it with getCurrentUserId().
     */
    public long userId;
    public View rootView;
    public ImageView backgroundImage;
    public View noWinesView;
    public View progressBar;
    /**
     * Non-null while a loadProfileData task is in flight. loadProfileData returns early in that
     * case, onPostExecute clears it, and onDestroy cancels it.
     */
    public AsyncTask<Void, Void, Integer[]> loadTask;
    public User user;
    /**
     * Filled in onPostExecute from the task result: index 0 goes here, index 1 to ratingCount,
     * index 2 to scannedCount and index 3 to favoriteCount.
     */
    public Integer bandTypeCount;
    public Integer ratingCount;
    public Integer scannedCount;
    public Integer favoriteCount;
    /**
     * Set by every bindProfile call past its null check; it stays null when no custom background
     * applies.
     */
    public String backgroundUrl;
    // Set once the onboarding event of the profile header is tracked (ProfileAdapter)
    public Integer pendingCount;
    public RecyclerView cardList;
    @Inject
    public SoltatorGoRestInterface api;
    @Inject
    public Tracker tracker;
    /**
     * Read from the "blocked" argument. It only reveals the blocked view; the user is still
     * fetched and bound.
     */
    public boolean blocked;
    @Inject
    public SharedPreferences prefs;
    public View shadowView;
    /**
     * Created for every profile, but the sheet callback and the onboarding views are looked up
     * only for the own profile, so those view fields stay null for other users.
     */
    public BottomSheetBehavior<?> bottomSheetBehavior;
    public Group dragHandleGroup;
    public Group onboardingGroup;
    public TextView onboardingPercent;
    public View onboardingPercentBar;
    public View onboardingProgressBg;

    public Onboarding.OnboardingCategory onboardingType;
    /**
     * Set to true by showOnboarding or by updateOnboardingState when a category applies;
     * collapseOnboarding shows the summary group only while it is true.
     */
    public boolean onboardingVisible;

    // Chevron Animation
    public int chevronRotation;
    /**
     * chevronRotation holds the last angle animated to, either 0 or 180, and rotateChevron
     * compares against it to skip repeated rotations; the chevron view itself exists only for the
     * own profile.
     */
    public ImageView chevronImage;
    public IxdaTix ixdaTix;
    /**
     * trackIxdaTix adds the subscription and box tracking parameters only while this is non-null.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;

    @Inject
    public AnalysisContext configHelper;

    /**
     * Runs only while the fragment's activity exists and is not finishing. It queues checks for
     * pending label scans, and on the first load it adds the shop bands and the cards.
     */
    public static void onRecentVintagesLoaded(ProfileFragment2 fragment, List list) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (list != null) {
                // Collects label-scan ids for vintages that have no vintage id yet but do carry a
                // label scan with an id; the worker is scheduled only when at least one such id is
                // found.
                ArrayList<Long> labelScanIds = new ArrayList<>();
                for (UserVintage vintage : (List<UserVintage>) list) {
                    if (vintage.getVintage_id() == null && vintage.getLabelScan() != null
                            && vintage.getLabelScan().getId() != null) {
                        labelScanIds.add(vintage.getLabelScan().getId());
                    }
                }
                if (!labelScanIds.isEmpty()) {
                    CheckQueuedPositionWorker.schedule(null, labelScanIds);
                }
            }
            // The bands and cards are set up by the first load; a later load keeps them
            if (fragment.reviewsCard != null) {
                return;
            }
            // The wishlist band and the restock band are added only when the shop is available.
            // Each starts hidden and is filled by its own new thread, so the sections sit in the
            // adapter before their data arrives.
            if (ShopAvailability.isAvailable()) {
                WishlistBandBinder wishlistBand = new WishlistBandBinder(fragment.cardAdapter, fragment.getActivity(),
                        fragment.getActivity().getSupportFragmentManager());
                wishlistBand.titleRes = R.string.your_wishlisted_wines_ready_to_buy;
                // The chained assignments store the event and source values in locals so the
                // restock band gets exactly the same show event, action event and source.
                AnalyticsEvent showEvent = wishlistBand.showEvent = AnalyticsEvent.PROFILE_BAND_SHOW;
                AnalyticsEvent actionEvent = wishlistBand.actionEvent = AnalyticsEvent.PROFILE_BAND_ACTION;
                BandSource source = wishlistBand.source = BandSource.PROFILE;
                wishlistBand.visible = false;
                fragment.cardAdapter.addSection(wishlistBand);
                new Thread(new DeferredCallbackTask(fragment, wishlistBand)).start();

                RestockBandBinder restockBand = new RestockBandBinder(fragment.cardAdapter, fragment.getActivity(),
                        fragment.getActivity().getSupportFragmentManager());
                restockBand.titleRes = R.string.restock_your_favorites;
                restockBand.showEvent = showEvent;
                restockBand.actionEvent = actionEvent;
                restockBand.source = source;
                restockBand.visible = false;
                fragment.cardAdapter.addSection(restockBand);
                new Thread(new RestockBandLoader(fragment, restockBand)).start();
            }
            // Called after the shop bands, so the taste, empty-state and adventure sections are
            // added after those bands.
            fragment.setupCards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host is optional as a touch listener; a host that does not implement it simply
            // leaves touchListener null.
            touchListener = (RecyclerView.OnItemTouchListener) context;
        } catch (ClassCastException e) {
            // Do nothing
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) returns the same ProfileViewModel for this fragment across
        // configuration changes.
        ProfileViewModel model = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel = model;
        Number modelUserId = model.userId;
        // The user-row preload runs on a new single-thread executor only when the model already
        // carries a user id.
        if (modelUserId != null) {
            long longValue = modelUserId.longValue();
            Executors.newSingleThreadExecutor().execute(new com.facebook.appevents.internal.UserRowPreloadRunnable(model, 2, longValue));
        }

        // Registering here and unregistering in onDestroy means the @Subscribe handlers also
        // receive events while the fragment is stopped.
        EventBus.getDefault().register(this);
        Context context = getContext();
        if (context != null) {
            // Skipped when no context is available. The fragment itself implements
            // Observer<WorkInfo>, and its onChanged rebinds the own profile.
            new ProfileUpdateMonitor(context).start(this, this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        final View onboardingView = rootView.findViewById(R.id.onboarding_messages_fragment_container_view);
        // Posting to the view delays the dispatched work until after the container has been
        // attached and laid out.
        onboardingView.post(new DispatchRunnable(19, this, onboardingView));

        // Without arguments, the screen shows the signed-in user, userSeo stays null, and the
        // private and blocked flags stay false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("arg_user_id");
            userSeo = bundle.getString("arg_user_seo");
            isPrivateUser = bundle.getBoolean("ARG_USER_PRIVATE");
            blocked = bundle.getBoolean("blocked");
        } else {
            userId = CoreApplication.getCurrentUserId();
        }

        if (blocked) {
            rootView.findViewById(R.id.blocked).setVisibility(View.VISIBLE);
        }

        progressBar = rootView.findViewById(R.id.progressBarContainer);

        // The nothing-to-scan text is parsed with HTML mode 0, the legacy mode, so the markup in
        // the string resource is rendered.
        noWinesView = rootView.findViewById(R.id.no_wines);
        ((TextView) noWinesView.findViewById(R.id.nothing_to_scan_txt))
                .setText(Html.fromHtml(getString(R.string.nothing_to_scan_use_search_instead), 0));
        ImageView dottedImg = noWinesView.findViewById(R.id.img_line_dashed);
        // The dashed-line drawable is decoded and flipped vertically once per view creation; only
        // the flipped copy is shown.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_dashed_upwards);
        bitmap = flipBitmap(bitmap);
        dottedImg.setImageBitmap(bitmap);

        cardList = rootView.findViewById(R.id.profile_cards);
        backgroundImage = rootView.findViewById(R.id.user_background_image);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the container's layout
        // params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet_container));

        // The sheet callback, the chevron and the onboarding views are wired only for the own
        // profile; for any other user the sheet is simply expanded and locked.
        if (CoreApplication.getCurrentUserId() == userId) {
            shadowView = rootView.findViewById(R.id.shadow);
            chevronImage = rootView.findViewById(R.id.chevron);
            chevronRotation = 0;

            // Onboarding Views
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public final void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        collapseOnboarding(true);
                        rotateChevron(false);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        rotateChevron(true);
                    }
                }

                @Override
                public final void onSlide(View bottomSheet, float slideOffset) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so the shadow
                    // fades in as the sheet is opened.
                    shadowView.setAlpha(slideOffset);
                }
            });

            dragHandleGroup = rootView.findViewById(R.id.drag_handle_group);
            onboardingGroup = rootView.findViewById(R.id.profile_onboarding_group);
            onboardingProgressBg = rootView.findViewById(R.id.profile_onboarding_progress_bar_background);
            onboardingPercent = rootView.findViewById(R.id.profile_onboarding_percent);
            onboardingPercentBar = rootView.findViewById(R.id.profile_onboarding_percent_bar);

            onboardingProgressBg.setOnClickListener(new ActionClickListener(this, 10));

            // Test accounts never get the onboarding sheet; it is expanded and locked without
            // tracking.
            if (!UserSession.isTestAccount()) {
                // The basic onboarding opens only when Onboarding is initialized and the
                // preference key has never been written. Writing true afterwards means the next
                // view creation takes the collapse path, while updateOnboardingState still reads
                // that true value.
                if (Onboarding.initialized && !prefs.contains("display onboarding progress")) {
                    onboardingType = Onboarding.OnboardingCategory.BASIC;
                    showOnboarding();
                    prefs.edit().putBoolean("display onboarding progress", true).apply();
                    rotateChevron(true);
                } else {
                    collapseOnboarding(false);
                }
            } else {
                collapseOnboarding(false);
            }
        } else {
            collapseOnboarding(false);
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built for each view. The header presenter is added first, so every
        // later section follows it.
        cardAdapter = new SectionedAdapter();
        cardsPresenter = new ProfileAdapter(
                cardAdapter,
                this,
                this,
                configHelper,
                prefs
        );
        cardAdapter.addSection(cardsPresenter);
        cardList.addItemDecoration(new CardSpacingDecoration(getContext()));
        cardList.setAdapter(cardAdapter);
        if (touchListener != null) {
            cardList.addOnItemTouchListener(touchListener);
        }

        // The foreign-profile screen event is tracked once per view creation.
        if (CoreApplication.getCurrentUserId() != userId) {
            tracker.track(AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW);
        }

        if (CoreApplication.getCurrentUserId() == userId) {
            // A cached own user is bound at once. Without one, the spinner shows and
            // fetchUser(true) binds when the reply or the fallback arrives; onResume later
            // refreshes with fetchUser(false) either way.
            user = AppDatabase.getUserDao().load(userId);
            if (user == null) {
                progressBar.setVisibility(View.VISIBLE);
                fetchUser(true);
            } else {
                bindProfile();
            }

            // When a cached user with an id was bound above, bindProfile has already added the
            // adventure band, so the collection section follows it.
            collectionAdapter = new CollectionAdapter(cardAdapter, getActivity(), tracker);
            cardAdapter.addSection(collectionAdapter);
        } else {
            // A private profile only flags the presenter as restricted; the user is still fetched.
            if (isPrivateUser) {
                cardsPresenter.privacyRestricted = true;
            }

            fetchUser(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // All resume work applies only to the own profile; another user's screen refreshes nothing
        // here.
        if (CoreApplication.getCurrentUserId() == userId) {
            // Local counts are reloaded first, then the network user is fetched. On the fallback
            // path, fetchUser(false) posts a delayed card update instead of a full bind.
            loadProfileData();
            fetchUser(false);

            eventBus.addJobInBackground(new MyWinesEvent());

            synchronized (this) {
                if (user != null) {
                    // Skipped while the user is still unknown, for example when the first fetch
                    // has not answered yet.
                    api.getUser(String.valueOf(user.getId())).enqueue(new UserCallback(this));
                }
            }

            synchronized (this) {
                reloadUserAdventures();
            }

            // Removing the observers first is required because observe() with a new observer
            // instance adds a second one, which would otherwise pile up on every resume.
            viewModel.ixdaTix.removeObservers(this);
            viewModel.ixdaTixSubscriptionInfo.removeObservers(this);
            viewModel.ixdaTix.observe(this, new ViewUpdateObserver(this, 18));
            viewModel.ixdaTixSubscriptionInfo.observe(this, new com.stripe.android.paymentsheet.ObserverDispatcher(this, 15));

            ProfileViewModel model = viewModel;
            // A club stored as JSON in preferences is posted first so the band can show
            // immediately; the network request below then refreshes it. postValue delivers on the
            // main thread later.
            if (model.sharedPreferences.contains(model.ixdaTixKey)) {
                IxdaTix club = (IxdaTix) model.gson.fromJson(
                        model.sharedPreferences.getString(model.ixdaTixKey, null), IxdaTix.class);
                model.ixdaTix.postValue(club);
            }
            model.restInterface.getWineClubs(UserSession.getCountry3(), CheckoutConfig.region)
                    .enqueue((Callback) new IxdaTixCallback(model));

            // For test accounts the onboarding summary and the percent bar are hidden and the
            // onboarding is marked not visible.
            if (!UserSession.isTestAccount()) {
                updateOnboardingState();
            } else {
                onboardingGroup.setVisibility(View.GONE);
                onboardingPercentBar.setVisibility(View.GONE);
                onboardingVisible = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // cancel(true) makes AsyncTask skip onPostExecute, so the finished task no longer touches
        // the views of the destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Precondition: user is non-null, since its id is dereferenced. Runs once per instance because
     * reviewsCard marks completion.
     */
    private void setupCards() {
        // Each card shows once: a later load keeps the cards of the first
        if (reviewsCard != null) {
            return;
        }
        reviewsCard = new TasteProfileAdapter(user, cardAdapter, getActivity(), this);
        cardAdapter.addSection(reviewsCard);

        long styleOwnerId = user.getId();
        // Counts the owner's wine styles that have a level. The empty-state card is added only
        // when that count is 0.
        QueryBuilder styleQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
        WhereCondition levelCondition = UserWineStyleDao.Properties.Level_id.isNotNull();
        WhereCondition[] moreConditions = {UserWineStyleDao.Properties.User_id.eq(styleOwnerId)};
        styleQueryBuilder.where(levelCondition, moreConditions);
        if (styleQueryBuilder.count() == 0L) {
            emptyStateCard = new EmptyStateCard(cardAdapter);
            cardAdapter.addSection(emptyStateCard);
        }

        // The adventure card is added only when the profile belongs to the signed-in user.
        if (CoreApplication.getCurrentUserId() == user.getId()) {
            adventureCard = new AdventureCard(user, cardAdapter, getActivity());
            cardAdapter.addSection(adventureCard);
        }

        // The logout result is observed with the activity as lifecycle owner, so the observer
        // stays registered for as long as the activity lives.
        viewModel.logoutResult.observe(getActivity(), new androidx.lifecycle.CallbackObserver(this, 21));
        // When the sync reports, the UserWineStylesChangedEvent handler reloads reviewsCard for
        // the matching userId.
        eventBus.addJobInBackground(new WineStyleSyncJob(user.getId().longValue()));
    }

    @Override
    public final void onChanged(WorkInfo event) {
        // Work updates affect only the own profile, for which the cached user is rebound.
        if (CoreApplication.getCurrentUserId() == userId) {
            bindProfile();
        }
    }

    /**
     * bindImmediately selects how the fallback path finishes: true runs a full bindProfile, false
     * only posts a delayed card update.
     */
    public final void fetchUser(boolean bindImmediately) {
        Call<UserBackend> request;
        if (userSeo == null) {
            request = api.getUserInfo(userId, true, true);
        } else {
            request = api.getUserInfo(userSeo, true, true);
        }
        request.enqueue(new Callback<UserBackend>() {
            @Override
            public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                // Replies can arrive after the fragment has been detached; touching views or
                // getString then would fail.
                if (!isAdded()) { /// Return if we are detached.
                    return;
                }

                progressBar.setVisibility(View.GONE);

                // On success the user is wrapped in AuthManager.UserLiveData and handed to
                // UserChangeObserver together with bindImmediately; this callback does not assign
                // user on that path.
                if (response.isSuccessful() && response.body() != null) {
                    LiveData data = new AuthManager.UserLiveData(response.body());
                    data.observe(ProfileFragment2.this, new UserChangeObserver(ProfileFragment2.this, bindImmediately));
                    return;
                }

                // A failed or empty reply falls back to the local DAO. For another user this row
                // may be absent, and bindProfile then returns without doing anything.
                user = AppDatabase.getUserDao().load(userId);

                if (bindImmediately) {
                    bindProfile();
                } else {
                    scheduleCardUpdate();
                }

                // A 403 reply still binds any cached user, then tells the viewer that the profile
                // is limited.
                if (response.code() == 403) { // Access denied
                    Snackbar.make(cardList, R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public final void onFailure(Call<UserBackend> call, Throwable t) {
                // A network failure takes the same local fallback as an unsuccessful reply,
                // without the snackbar.
                if (!isAdded()) { /// Return if we are detached.
                    return;
                }

                progressBar.setVisibility(View.GONE);

                user = AppDatabase.getUserDao().load(userId);

                if (bindImmediately) {
                    bindProfile();
                } else {
                    scheduleCardUpdate();
                }
            }
        });
    }

    /**
     * Calls made before onViewCreated are dropped because the presenter does not exist yet.
     * Otherwise the presenter gets the current user before the refresh is posted, so the redraw
     * 500 ms later reads the newest value.
     */
    public final void scheduleCardUpdate() {
        if (cardsPresenter != null) {
            cardsPresenter.user = user;
            mainHandler.handler.removeCallbacksAndMessages(refreshRunnable); // Remove previous callbacks.
            mainHandler.postDelayed(refreshRunnable, 500L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductAddedEvent productAddedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            loadProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineUpdatedEvent wineUpdatedEvent) {
        // A wine update refetches the user without a full rebind.
        if (CoreApplication.getCurrentUserId() == userId) {
            fetchUser(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScansUpdatedEvent responseEvent) {
        if (vintages == null || vintages.isEmpty()) {
            return;
        }
        List<LabelScan> scans = responseEvent.labelScans;
        if (scans != null && !scans.isEmpty()) {
            for (UserVintage userVintage : vintages) {
                for (LabelScan scan : responseEvent.labelScans) {
                    if (userVintage.getLocal_label_id() == scan.getLocal_id().longValue()) {
                        // Failures while reloading, such as a row deleted meanwhile, are swallowed
                        // so the remaining vintages are still checked.
                        try {
                            userVintage.refresh();
                            if (userVintage.getLabelScan() != null) {
                                userVintage.getLabelScan().refresh();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            if (collectionAdapter != null) {
                // The collection is notified once after the loop rather than once for each match.
                collectionAdapter.notifyCardChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WishlistRemovedEvent wishlistRemovedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            loadProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewUpdatedEvent reviewUpdatedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            loadProfileData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewsCountEvent reviewsCountEvent) {
        if (reviewsCard != null) {
            reviewsCard.loadData();
            reviewsCard.notifyCardChanged();
        }
    }

    /**
     * Filtering on userId keeps another profile's style sync from reloading this card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserWineStylesChangedEvent userWineStylesChangedEvent) {
        // The style sync that bindProfile starts ends after the cards were set up
        if (reviewsCard != null && userWineStylesChangedEvent.userId == userId) {
            reviewsCard.loadData();
            reviewsCard.notifyCardChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewSortOrderEvent reviewSortOrderEvent) {
        if (reviewsCard != null) {
            reviewsCard.loadData();
            reviewsCard.notifyCardChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileLevelUpEvent levelUpEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            updateOnboardingState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventuresUpdatedEvent event) {
        if (CoreApplication.getCurrentUserId() == userId) {
            // Synchronizing on the fragment serializes this with the same reload in onResume.
            synchronized (this) {
                reloadUserAdventures();
            }
        }
    }

    /**
     * Only one load runs at a time; a call made while loadTask is set is dropped, not queued.
     */
    public final void loadProfileData() {
        if (loadTask != null) {
            return;
        }

        loadTask = new AsyncTask<Void, Void, Integer[]>() {

            // These fields belong to one task run: the local ids of the fresh recent list, and
            // whether a shown vintage is missing from that list.
            private ArrayList localIds = new ArrayList();
            private boolean hasUnsyncedUserWines = false;
            List<UserVintage> recentVintages;

            @Override
            public final Integer[] doInBackground(Void... params) {
                // Only index 1 of the cellar query result is used, and it becomes result[3].
                int[] cellarCount = UserVintageQueries.getCellarAndCountByUser(AppDatabase.getSession(), CoreApplication.getCurrentUserId());
                Integer[] result = new Integer[5];
                result[0] = UserVintageUtils.countByUser(CoreApplication.getCurrentUserId());
                result[1] = UserVintageQueries.countReviewedUserVintages();
                result[2] = UserVintageQueries.countWishlistedVintages();
                result[3] = cellarCount[1];

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -1);

                scannedCount = UserVintageQueries.countWishlistedVintages();
                favoriteCount = cellarCount[1];
                recentVintages = UserVintageQueries.getRecentUserVintages();
                if (recentVintages != null) {
                    for (UserVintage vintage : recentVintages) {
                        if (vintage.getLocal_id() != null) {
                            localIds.add(vintage.getLocal_id());
                        }
                    }
                }
                // Each shown vintage and its local review are reloaded from the database, ignoring
                // DaoException. A shown vintage whose local id is not in the fresh list marks the
                // list as stale; for example, shown ids {1,2,3} against recent {1,2,4} leave 3
                // unmatched, which sets the flag.
                if (vintages != null) {
                    for (UserVintage vintage : vintages) {

                        try {
                            vintage.refresh();
                            if (vintage.getLocal_review() != null) {
                                vintage.getLocal_review().refresh();
                            }
                        } catch (DaoException ignore) {
                        }

                        /**
                         * Check if local id is in recent list.
                         */
                        if (vintage.getLocal_id() != null && !localIds.contains(vintage.getLocal_id())) {
                            hasUnsyncedUserWines = true;
                        }
                    }
                }
                return result;
            }

            @Override
            public final void onPostExecute(Integer[] result) {
                // Cleared before the isAdded check, so a later loadProfileData can start even if
                // this result is discarded.
                loadTask = null;
                if (ProfileFragment2.this.isAdded()) {
                    bandTypeCount = result[0];

                    // Update headers
                    ratingCount = result[1];
                    scannedCount = result[2];
                    favoriteCount = result[3];

                    cardsPresenter.updateHeader();
                    // The loading state shows for the own user until the
                    // "downloading_user_wine_data" preference is written false; the default is
                    // true.
                    if (AuthManager.isOwnUser(userId) && prefs.getBoolean("downloading_user_wine_data", true)) {
                        cardsPresenter.showLoading = true;
                    } else {
                        cardsPresenter.showLoading = false;
                    }

                    scheduleCardUpdate();
                    // The list is replaced when its size changes or a shown vintage was stale; for
                    // example, 5 shown against 6 recent replaces it. An equal size with all ids
                    // present keeps the old objects that were refreshed in the background.
                    int newTotal = recentVintages != null ? recentVintages.size() : 0;
                    int currentTotal = vintages != null ? vintages.size() : 0;

                    if (newTotal != currentTotal || hasUnsyncedUserWines) {
                        vintages = recentVintages;
                        // Forcing the flag to true makes the block below copy the newly adopted
                        // list into the adapter.
                        hasUnsyncedUserWines = true;
                    }

                    if (collectionAdapter != null) {
                        if (hasUnsyncedUserWines) {
                            List<UserVintage> currentVintages = vintages;
                            // The clear and addAll are done under the adapter's monitor so that no
                            // other holder of that lock sees a half-filled list.
                            synchronized (collectionAdapter.vintagesAdapter) {
                                collectionAdapter.vintagesAdapter.vintages.clear();
                                collectionAdapter.vintagesAdapter.vintages.addAll(currentVintages);
                            }
                            collectionAdapter.vintagesAdapter.notifyDataSetChanged();
                            cardAdapter.notifyDataSetChanged();
                        } else {
                            collectionAdapter.vintagesAdapter.notifyDataSetChanged();
                        }
                    }

                    // Each band show is tracked once per instance, the first time its count is
                    // positive for the signed-in user's own profile.
                    if (user != null && CoreApplication.getCurrentUserId() == user.getId()) {
                        if (!personalBandShown && bandTypeCount != null && bandTypeCount > 0) {
                            personalBandShown = true;
                            tracker.track(AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Avatar");
                        }
                        if (!bottomBandShown && UserVintageUtils.countByUser(CoreApplication.getCurrentUserId()) > 0) {
                            bottomBandShown = true;
                            tracker.track(AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Bottom");
                        }
                    }

                    noWinesView.setVisibility(View.GONE);
                }
            }

        }.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request 3001. A missing intent or extra throws, and the exception is
        // silently ignored.
        if (requestCode == 3001) {
            try {
                long userVintageId = data.getExtras().getLong("LOCAL_USER_VINTAGE_ID");
                final UserVintage userVintage = AppDatabase.getUserVintageDao().load(userVintageId);
                if (AdventureManager.isEnabled()) {
                    Executors.newSingleThreadExecutor().execute(new DispatchRunnable(20, this, userVintage));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the primary and the secondary progresses from the shared AdventureManager list; both
     * callers hold the fragment's monitor.
     */
    private void reloadUserAdventures() {
        AdventureManager adventures = AdventureManager.getInstance();
        ArrayList levels = adventures.getPrimaryProgresses(adventures.userAdventures);
        AdventureManager adventures1 = AdventureManager.getInstance();
        updateAdventures(levels, adventures1.getSecondaryProgresses(adventures1.userAdventures));
    }

    /**
     * Returns early until bindProfile has created the band, or while the activity is gone or
     * finishing.
     */
    public final void updateAdventures(ArrayList allPrimaryProgresses, ArrayList allSecondaryProgresses) {
        if (wineListController == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AdventureManager adventures = AdventureManager.getInstance();
        boolean shouldDisplayAdventures;
        // The singleton is also the lock that bindProfile holds while filling adventures for
        // another user, so this scan never overlaps that update.
        synchronized (adventures) {
            boolean hasStarted = false;
            for (UserAdventure userAdventure : adventures.userAdventures) {
                if (Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status)
                        || AdventureManager.isCompleted(userAdventure)) {
                    hasStarted = true;
                    break;
                }
            }
            shouldDisplayAdventures = hasStarted;
        }
        // Adventures show only if at least one user adventure has started or is completed;
        // otherwise both lists are set to empty.
        if (shouldDisplayAdventures) {
            boolean isForeign = CoreApplication.getCurrentUserId() != userId;
            // For another user every progress goes into the secondary list, secondaries first; for
            // example, 2 secondary and 3 primary give one list of 5.
            if (isForeign) {
                ArrayList allProgresses = new ArrayList<>(allSecondaryProgresses.size() + allPrimaryProgresses.size());
                allProgresses.addAll(allSecondaryProgresses);
                allProgresses.addAll(allPrimaryProgresses);
                wineListController.secondaryProgresses = allProgresses;
                // The band is refreshed only after its secondary adapter exists; the primary list
                // is just stored.
                if (wineListController.secondaryAdapter != null) {
                    wineListController.secondaryAdapter.progresses = allProgresses;
                    wineListController.secondaryAdapter.notifyDataSetChanged();
                    wineListController.refresh();
                }
            } else {
                wineListController.secondaryProgresses = allSecondaryProgresses;
                if (wineListController.secondaryAdapter != null) {
                    wineListController.secondaryAdapter.progresses = allSecondaryProgresses;
                    wineListController.secondaryAdapter.notifyDataSetChanged();
                    wineListController.refresh();
                }
                wineListController.primaryProgresses = allPrimaryProgresses;
                if (wineListController.primaryAdapter != null) {
                    wineListController.primaryAdapter.progresses = allPrimaryProgresses;
                    wineListController.primaryAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Collections.EMPTY_LIST is a shared immutable list, so the band and its adapters must
            // not add items to it.
            List emptyList = Collections.EMPTY_LIST;
            wineListController.secondaryProgresses = emptyList;
            if (wineListController.secondaryAdapter != null) {
                wineListController.secondaryAdapter.progresses = emptyList;
                wineListController.secondaryAdapter.notifyDataSetChanged();
                wineListController.refresh();
            }
            wineListController.primaryProgresses = emptyList;
            if (wineListController.primaryAdapter != null) {
                wineListController.primaryAdapter.progresses = emptyList;
                wineListController.primaryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing without a user that has an id. Otherwise it sets the title, the background and
     * the padding, posts a card update, adds the adventure band once, and loads either the recent
     * vintages or the other user's adventures.
     */
    public final void bindProfile() {
        if (user == null || user.getId() == null) {
            return;
        }
        // The alias becomes the title only inside UserProfileActivity and only when the alias is
        // non-empty.
        if (getActivity() instanceof UserProfileActivity && !TextUtils.isEmpty(user.getAlias())) {
            UserProfileActivity activity = (UserProfileActivity) getActivity();
            String alias = user.getAlias();
            ActionBar actionBar = activity.actionBar;
            if (actionBar != null) {
                actionBar.setTitle(alias);
                ViewUtils.setActionBarTypeface(activity);
            }
        }

        String backgroundImgUrl;
        if (user != null) {
            // The own background comes from the "preference_profile_background" preference.
            // Another user's background comes from the server location made absolute, unless it is
            // missing or equals the default image path.
            if (AuthManager.isCurrentUser(user)) {
                backgroundImgUrl = prefs.getString("preference_profile_background", null);
            } else if (user.getBackgroundImage() != null
                    && !"//images.example/users/backgrounds/default_1.jpg".equals(user.getBackgroundImage().getLocation())) {
                backgroundImgUrl = ImageUrlHelper.toAbsoluteUrl(user.getBackgroundImage().getLocation());
            } else {
                backgroundImgUrl = null;
            }
        } else {
            backgroundImgUrl = null;
        }
        backgroundUrl = backgroundImgUrl;
        boolean hasBackground;

        // With a background the card list gets the profile_top_margin top padding so the cards
        // start below the image; without one the padding is 0 and the image is cleared.
        if (!TextUtils.isEmpty(backgroundImgUrl)) {
            RequestCreator loader = Picasso.get().load(backgroundImgUrl);
            loader.fit();
            loader.centerCrop();
            loader.into(backgroundImage, null);

            cardList.setPadding(
                    cardList.getPaddingLeft(),
                    (int) getActivity().getResources().getDimension(R.dimen.profile_top_margin),
                    cardList.getPaddingRight(),
                    cardList.getPaddingBottom());
            cardList.invalidate();
            hasBackground = true;
        } else {
            backgroundImage.setImageDrawable(null);
            cardList.setPadding(
                    cardList.getPaddingLeft(),
                    0,
                    cardList.getPaddingRight(),
                    cardList.getPaddingBottom());
            cardList.invalidate();
            hasBackground = false;
        }

        // The presenter learns about the background before the delayed redraw is posted.
        cardsPresenter.hasBackground = hasBackground;
        scheduleCardUpdate();

        // The band section is added by the first call.
        if (wineListController == null) {
            wineListController = new AdventureLibraryBand(cardAdapter, getActivity(), user.getId());
            cardAdapter.addSection(wineListController);
        }

        // For the own profile, loads up to 50 scanned vintages, newest created first. The result
        // is observed on the main thread and passed to the fragment through a callback dispatcher.
        if (CoreApplication.getCurrentUserId() == user.getId()) {
            int zero = UserVintageQueries.ZERO;
            QueryBuilder<UserVintage> vintageQueryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
            vintageQueryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Scanned_at.isNotNull()
            );

            vintageQueryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
            vintageQueryBuilder.limit(50);

            Query<UserVintage> query = vintageQueryBuilder.build();
            rx.Observable<List<UserVintage>> observable = query.__InternalRx().list()
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
            com.facebook.RecentVintagesLogAction doOnNext = new com.facebook.RecentVintagesLogAction(10);
            observable.doOnNext(doOnNext)
                    .subscribe(new com.facebook.appevents.ml.CallbackDispatcher(this, 26));
        } else {
            // For another user, the adventures stored locally are handed to the callback first,
            // and then a network request refreshes them. All of this runs under the
            // AdventureManager lock.
            if (AdventureManager.isEnabled()) {
                final AdventureManager adventures = AdventureManager.getInstance();
                final long userId = user.getId();
                final CallbackAdapter callback = new CallbackAdapter(this, 20);

                synchronized (adventures) {

                    QueryBuilder<UserAdventure> queryBuilder = AppDatabase.getUserAdventureDao().queryBuilder();
                    queryBuilder.where(UserAdventureDao.Properties.UserId.eq(userId), new WhereCondition[0]);
                    List<UserAdventure> userAdventures = queryBuilder.list();

                    for (UserAdventure userAdventure : userAdventures) {
                        // Reads each adventure relation and stores it on the entity while the lock
                        // is held.
                        userAdventure.adventure = userAdventure.getAdventure();
                    }

                    callback.onItemsLoaded(userAdventures);

                    UserSession.getRestInterface().getUserAdventures(userId).enqueue(new UserAdventuresCallback(adventures, callback));
                }
            }

            // For another user setupCards runs here directly; the own-profile branch does not call
            // it in this method.
            setupCards();
        }
    }

    /**
     * The own logo comes from the "pref_key_logo" preference; another user's picture is the large
     * variation of their image. It returns null when there is no user or no such variation.
     */
    public final String getProfileImageUrl() {
        if (user != null) {
            if (AuthManager.isCurrentUser(user)) {
                return prefs.getString("pref_key_logo", null);
            }
            WineImage wineImage = user.getWineImage();
            if (wineImage != null && wineImage.getVariation_large() != null) {
                return wineImage.getVariation_large().toString();
            }
        }
        return null;
    }

    /** The profile's background image URL as last shown, or null without one. */
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /** The onboarding sheet's collapse, as the sheet click listener names it. */
    public final void hideOnboarding(boolean track) {
        collapseOnboarding(track);
    }

    /**
     * Despite its name, this expands the sheet to STATE_EXPANDED, locks dragging and hides the
     * drag handle. While onboarding is visible it shows the summary group, and for BASIC it also
     * starts background work and reveals the percent bar.
     */
    public final void collapseOnboarding(boolean track) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setDraggable(false);
            if (dragHandleGroup != null) {
                dragHandleGroup.setVisibility(View.GONE);
            }

            if (onboardingVisible) {
                onboardingGroup.setVisibility(View.VISIBLE);
                if (Onboarding.OnboardingCategory.BASIC.equals(onboardingType)) {
                    // The executor is shut down right after the task is submitted; shutdown still
                    // lets that task finish, and the thread then ends.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    executor.execute(new androidx.activity.ActionRunnable(this, 24));
                    executor.shutdown();

                    onboardingPercentBar.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tracking does not depend on the sheet existing; the "Type" value is the category title
        // plus " expanded", or an empty string when no category is set.
        if (track) {
            tracker.track(AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                    "Type", onboardingType != null ? onboardingType.title + " expanded" : "",
                    "Action", "Collapse");
        }
    }

    /**
     * Precondition: the own-profile onboarding views exist, because the handle group, the summary
     * group and the percent bar are used without null checks.
     */
    public final void showOnboarding() {
        if (isRemoving()) return;

        if (bottomSheetBehavior != null) {
            // commitAllowingStateLoss permits replacing the child fragment after the state is
            // saved; an IllegalStateException is swallowed so the sheet still reaches its
            // onboarding state.
            try {
                ProfileOnboardingFragment onboardingFragment = new ProfileOnboardingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("onboarding type", onboardingType);
                onboardingFragment.setArguments(bundle);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.onboarding_messages_fragment_container_view, onboardingFragment, null);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {
            }

            // The sheet is collapsed and made draggable with the handle shown, while the summary
            // group and the percent bar are hidden.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setDraggable(true);
            dragHandleGroup.setVisibility(View.VISIBLE);
            onboardingGroup.setVisibility(View.GONE);
            onboardingPercentBar.setVisibility(View.GONE);
            onboardingVisible = true;
        } else {
            collapseOnboarding(false);
        }
    }

    /**
     * Tracks the club band once per instance. The parameters alternate between key and value, for
     * example "Band type", "Wine Club", "Club ID", the id, then "Membership" with "Active" or
     * "Inactive".
     */
    public final void trackIxdaTix(final IxdaTix club, final boolean active) {
        if (!clubBandShown) {
            clubBandShown = true;

            final List<Serializable> trackingParams = new ArrayList<>();
            trackingParams.add("Band type");
            trackingParams.add("Wine Club");
            trackingParams.add("Club ID");
            trackingParams.add(Long.valueOf(club.id));
            trackingParams.add("Membership");
            if (active) {
                trackingParams.add("Active");
            } else {
                trackingParams.add("Inactive");
            }

            if (subscriptionInfo != null) {
                trackingParams.add("Subscription status");
                // Each status value is null when the subscription or box data has no status.
                trackingParams.add(subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null);
                trackingParams.add("Previous box status");
                trackingParams.add(subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null);
                trackingParams.add("Next box status");
                trackingParams.add(subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null);
            }

            tracker.track(AnalyticsEvent.PROFILE_BAND_SHOW, trackingParams.toArray(new Serializable[]{}));
        }
    }

    public final void updateOnboardingState() {
        // A missing key is given a value from the ratings count: true only when the current user
        // has statistics with a ratings count of 0, otherwise false.
        if (!prefs.contains("display onboarding progress")) {
            if (AuthManager.getCurrentUser() != null && AuthManager.getCurrentUser().getUserStatistics() != null
                    && AuthManager.getCurrentUser().getUserStatistics().getRatings_count() != null
                    && AuthManager.getCurrentUser().getUserStatistics().getRatings_count().intValue() == 0) {
                android.support.v4.media.e_2.m(prefs, "display onboarding progress", true);
            } else {
                android.support.v4.media.e_2.m(prefs, "display onboarding progress", false);
            }
        }

        // Basic progress starts its background runnable. The summary group and the bar appear only
        // while the sheet is expanded, and the type and visibility are set either way.
        if (prefs.getBoolean("display onboarding progress", false)) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new OnboardingEventRunnable(this, 0));
            executor.shutdown();

            if (bottomSheetBehavior != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                onboardingGroup.setVisibility(View.VISIBLE);
                onboardingPercentBar.setVisibility(View.VISIBLE);
            } else {
                onboardingGroup.setVisibility(View.GONE);
                onboardingPercentBar.setVisibility(View.GONE);
            }

            onboardingType = Onboarding.OnboardingCategory.BASIC;
            onboardingVisible = true;
        } else {
            onboardingPercentBar.setVisibility(View.GONE);

            // && binds tighter than ||, so a null wishlist count falls through to the followings
            // check. For example, with canLevelUp true, 5 ratings, 0 wishlisted and 3 followings,
            // the level-up value is true. The false value is written only while Onboarding is not
            // initialized; in any other case the key stays absent and reads as false.
            if (!prefs.contains("display onboarding level up")) {
                if (AuthManager.canLevelUp()
                        && AuthManager.getCurrentUser() != null && AuthManager.getCurrentUser().getUserStatistics() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getRatings_count() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0
                        && (AuthManager.getCurrentUser().getUserStatistics().getWishlist_count() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getWishlist_count().intValue() == 0
                        || AuthManager.getCurrentUser().getUserStatistics().getFollowings_count() == 0)) {
                    android.support.v4.media.e_2.m(prefs, "display onboarding level up", true);
                } else if (!Onboarding.initialized && AuthManager.getCurrentUser() != null
                        && AuthManager.getCurrentUser().getUserStatistics() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getRatings_count() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getRatings_count().intValue() != 0
                        && (AuthManager.getCurrentUser().getUserStatistics().getWishlist_count() != null
                        && AuthManager.getCurrentUser().getUserStatistics().getWishlist_count().intValue() != 0
                        || AuthManager.getCurrentUser().getUserStatistics().getFollowings_count() != 0)) {
                    android.support.v4.media.e_2.m(prefs, "display onboarding level up", false);
                }
            }

            // The level-up label is set and the show event is tracked on every call, including
            // each resume, while the key is true.
            if (prefs.getBoolean("display onboarding level up", false)) {

                onboardingPercent.setText(R.string.profile_onboarding_level_up);
                if (bottomSheetBehavior != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                    onboardingGroup.setVisibility(View.VISIBLE);
                } else {
                    onboardingGroup.setVisibility(View.GONE);
                }

                onboardingType = Onboarding.OnboardingCategory.LEVEL_UP;
                onboardingVisible = true;

                tracker.track(AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                        "Type", "Level up",
                        "Completed items", Onboarding.countCompletedSteps(onboardingType));
            } else {
                // With neither the basic progress nor the level-up value set, the summary is
                // hidden and onboarding counts as not visible.
                onboardingGroup.setVisibility(View.GONE);
                onboardingVisible = false;
            }
        }
    }

    public final void refreshOnboardingProgress() {
        if (!isAdded()) {
            return;
        }
        Onboarding.OnboardingCategory category = Onboarding.OnboardingCategory.BASIC;
        // Floating-point division keeps fractions before rounding; for example, 3 of 8 basic steps
        // gives 37.5, which rounds to 38.
        int percentage = Math.round((float) Onboarding.countCompletedSteps(category)
                / Onboarding.Steps.of(category).size() * 100.0F);

        // The percentage is posted to the main thread because this may be called from a background
        // executor.
        mainHandler.handler.post(new DeferredTask(percentage, 1, this));
    }

    public final void rotateChevron(boolean rotate) {
        // Example: with the rotation at 0, rotate true animates from 0 to 180 degrees and stores
        // 180; a second call with true is then a no-op.
        if (chevronRotation != (rotate ? 180 : 0)) {
            Animation rotateAnim = new RotateAnimation(
                    rotate ? 0 : 180, rotate ? 180 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(250);
            rotateAnim.setInterpolator(new LinearInterpolator());
            // setFillAfter keeps the final angle after the 250 ms linear turn around the view's
            // centre, since the animation does not change the view's own rotation.
            rotateAnim.setFillAfter(true);
            chevronImage.startAnimation(rotateAnim);
            chevronRotation = rotate ? 180 : 0;
        }
    }

    // Mirrors the bitmap vertically and recycles the source.
    private static Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        // A y scale of -1 turns the image upside down; createBitmap applies the matrix with
        // filtering, and callers must use only the returned bitmap.
        matrix.preScale(1.0f, -1.0f);

        Bitmap dest = Bitmap.createBitmap(
                source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();

        return dest;
    }
}
