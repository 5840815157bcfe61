/*
 * Bundles a task code with two untyped objects so that one Runnable class can carry many unrelated
 * deferred actions: restoring a stored App Check token, collecting performance metrics, finishing
 * sign-in and auto-login, loading review tabs, updating carts and feeds, and paging a friend list.
 * run() switches on taskType, casts owner and payload to the types that branch expects, and acts
 * on them; any code without its own case falls through to a DiffUtil list update. Several branches
 * end by posting another runnable to a UI thread or handler, so work continues as a chain across
 * threads. If taskType does not match the runtime types of owner and payload, run() fails with a
 * ClassCastException.
 */
package app.runnables2;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PostedRunnable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EnumHelpers;
import app.adapters.CartFragment;
import app.adapters.UppItemsAdapter;
import app.adapters.CartLoadCallback;
import ar.FriendReviewListSection;
import ar.ReviewListSection;
import app.adapters.TasteProfileAdapter;
import app.analytics.Analytics;
import app.market.cards.MarketCardsFragment;
import app.bands.BandType;
import app.clicks.AddressCartUpdateListener;
import app.ui.FindFriendsFragment2;
import app.ui.ProfileFragment2;
import location.picker.LocationPickerFragment;
import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;
import app.ui2.GoogleSignInHelper;
import app.ui2.RunnableDispatcher;
import app.jobs.UserSyncJob;
import app.feed.FriendItem;
import app.feed.ProfileListHolder;
import app.events.CartChangedEvent;
import app.cache.BandResultCache;
import app.adventure.AdventureManager;
import app.cards.BaseItemAdapter;
import app.cards.ReviewTabsAdapter;
import app.cards.WineLabelSlider;
import app.database.AppDatabase;
import app.session.UserSession;
import app.search.SearchResultsHolder;
import app.base.BaseBandAdapter;
import retrofit2.Response;
import app.deeplink.BackgroundReloadCallback;
import app.deeplink.ShoppingCartActivity2;

import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.util.Timer;
import com.stripe.android.stripecardscan.cardscan.CardScanFragment;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.firebase.FcmListenerService;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.ShoppingCartEmptyFragment;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.marketsection.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.FriendsView;
import com.soltator.views.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import androidx.core.util.Pair;
import kotlin.jvm.functions.Function0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.collection.ArrayMap;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.perf.v1.AndroidMemoryReading;
import com.google.firebase.appcheck.internal.StorageHelper;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.components.OptionalProviderAccess;
import com.google.firebase.inject.Provider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.events.Event;
import com.google.firebase.messaging.MessagingAnalytics;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.events.EventHandler;
import com.google.android.gms.auth.GoogleAuthUtil;

/**
 * Runs one of several deferred tasks, selected by {@code taskType}, on the given owner and payload.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); codes 0 to 28 have their own case, and every other value,
     * negative ones included, goes to applyDiffUpdate().
     */
    public final int taskType;
    /**
     * The object the selected task acts on, such as a fragment, adapter, activity or callback;
     * each branch casts it to its own expected type.
     */
    public final Object owner;
    /**
     * The argument for the selected task, cast per branch as well; some branches accept null here,
     * such as the subscription info in case 25.
     */
    public final Object payload;

    /**
     * Only stores the three values; nothing is checked until run() casts them, so a wrong pairing
     * only fails when the runnable executes.
     */
    public DispatchRunnable(int type, Object owner, Object payload) {
        this.taskType = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case reads owner and payload only through its own casts, so adding a case means
        // choosing a new code and matching the types at every place that builds this runnable.
        switch (taskType) {
            case 0: {
                // The owner's completion call is absent from the build; this path always fails.
                Collections.emptyList();
                throw new NullPointerException();
            }
            // The payload is the observer and the owner is the view that gained focus; the old
            // view is passed as null.
            case 1:
                ((MetadataViewObserver) payload).onGlobalFocusChanged(null, (View) owner);
                return;
            case 2:
                ((InAppPurchaseBillingClientWrapper) owner).queryPurchaseHistory("inapp", (Runnable) payload);
                return;
            case 3: {
                // Reads the token type and the token from the storage helper's SharedPreferences,
                // then tries to rebuild the token from them.
                DefaultFirebaseAppCheck appCheck = (DefaultFirebaseAppCheck) owner;
                TaskCompletionSource taskSource = (TaskCompletionSource) payload;
                StorageHelper tokenStorage = appCheck.storageHelper;
                String tokenType = tokenStorage.sharedPreferences.getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = tokenStorage.sharedPreferences.getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                // Breaking out of this labeled block on every handled path skips the
                // unreachable-section log, which runs only when the stored type parses to an
                // ordinal other than 0 or 1.
                restore: {
                    if (tokenType != null && storedToken != null) {
                        try {
                            // Enum valueOf throws IllegalArgumentException for any name that is
                            // not a TokenType constant, which leads to the catch block below.
                            int typeOrdinal = StorageHelper.TokenType.valueOf(tokenType).ordinal();
                            if (typeOrdinal == 0) {
                                DefaultAppCheckToken.deserializeTokenJson(storedToken);
                                break restore;
                            }
                            if (typeOrdinal == 1) {
                                DefaultAppCheckToken.constructFromRawToken(storedToken);
                                break restore;
                            }
                        } catch (IllegalArgumentException e2) {
                            String logger = StorageHelper.TAG;
                            String message = android.support.v4.media.e_2.k("Failed to parse TokenType of stored token  with type [",
                                    tokenType, "] with exception: ").append(e2.getMessage()).toString();
                            Log.e(logger, message, null);
                            tokenStorage.sharedPreferences.edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                    .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                            break restore;
                        }
                        Log.e(StorageHelper.TAG, "Reached unreachable section in #retrieveAppCheckToken()", null);
                    }
                }
                // The task completes with a null result whether both values were present, either
                // was missing, or parsing failed, so a waiting caller is always released.
                taskSource.trySetResult(null);
                return;
            }
            case 4: {
                Deferred provider = (Deferred) owner;
                Provider newProvider = (Provider) payload;
                // A second provide() call fails before any state changes. The pending handler is
                // taken and cleared in the same locked step that stores the provider, so it is
                // handed over exactly once, and called after the lock is released.
                OptionalProviderAccess.set(provider, newProvider);
                return;
            }
            case 5: {
                Map.Entry entry = (Map.Entry) owner;
                Event event = (Event) payload;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 6: {
                Intent intent = (Intent) payload;
                // The open is logged from the intent's extras only when the intent passes the
                // upload check; otherwise nothing happens.
                if (MessagingAnalytics.shouldUploadScionMetrics(intent)) MessagingAnalytics.logNotificationOpen(intent.getExtras());
                return;
            }
            case 7: {
                DeviceCacheManager cacheManager = (DeviceCacheManager) owner;
                Context context = (Context) payload;
                // Lazily opens the shared preferences at most once; a null context leaves
                // sharedPref null so a later call with a context can still set it.
                if (cacheManager.sharedPref == null && context != null) {
                    cacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            }
            case 8: {
                MemoryGaugeCollector collector = (MemoryGaugeCollector) owner;
                Timer timer = (Timer) payload;
                // A null reading is dropped, so the readings list only gains entries for
                // successful collections.
                AndroidMemoryReading reading = collector.syncCollectMemoryMetric(timer);
                if (reading != null) {
                    collector.memoryMetricReadings.add(reading);
                }
                return;
            }
            case 9:
                CardScanFragment.Q((CardScanFragment) owner, (Function0) payload);
                return;
            case 10: {
                SearchWineActivity searchWineActivity = (SearchWineActivity) owner;
                PopupWindow popupWindow = (PopupWindow) payload;
                // Receives the icon's x and y on screen; only the y value is used.
                int[] iArr = new int[2];
                searchWineActivity.basicPresentationIcon.getLocationOnScreen(iArr);
                View anchorView = searchWineActivity.basicPresentationIcon;
                // 8388661 is Gravity.TOP | Gravity.END, so the popup sits at the top-right with
                // its y one icon height above the icon's top; for an icon at y 300 that is 48 px
                // tall the popup is placed at y 252.
                popupWindow.showAtLocation(anchorView, 8388661, 0, iArr[1] - anchorView.getHeight());
                return;
            }
            case 11: {
                SplashActivity splashActivity = (SplashActivity) owner;
                String email = (String) payload;
                try {
                    FirebaseCrashlytics.getInstance().log("Identify unregistered logged out user and try to auto login");
                    // execute() is synchronous and blocks the calling thread until the token
                    // request finishes or throws.
                    Response response = splashActivity.restInterface.requestOAuthTokenLogin("password", email, "",
                            "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                            .execute();
                    // On success the token is stored before the user sync runs, so the sync uses
                    // the new session; the UI step is then posted with runOnUiThread.
                    if (response.isSuccessful()) {
                        UserSession.storeOAuthToken((OAuth) response.body());
                        new UserSyncJob().onRun();
                        splashActivity.analytics.track(Analytics.AnalyticsEvent.START_SCREEN_LOGIN_AUTOLOGIN, "email", email);
                        splashActivity.runOnUiThread(new androidx.activity.ActionRunnable(splashActivity, 19));
                    } else {
                        // A rejected login and a network failure end the same way: the pending
                        // auto-login flag is cleared and the login screen is shown.
                        splashActivity.autoLoginPending = false;
                        splashActivity.showLoginScreen();
                    }
                } catch (IOException e3) {
                    Log.e("SplashActivity", "IOException");
                    splashActivity.autoLoginPending = false;
                    splashActivity.showLoginScreen();
                }
                return;
            }
            case 12: {
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) owner;
                BaseItemAdapter baseItemAdapter = (BaseItemAdapter) payload;
                FirebaseCrashlytics.getInstance()
                        .log(android.support.v4.media.e_2.j("notifyItemChanged: ")
                        .append(baseItemAdapter.getClass().getSimpleName()).toString());
                try {
                    // findPosition looks the adapter up from position 0; if that lookup or the
                    // notify throws, the exception is swallowed and nothing is refreshed.
                    int position = reviewHostActivity.adapter.findPosition(baseItemAdapter, 0);
                    reviewHostActivity.adapter.notifyItemChanged(position);
                } catch (Exception e4) {
                    // The item may no longer be in the adapter; nothing to refresh then.
                }
                return;
            }
            case 13: {
                ReviewHostActivity activity = (ReviewHostActivity) owner;
                RecyclerView.OnScrollListener onScrollListener = (RecyclerView.OnScrollListener) payload;
                // With no adapter or no summary view on screen, nothing changes and the scroll
                // listener stays registered, so the check runs again on the next scroll.
                if (activity.adapter != null) {
                    View summaryView = activity.contentBinding.recyclerView.findViewById(R.id.taste_characteristics_summary_container);
                    if (summaryView != null) {
                        summaryView.getLocationOnScreen(new int[2]);
                        // The condition requires that the space below the summary's top edge be at
                        // least 150 dp converted to pixels. For example, at a
                        // density of 3.0 the threshold is 450 px.
                        if (activity.contentBinding.recyclerView.getHeight() - summaryView.getTop()
                                >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0f, activity.getResources().getDisplayMetrics())) {
                            // Removing the listener after the threshold is met stops this check
                            // from running on later scrolls.
                            if (onScrollListener != null) {
                                activity.contentBinding.recyclerView.removeOnScrollListener(onScrollListener);
                            }
                            WineLabelSlider.SlideState slideState = activity.labelSlider.slideState;
                            // The animated flag makes the clear-and-scroll happen only once, even
                            // if the listener fires again before it is removed.
                            if (!slideState.animated) {
                                slideState.animated = true;
                                slideState.items.clear();
                                activity.labelSlider.slideState.pending = null;
                                activity.scrollTo(activity.target);
                            }
                        }
                    }
                }
                return;
            }
            case 14: {
                ReviewTabsAdapter reviewTabsAdapter = (ReviewTabsAdapter) owner;
                ReviewTabsAdapter.TabsViewHolder tabsViewHolder = (ReviewTabsAdapter.TabsViewHolder) payload;
                // The helpful tab is filled from up to 5 HelpfulReview rows for the wine; rows
                // whose linked Review is null are skipped, so the list can hold fewer than 5.
                long helpfulWineId = reviewTabsAdapter.vintageIds.wineId;
                ArrayList<Review> helpfulReviews = new ArrayList<>();
                QueryBuilder helpfulQuery = AppDatabase.getDaoSession().getHelpfulReviewDao().queryBuilder();
                WhereCondition helpfulCondition = HelpfulReviewDao.Properties.WineId.eq(helpfulWineId);
                WhereCondition[] helpfulMoreConditions = new WhereCondition[0];
                helpfulQuery.where(helpfulCondition, helpfulMoreConditions);
                helpfulQuery.limit(5);
                for (HelpfulReview helpfulReview : (List<HelpfulReview>) helpfulQuery.list()) {
                    Review review = helpfulReview.getReview();
                    if (review != null) {
                        helpfulReviews.add(review);
                    }
                }
                // Clearing the filter and local id before the reviews and the user-vintage id are
                // set leaves no value from an earlier wine in the section.
                ReviewListSection helpfulTab = reviewTabsAdapter.helpfulTab;
                helpfulTab.vintageId = reviewTabsAdapter.vintageIds.vintageId;
                helpfulTab.filter = null;
                helpfulTab.userVintageLocalId = null;
                helpfulTab.reviews = helpfulReviews;
                UserVintage helpfulUserVintage = reviewTabsAdapter.userVintage;
                Long helpfulLocalId;
                if (helpfulUserVintage != null) {
                    helpfulLocalId = helpfulUserVintage.getLocal_id();
                } else {
                    helpfulLocalId = null;
                }
                helpfulTab.userVintageLocalId = helpfulLocalId;
                reviewTabsAdapter.helpfulTab.enabled = true;
                // The helpful tab stays enabled even when it has no reviews; an empty result only
                // hides its view, using GONE. In contrast, the recent and friends
                // tabs below are both hidden and disabled when empty.
                tabsViewHolder.binding.helpfulTabView.setVisibility(helpfulReviews.isEmpty() ? View.GONE : View.VISIBLE);

                // The recent tab repeats the helpful-tab steps using LatestReview rows, also
                // limited to 5.
                long latestWineId = reviewTabsAdapter.vintageIds.wineId;
                ArrayList<Review> latestReviews = new ArrayList<>();
                QueryBuilder latestQuery = AppDatabase.getDaoSession().getLatestReviewDao().queryBuilder();
                WhereCondition latestCondition = LatestReviewDao.Properties.WineId.eq(latestWineId);
                WhereCondition[] latestMoreConditions = new WhereCondition[0];
                latestQuery.where(latestCondition, latestMoreConditions);
                latestQuery.limit(5);
                for (LatestReview latestReview : (List<LatestReview>) latestQuery.list()) {
                    Review review = latestReview.getReview();
                    if (review != null) {
                        latestReviews.add(review);
                    }
                }
                if (!latestReviews.isEmpty()) {
                    ReviewListSection recentTab = reviewTabsAdapter.recentTab;
                    recentTab.vintageId = reviewTabsAdapter.vintageIds.vintageId;
                    recentTab.filter = null;
                    recentTab.userVintageLocalId = null;
                    recentTab.reviews = latestReviews;
                    UserVintage recentUserVintage = reviewTabsAdapter.userVintage;
                    Long recentLocalId;
                    if (recentUserVintage != null) {
                        recentLocalId = recentUserVintage.getLocal_id();
                    } else {
                        recentLocalId = null;
                    }
                    recentTab.userVintageLocalId = recentLocalId;
                    reviewTabsAdapter.recentTab.enabled = true;
                } else {
                    tabsViewHolder.binding.recentTabView.setVisibility(View.GONE);
                    reviewTabsAdapter.recentTab.enabled = false;
                }

                // Friend reviews come from the cache rather than the database query used for the
                // other two tabs, also limited to 5.
                List<Review> friendReviews = BandResultCache.getFriendReviews(reviewTabsAdapter.vintageIds.wineId, 5);
                if (!friendReviews.isEmpty()) {
                    FriendReviewListSection friendsTab = reviewTabsAdapter.friendsTab;
                    friendsTab.vintageId = reviewTabsAdapter.vintageIds.vintageId;
                    friendsTab.userVintageLocalId = null;
                    friendsTab.reviews = friendReviews;
                    UserVintage friendsUserVintage = reviewTabsAdapter.userVintage;
                    friendsTab.userVintageLocalId = friendsUserVintage != null ? friendsUserVintage.getLocal_id() : null;
                    reviewTabsAdapter.friendsTab.enabled = true;
                    long friendsWineId = reviewTabsAdapter.vintageIds.wineId;
                    FriendsView friendsView = tabsViewHolder.binding.friendsSection.friends;
                    friendsView.clear();
                    // Only 4 friend users are shown as images; the distinct-user query below
                    // counts all friends so the rest can be shown as a number.
                    List<User> friendUsers = BandResultCache.getFriendUsers(friendsWineId, 4);
                    // All distinct users who wrote a followed review of this wine
                    QueryBuilder friendsQuery = AppDatabase.getUserDao().queryBuilder();
                    friendsQuery.join(friendsQuery.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                            ReviewDao.Properties.Local_id, FollowingReview.class,
                            FollowingReviewDao.Properties.ReviewId)
                            .where(FollowingReviewDao.Properties.WineId.eq(friendsWineId));
                    friendsQuery.distinct();
                    // The more count is the number of distinct users minus those shown; with 7
                    // distinct users and 4 shown it is 3, and a zero or negative result sets
                    // nothing.
                    int moreCount = friendsQuery.list().size() - friendUsers.size();
                    if (moreCount > 0) {
                        friendsView.setMoreCount(moreCount);
                    }
                    for (User user : friendUsers) {
                        // Only users with a small square image get an avatar, so the view can have
                        // fewer than 4 images and is hidden when it ends up with none.
                        if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                            Objects.toString(user.getWineImage().getVariation_small_square());
                            friendsView.addFriendImage(user.getWineImage().getVariation_small_square());
                        }
                    }
                    friendsView.setVisibility(friendsView.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    tabsViewHolder.binding.friendsSection.customTabFriendsParent.setVisibility(View.GONE);
                    reviewTabsAdapter.friendsTab.enabled = false;
                }
                // Unless a scroll was requested, the first visible tab is selected in the order
                // helpful, recent, friends; friends is the fallback even when its section was
                // hidden.
                if (!reviewTabsAdapter.scrollRequested) {
                    if (tabsViewHolder.binding.helpfulTabView.getVisibility() == View.VISIBLE) {
                        reviewTabsAdapter.selectHelpfulTab(tabsViewHolder);
                    } else if (tabsViewHolder.binding.recentTabView.getVisibility() == View.VISIBLE) {
                        reviewTabsAdapter.selectRecentTab(tabsViewHolder);
                    } else {
                        reviewTabsAdapter.selectFriendsTab(tabsViewHolder);
                    }
                }
                UserVintage userVintage = reviewTabsAdapter.userVintage;
                // The local review view is hidden once the user vintage already holds a local
                // review.
                if (userVintage != null && userVintage.getLocal_review() != null) {
                    tabsViewHolder.binding.localReviewView.setVisibility(View.GONE);
                }
                // The adapter's follow-up work is posted to the activity's UI thread after all
                // three tabs are filled.
                reviewTabsAdapter.activity.runOnUiThread(new PostedRunnable(reviewTabsAdapter, 25));
                return;
            }
            case 15: {
                IxdaTixOrderSummaryActivity.OrderResultCallback callback = (IxdaTixOrderSummaryActivity.OrderResultCallback) owner;
                Exception exc = (Exception) payload;
                // Loading is hidden before the error is logged and shown, so the screen does not
                // stay in its loading state; the toast shows the exception's message, which may be
                // null.
                callback.activity.hideLoading();
                Log.e("IxdaTixOrderSummaryActivity", "onError", exc);
                CoreApplication.getInstance();
                CoreApplication.showToast(exc.getMessage());
                return;
            }
            case 16: {
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) owner;
                ((SupportMapFragment) payload).getMapAsync(locationPickerFragment.mapReadyCallback);
                return;
            }
            case 17: {
                FcmListenerService fcmListenerService = (FcmListenerService) owner;
                RemoteMessage remoteMessage = (RemoteMessage) payload;
                // getData() keeps only String values and leaves out the reserved "google." and "gcm."
                // keys, from, message_type and collapse_key.
                Map<String, String> messageData = remoteMessage.getData();
                String message = null;
                // A "message" entry in the data takes precedence over the notification title. If
                // the key is present with a null value, or neither source exists, the message is
                // not handled at all.
                if (messageData.containsKey("message")) {
                    message = (String) messageData.getOrDefault("message", null);
                } else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) {
                    message = remoteMessage.getNotification().getTitle();
                }
                if (message != null) {
                    // The whole data map goes along with the chosen message, so handling can still
                    // read other keys.
                    FcmListenerService.handleMessage(fcmListenerService.getBaseContext(), message, messageData);
                }
                return;
            }
            case 18: {
                app.ui.WineTipsListener wineTipsListener = (app.ui.WineTipsListener) owner;
                List users = (List) payload;
                // The network monitor is started and the request is finished before the results
                // are read.
                wineTipsListener.this$0.networkMonitor.start();
                FindFriendsFragment2.finishRequest(wineTipsListener.this$0);
                FindFriendsFragment2 findFriendsFragment2 = wineTipsListener.this$0;
                // The first-page flag is taken before the offset moves, so the adapter learns
                // whether these items open the list.
                boolean firstPage = findFriendsFragment2.offset == 0;
                ProfileListHolder profileListHolder = findFriendsFragment2.friendsAdapter;
                if (profileListHolder != null) {
                    ArrayList items = new ArrayList<>();
                    // A null or empty page still reaches the adapter as an empty list, with the
                    // first-page flag unchanged.
                    if (users != null && !users.isEmpty()) {
                        for (BasicUser user : (List<BasicUser>) users) {
                            items.add(new FriendItem(user));
                        }
                    }
                    profileListHolder.update(items, firstPage);
                }
                // Each non-empty page moves the offset forward by 20, so offset 40 becomes 60, and
                // posts the next step to the pills list.
                if (users != null && !users.isEmpty()) {
                    FindFriendsFragment2 nextPageFragment = wineTipsListener.this$0;
                    nextPageFragment.offset += 20;
                    nextPageFragment.pillsRecyclerView.post(new androidx.activity.ActionRunnable(wineTipsListener, 22));
                } else {
                    // An empty page marks the end; the empty state is shown only when no page has
                    // loaded, meaning the offset is still 0.
                    FindFriendsFragment2 lastPageFragment = wineTipsListener.this$0;
                    lastPageFragment.endReached = true;
                    if (lastPageFragment.offset == 0) {
                        lastPageFragment.friendsAdapter.showEmpty(true);
                    }
                }
                return;
            }
            case 19: {
                ProfileFragment2 profileFragment2 = (ProfileFragment2) owner;
                View view = (View) payload;
                // Sets the view's height to the root view's current height, so the root must
                // already be measured for the value to be non-zero.
                view.getLayoutParams().height = profileFragment2.rootView.getHeight();
                return;
            }
            case 20: {
                Fragment fragment = (ProfileFragment2) owner;
                UserVintage userVintage = (UserVintage) payload;
                // Looks up the challenges tied to rating this vintage, then hands the list to the
                // UI thread as a task of another dispatch class with code 15.
                ArrayList<Pair<UserAdventure, Challenge>> challenges = AdventureManager.getInstance().getChallenges(userVintage, Challenge.Action.RATE);
                fragment.getActivity().runOnUiThread(new app.dispatch2.DispatchRunnable(15, fragment, challenges));
                return;
            }
            case 21: {
                GoogleSignInHelper googleSignInHelper = (GoogleSignInHelper) owner;
                Task<GoogleSignInAccount> signInTask = (Task<GoogleSignInAccount>) payload;
                try {
                    // getResult throws ApiException when sign-in failed, and the catch below
                    // handles it along with any other exception.
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) signInTask.getResult(ApiException.class);
                    CoreApplication application = CoreApplication.instance;
                    String accountName = googleSignInAccount.getEmail();
                    // A null email passes a null account; the token asks for read-only contacts
                    // access, and getToken blocks until it returns or throws.
                    String token = GoogleAuthUtil.getToken(application, accountName != null ? new Account(accountName, "com.google") : null, "oauth2:https://www.googleapis.com/auth/contacts.readonly");
                    // All three outcomes, empty token, token, and exception, are posted to the
                    // helper's handler, so the results run on that handler's thread.
                    if (TextUtils.isEmpty(token)) {
                        googleSignInHelper.handler.post(new RunnableDispatcher(googleSignInHelper, 0));
                    } else {
                        googleSignInHelper.handler.post(new runnables.SwitchRunnable(21, googleSignInHelper, token));
                    }
                } catch (Exception e5) {
                    Log.e("x0", "Exception", e5);
                    googleSignInHelper.handler.post(new androidx.activity.TaskRunnable(googleSignInHelper, 29));
                }
                return;
            }
            case 22: {
                CartRepository.CartUpdateListener updateListener = (CartRepository.CartUpdateListener) owner;
                AddressCartUpdateListener addressListener = (AddressCartUpdateListener) updateListener;
                AddressFinderActivity addressFinderActivity = addressListener.activity;
                // Loading stops before the error dialog opens; the owner must be an
                // AddressCartUpdateListener for the cast above to succeed.
                addressFinderActivity.setLoading(false);
                ErrorDialogHelper.showError(addressListener.activity,
                        TextUtils.isEmpty("update cart failed") ? addressListener.activity.getString(com.soltator.checkout.R.string.error)
                        : "update cart failed");
                return;
            }
            case 23: {
                SearchResultsHolder searchResultsHolder = (SearchResultsHolder) owner;
                CartChangedEvent cartChangedEvent = (CartChangedEvent) payload;
                // The UWP_WINE_POS signal clears all seven bands; any other signal replaces only
                // the item named by the event.
                if (SignalType.Name.UWP_WINE_POS.equals(cartChangedEvent.signalName)) {
                    CartFragment homeFeedAdapter = searchResultsHolder.feed;
                    // Holding the feed's lock while the bands are cleared keeps other code that
                    // locks the feed from reading a half-cleared set; bands that are null are
                    // skipped.
                    synchronized (homeFeedAdapter) {
                        BaseBandAdapter baseBandAdapter = homeFeedAdapter.editorsNotesBanner;
                        if (baseBandAdapter != null) {
                            baseBandAdapter.clear();
                        }
                        BaseBandAdapter baseBandAdapter2 = homeFeedAdapter.priceBand;
                        if (baseBandAdapter2 != null) {
                            baseBandAdapter2.clear();
                        }
                        BaseBandAdapter baseBandAdapter3 = homeFeedAdapter.dealBand;
                        if (baseBandAdapter3 != null) {
                            baseBandAdapter3.clear();
                        }
                        BaseBandAdapter baseBandAdapter4 = homeFeedAdapter.topBand;
                        if (baseBandAdapter4 != null) {
                            baseBandAdapter4.clear();
                        }
                        BaseBandAdapter baseBandAdapter5 = homeFeedAdapter.cellarBand;
                        if (baseBandAdapter5 != null) {
                            baseBandAdapter5.clear();
                        }
                        BaseBandAdapter baseBandAdapter6 = homeFeedAdapter.recommendedBand;
                        if (baseBandAdapter6 != null) {
                            baseBandAdapter6.clear();
                        }
                        BaseBandAdapter baseBandAdapter7 = homeFeedAdapter.wishListBand;
                        if (baseBandAdapter7 != null) {
                            baseBandAdapter7.clear();
                        }
                    }
                } else {
                    CartFragment homeFeedAdapter = searchResultsHolder.feed;
                    String itemId = cartChangedEvent.itemId;
                    synchronized (homeFeedAdapter) {
                        // The repeated locks on the same feed are reentrant in Java, so the nested
                        // blocks add no extra waiting.
                        synchronized (homeFeedAdapter) {
                            int itemPosition = homeFeedAdapter.findItemPosition(itemId);
                            // -1 means the item is not in the feed and nothing changes; otherwise
                            // the item is removed and a thanks section is inserted at the same
                            // position.
                            if (itemPosition != -1) {
                                synchronized (homeFeedAdapter) {
                                    try {
                                        homeFeedAdapter.items.remove(itemPosition);
                                    } catch (Exception e6) {
                                        // Item already gone; the section is inserted anyway.
                                    }
                                }
                                homeFeedAdapter.insertSection(itemPosition, BandType.THANKS_FOR_YOUR_FEEDBACK, null);
                                // The position is notified as changed because one item was swapped
                                // for one section, so the item count is unchanged.
                                homeFeedAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    }
                }
                return;
            }
            case 24: {
                ShoppingCartActivity2.CartsCallback cartsCallback = (ShoppingCartActivity2.CartsCallback) owner;
                ArrayList carts = (ArrayList) payload;
                cartsCallback.screen.showProgress(false);
                String title;
                // The branch follows the cart count: 1 shows that cart, reloaded from the
                // repository by id; more than 1 shows the overview; 0 shows the empty screen.
                if (carts.size() == 1) {
                    CartBackend cart = CartRepository.getCart(((CartBackend) carts.get(0)).id);
                    title = cartsCallback.screen.getString(com.soltator.marketsection.R.string.shopping_cart);
                    cartsCallback.screen.showCart(cart, false);
                } else if (carts.size() > 1) {
                    ActionBar actionBar = cartsCallback.screen.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(com.soltator.marketsection.R.drawable.ic_close_white_24dp);
                    }
                    title = cartsCallback.screen.getString(com.soltator.marketsection.R.string.shopping_carts);
                    FragmentTransaction transaction = cartsCallback.screen.getSupportFragmentManager().beginTransaction();
                    transaction.replace(com.soltator.marketsection.R.id.fragment_container, new ShoppingCartsOverviewFragment(), null);
                    // commitAllowingStateLoss lets the replacement go through even if the activity
                    // state has already been saved, where commit would throw.
                    transaction.commitAllowingStateLoss();
                    ShoppingCartActivity2 cartActivity = cartsCallback.screen;
                    cartActivity.presenter.showReminder(cartActivity);
                } else {
                    ActionBar actionBar = cartsCallback.screen.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(com.soltator.marketsection.R.drawable.ic_close_white_24dp);
                    }
                    title = cartsCallback.screen.getString(com.soltator.marketsection.R.string.shopping_carts);
                    FragmentTransaction transaction = cartsCallback.screen.getSupportFragmentManager().beginTransaction();
                    transaction.replace(com.soltator.marketsection.R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
                    transaction.commitAllowingStateLoss();
                }
                // The title chosen above is applied only when an action bar exists; the typeface
                // is set again after the title changes.
                ActionBar actionBar = cartsCallback.screen.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(title);
                    ViewUtils.setActionBarTypeface(cartsCallback.screen);
                }
                return;
            }
            case 25: {
                BackgroundReloadCallback backgroundReloadCallback = (BackgroundReloadCallback) owner;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = (IxdaTixSubscriptionInfo) payload;
                backgroundReloadCallback.activity.progressBar.hide();
                // A null result closes the screen; otherwise the info is stored on the activity
                // and shown in its options dialog.
                if (ixdaTixSubscriptionInfo != null) {
                    IxdaTixSubscriptionManagementActivity2 subscriptionActivity = backgroundReloadCallback.activity;
                    subscriptionActivity.subscriptionInfo = ixdaTixSubscriptionInfo;
                    subscriptionActivity.optionsDialog.showInfo(ixdaTixSubscriptionInfo);
                } else {
                    backgroundReloadCallback.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 26: {
                CartLoadCallback viewTypeCallback = (CartLoadCallback) owner;
                BandType bandType = (BandType) payload;
                // Pending campaigns are placed only after the number-one wine super card loads;
                // for any other band type only the loading item is removed.
                if (BandType.SUPER_CARD_NUMBER_ONE_WINE.equals(bandType)) {
                    CartFragment homeFeedAdapter2 = viewTypeCallback.feed;
                    ArrayList pendingCampaigns = homeFeedAdapter2.pendingCampaigns;
                    synchronized (homeFeedAdapter2) {
                        if (!pendingCampaigns.isEmpty()) {
                            Iterator it2 = pendingCampaigns.iterator();
                            while (it2.hasNext()) {
                                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) it2.next();
                                MerchandizingConfig.Location location = merchandizingCampaign.config.location;
                                // Campaigns placed in or below the super cards are inserted at the
                                // current loading index and removed from the pending list through
                                // the iterator, which avoids a ConcurrentModificationException;
                                // other campaigns stay pending.
                                if (location != null
                                        && (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection())
                                        || MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(merchandizingCampaign.config.location.getSection()))) {
                                    homeFeedAdapter2.insertCampaign(homeFeedAdapter2.getLoadingIndex(), merchandizingCampaign);
                                    it2.remove();
                                }
                            }
                        }
                    }
                }
                // This runs after the insertions, because getLoadingIndex above depends on the
                // loading item still being in the feed.
                viewTypeCallback.feed.removeLoadingItem();
                return;
            }
            case 27: {
                TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) owner;
                TasteProfileAdapter.TasteViewHolder tasteViewHolder = (TasteProfileAdapter.TasteViewHolder) payload;
                // Moves the bubbles from the stardust view to the like chip held by the same view
                // holder.
                tasteProfileAdapter.moveBubblesTo(tasteViewHolder.stardustView, tasteViewHolder.likeChip);
                return;
            }
            case 28: {
                MarketCardsFragment.FilterCallback.ChipListener chipListener = (MarketCardsFragment.FilterCallback.ChipListener) owner;
                ChipGroup chipGroup = (ChipGroup) payload;
                try {
                    // A failed reload or notify is swallowed, so the chips are still applied.
                    chipListener.parent.outer.model.reload();
                    chipListener.parent.outer.model.notifyDataSetChanged();
                } catch (Exception e7) {
                    // A failed reload still lets the chips be applied below.
                }
                MarketCardsFragment.applyChips(chipListener.parent.outer, chipGroup, true);
                return;
            }
            default:
                applyDiffUpdate();
                return;
        }
    }

    private final void applyDiffUpdate() {
        // The diff is computed between the old contents and the new list; then the contents are
        // swapped and the updates are sent to the adapter.
        BaseUPPFragment baseUPPFragment = (BaseUPPFragment) owner;
        List newItems = (List) payload;
        UppItemsAdapter itemsAdapter = baseUPPFragment.itemsAdapter;
        synchronized (itemsAdapter) {
            ArrayList oldItems;
            synchronized (itemsAdapter) {
                // This takes a reference to the adapter's own list, not a copy, so the diff has to
                // be finished before the clear below empties it.
                oldItems = itemsAdapter.items;
            }
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UppItemsAdapter.ItemsDiffCallback(newItems, oldItems));
            // The contents are replaced before dispatchUpdatesTo, so the notifications the adapter
            // receives match the data it already holds.
            synchronized (itemsAdapter) {
                itemsAdapter.items.clear();
                itemsAdapter.items.addAll(newItems);
            }
            diffResult.dispatchUpdatesTo(itemsAdapter);
        }
        // Runs after the adapter lock is released, once the new items are in place.
        baseUPPFragment.refreshItems();
    }
}
