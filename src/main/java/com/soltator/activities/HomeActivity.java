/*
 * Hosts the main four-page home screen: a ViewPager2 linked to a tab bar, plus an app bar, toolbar
 * and floating action button, all looked up by hand in onCreate. Intent extras and deep links
 * arriving through onCreate, onNewIntent and onActivityResult become page switches or launches of
 * other screens, mostly through handleIntentExtras. currentTab is updated by the page-change
 * callback and decides what selectTab, the action-bar title and the FAB do. EventBus handlers
 * react to feed, cart, update, user-state and net-promoter events, and the net-promoter prompt
 * moves through the askAgainPending and promptInProgress flags. Listeners registered in onCreate
 * and onStart are removed in onDestroy and onStop.
 */
package com.soltator.activities;

import androidx.viewbinding.ViewBindings;
import a9.NetworkUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PostedRunnable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.AddMoreInsertListener;
import app.adapters.CartFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.models.Band;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.viewModels.MainViewModel;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadPriceRangeWorker;
import com.soltator.workers.LoadUserNotificationsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import app.market.cards.AddMoreLoader;
import app.market.cards.ShoppingCartFragment;

import app.analytics.Analytics.AnalyticsEvent;

import app.bands.BandType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.FeedFragmentHolder;
import app.ui.ProfileFragment2;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.RequestCreator;

import app.binding.InputFormBinding;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.ui2.CampaignWidgetManager;
import app.ui2.CartRepository;
import app.ui2.DeepLinkBuilder;
import app.ui2.BandSource;
import app.ui2.PerformanceTracker;
import app.ui2.PushTokenListener;
import app.ui2.RemoteConfigHelper;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.ViewHolderHelper;
import app.ui2.ViewModelHelper;

import app.listeners2.AppUpdateSuccessListener;
import app.listeners2.InstallStateListener;
import app.listeners2.LongPressListener;
import app.listeners2.RestoreDataCallback;
import app.listeners2.ViewPagerReadyCallback;
import app.listeners2.ViewPagerSwipeListener;

import activity.feed.TopStoriesAdapter;

import app.jobs.FetchActivityFeedJob;
import app.jobs.NetPromoterPromptJob;
import app.jobs.MyWinesEvent;
import app.jobs.PromoterScoreJob;

import uo.AppUpdateMessageEvent;
import uo.CartCountEvent;
import uo.FeedLoadedEvent;
import uo.NetPromoterDismissedEvent;
import uo.NetPromoterPromptReceivedEvent;
import uo.UserStateUpdatedEvent;

import soltator.web.app.R;

import app.session.UserSession;

import app.shop.ShopItem;
import dagger.hilt.EntryPoints;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.squareup.picasso.Picasso;
import com.birbit.android.jobqueue.JobManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.work.ExistingWorkPolicy;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import androidx.metrics.performance.PerformanceMetricsState;
import com.google.firebase.perf.FirebasePerformance;

public class HomeActivity extends AnnouncementHostActivity implements PicassoHelper.BlurCallback, ShareRatingDialogFragment.ShareRatingListener, RecyclerView.OnItemTouchListener, FloatingActionMenu.OnMenuToggleListener {

    /**
     * Static, so it lasts as long as the process. onStop fetches launch campaign widgets only
     * while this is false and then sets it, and onBackPressed clears it so the next onStop fetches
     * again.
     */
    public static boolean sessionTracked;

    /**
     * Built once in onCreate and reused by the AppUpdateMessageEvent handler, which only replaces
     * its message and shows it if it is hidden.
     */
    public AlertDialog updateDialog;
    /**
     * Latest count from a CartCountEvent; onActivityResult inserts the add-more band at cartCount
     * + 1.
     */
    public int cartCount;

    /**
     * Set only when a deep link containing "sisu_create_password" arrives; onPause and
     * onMenuOpened dismiss it while it shows under either new sign-in mode.
     */
    public app.dialogs.ConfirmDialogFragment confirmDialog;
    public app.feed.MainPagerAdapter pagerAdapter;
    public InputFormBinding binding;
    public MainViewModel viewModel;
    public PerformanceTracker performanceTracker;
    public ViewGroup rootContainer;
    /**
     * The third tab view in the tab strip, stored in onCreate. Feed badges are drawn on it, and
     * the badge is hidden when page 2 is selected.
     */
    public View feedTab;
    public final p5.MainHandler handler = new p5.MainHandler();
    public settings.account.PreferenceChangeListener prefListener = new settings.account.PreferenceChangeListener(this);
    public SoltatorGoRestInterface restInterface;
    /**
     * Index of the selected page, 0 to 3. It is written by onPageSelected, init, and the
     * "selected_tab" extra in onResume, and read by selectTab, onMenuToggle and the feed badge
     * logic.
     */
    public int currentTab;
    /**
     * True from maybeShowNetPromoter until the prompt is dropped or dismissed. The dismissal
     * handler acts only while it is set.
     */
    public boolean askAgainPending;

    /**
     * Blocks a second NetPromoterPromptJob while one prompt is still being fetched or shown.
     */
    public boolean promptInProgress;
    public AppUpdateManager appUpdateManager;
    public InstallStateListener installStateListener = new InstallStateListener(this);
    /**
     * Registered in onCreate for the local "goto_home_screen" broadcast and unregistered and
     * nulled in onDestroy.
     */
    public HomeReceiver receiver = new HomeReceiver();

    /** Read (and not used further) where a picked list row is handled (ClickDispatcher kind 0). */
    public static int STATE;
    /** The rows of a home list; a picked row is posted as an ItemSelectedEvent. */
    public final List<Object> items = new ArrayList<>();

    /** A home list row: a pick posts its item, then hides both actions and shows the progress. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HomeActivity outer;
        public final View primaryAction;
        public final View secondaryAction;
        public final View progressView;

        public ViewHolder(HomeActivity outer, View itemView, View primaryAction, View secondaryAction, View progressView) {
            super(itemView);
            this.outer = outer;
            this.primaryAction = primaryAction;
            this.secondaryAction = secondaryAction;
            this.progressView = progressView;
        }
    }
    /**
     * Adapter positions of rows under a touch that had no nested horizontal RecyclerView, so later
     * touches on them return early. The set is cleared whenever the pager's scroll state goes back
     * to 0 (idle).
     */
    public final HashSet ignoredPositions = new HashSet(10);
    /**
     * One shared listener attached to every nested horizontal list touched. onInterceptTouchEvent
     * removes it before adding it, so a list never holds it twice.
     */
    private final ViewPagerSwipeListener swipeListener = new ViewPagerSwipeListener(this);

    /**
     * Closes the home activity when the "goto_home_screen" local broadcast arrives.
     */
    public class HomeReceiver extends BroadcastReceiver {


        @Override
        public final void onReceive(Context context, Intent intent) {
            HomeActivity.this.finish();
        }
    }

    // Schedules a delayed refresh unless the app bar behavior reports a zero offset
    public static void scheduleTabRefresh(HomeActivity home) 
    {
        // Reads the coordinator behavior attached to the app bar's layout params.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((AppBarLayout) home.binding.labelText).getLayoutParams()).getBehavior();
        // Despite its name this is a flag, not an offset. It is 1 only when the behavior is an
        // AppBarLayout.Behavior whose getTopAndBottomOffset() returns 0.
        int verticalOffset = behavior instanceof AppBarLayout.Behavior && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() == 0 ? 1 : 0;

        // Example: a behavior offset of -120, or a behavior that is not an AppBarLayout.Behavior,
        // gives a flag of 0, so the runnable with code 18 is posted 1000 ms later. An offset of
        // exactly 0 posts nothing.
        if (verticalOffset == 0)
        {
            home.handler.postDelayed(new PostedRunnable(home, 18), 1000L);
        }
    }

    @Override
    public final void requestInAppReview() 
    {
        // Skipped while finishing, so the review flow never starts for an activity on its way out.
        if(!isFinishing())
        {
            Context context = getApplicationContext();
            if (context == null)
            {context = this;}

            // The completion listener receives the same ReviewManager, so it can launch the flow
            // that requestReviewFlow produced.
            ReviewManager reviewManager = ReviewManagerFactory.create(context);
            reviewManager.requestReviewFlow().addOnCompleteListener(new com.stripe.android.googlepaylauncher.ReviewFlowListener(1, this, reviewManager));
        }
    }

    @Override
    public final int getCurrentScreenId() 
    {

        // Finds the fragment of the current pager page and maps its class to a numeric screen id.
        // Any other fragment, or none at all, falls back to 27.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(android.support.v4.media.e_2.j("f").append(((ViewPager2) binding.emailField).getCurrentItem()).toString());
        if (fragment instanceof HomeFeedFragment) 
        {
            return 11;
        }
        else if (fragment instanceof MerchandizingFragment) 
        {
            return 6;
        }
        else if (fragment instanceof TopListsFragment) 
        {
            return 7;
        }
        else if (fragment instanceof WineExplorerFragment) 
        {
            return 17;
        }
        else if (fragment instanceof ProfileFragment) 
        {
            return 14;
        }
        else
        {
            return 27;
        }

    }

    public final void openAddFriends() 
    {
        // "profile_modified" false is taken to mean an unregistered user, who is sent to
        // registration instead of friend search. The analytics "Type" value records which path was
        // taken.
        if (!preferences.getBoolean("profile_modified", false))
        {
            analytics.track(AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW, "Type", "Unregistered User");
            startActivity(new Intent(this, RegisterActivity.class));
        } 
        else 
        {
            analytics.track(AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW, "Type", "Registered User");
            startActivity(new Intent(this, FindFriendsActivity.class));
        }
    }

    public final void showRestartDialog() 
    {
        if(!isFinishing())
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.restart_app);
            dialogBuilder.setMessage(R.string.update_has_been_downloaded);
            // The restart button's action lives in the dialog click listener built with code 3.
            dialogBuilder.setPositiveButton(R.string.restart_button_text, new com.stripe.android.stripecardscan.scanui.DialogClickListener(this, 3));
            dialogBuilder.create().show();
            analytics.track(AnalyticsEvent.App_Banner_Show, "Restart app");
        }
    }

    public final void handleIntentExtras(Bundle bundle) 
    {
        if (bundle != null) {
            // Only the first matching key in this if-else chain is acted on. A bundle with both
            // "show_tab" and "show_settings" only switches tabs.
            if (bundle.containsKey("show_tab")) {
                bundle.getInt("show_tab");
                int tabToShow = bundle.getInt("show_tab");
                // "show_tab" is one-based: 1 goes to page 0 (only if not already there), 2 to page
                // 1, 3 to page 2 and 4 to page 3. Any other value does nothing.
                if (tabToShow == 1 && ((ViewPager2) binding.emailField).getCurrentItem() != 0) {
                    ((ViewPager2) binding.emailField).setCurrentItem(0, true);
                } else if (tabToShow == 2) {
                    ((ViewPager2) binding.emailField).setCurrentItem(1, false);
                    // Page 1 is switched to without animation and the FAB is hidden, which is the
                    // same as the last_scanned_vintage branch below.
                    setFabVisible(false);
                } else if (tabToShow == 3) {
                    ((ViewPager2) binding.emailField).setCurrentItem(2, true);
                } else if (tabToShow == 4) {
                    ((ViewPager2) binding.emailField).setCurrentItem(3, true);
                }
            } else if (bundle.containsKey("show_my_wines")) {
                startActivity(new Intent(this, MyWinesActivity.class));
                // Opens the wines screen and also queues a MyWinesEvent job.
                jobManager.addJob(new MyWinesEvent());
            } else if (bundle.containsKey("show_friends")) {
                ((ViewPager2) binding.emailField).setCurrentItem(2, true);
            } else if (bundle.containsKey("show_add_friends")) {
                openAddFriends();
            } else if (bundle.containsKey("show_settings")) {
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (bundle.containsKey("winelist_showcase")) {
                // The showcase file lives in the app cache directory. The load task reports back
                // through a callback that holds this activity and the same File.
                final File file = new File(getCacheDir(), "demoWinelistFull.webp");
                new cq.LoadFileTask(this, new com.facebook.login.CallbackDispatcher(4, this, file)).execute(new File[]{file});
            } else if (bundle.containsKey("last_scanned_vintage") || bundle.containsKey("last_rated_wine")) {
                ((ViewPager2) binding.emailField).setCurrentItem(1, false);
                setFabVisible(false);
                UserVintage userVintage;
                if (bundle.containsKey("last_scanned_vintage")) {
                    // The two queries differ only in the extra Review_id-not-null condition used
                    // for "last_rated_wine", and both are ordered on Created_at with " DESC".
                    QueryBuilder queryBuilder = app.database.AppDatabase.getUserVintageDao().queryBuilder();
                    WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id);
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(userCondition, moreConditions);
                    userVintage = (UserVintage) android.support.v4.media.d_2.k(queryBuilder, " DESC", new Property[]{UserVintageDao.Properties.Created_at}, 1);
                } else {
                    QueryBuilder queryBuilder = app.database.AppDatabase.getUserVintageDao().queryBuilder();
                    WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id);
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Review_id.isNotNull()};
                    queryBuilder.where(userCondition, moreConditions);
                    userVintage = (UserVintage) android.support.v4.media.d_2.k(queryBuilder, " DESC", new Property[]{UserVintageDao.Properties.Created_at}, 1);
                }
                // No matching vintage means no details screen; the page switch above still stands.
                if (userVintage != null) {

                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                    builder.setUserVintage(userVintage);
                    // Marks the details screen as opened from a deep link.
                    builder.fromScreen = BandSource.DEEP_LINK;
                    builder.start();
                }
            } else if (bundle.containsKey("offer_subscription")) {
                ((ViewPager2) binding.emailField).setCurrentItem(0, true);
                // The flag is written to preferences on page 0 for whatever reads it there.
                android.support.v4.media.e_2.m(preferences, "SHOW_OFFER_SUBSCRIPTION", true);
            }
        }
    }
    public final void updateActionBarTitle(int tab) 
    {
        // No action bar means no title change, but the typeface below is still applied.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) 
        {
            int title = 0;
            int titleId = 0;
            // Example: tab 0 with has_vc or has_deals set shows "for you", otherwise "top lists".
            // Tab 1 shows search, tab 2 friends and tab 3 my profile.
            if (tab == 0) 
            {
                MarketSettings marketSettings = app.promo.MarketSettingsProvider.get();
                // The same has_vc / has_deals test picks the icon for tab 0 in updateTabIcons, so
                // the title and icon stay in step.
                if (marketSettings.getHas_vc() || marketSettings.getHas_deals()) {
                    title = 1;
                }
                if (title != 0) {
                    titleId = R.string.for_you;
                } else {
                    titleId = R.string.top_lists;
                }
            } else if (tab != 1) {
                if (tab == 2) {
                    titleId = R.string.friends;
                } else if (tab == 3) {
                    titleId = R.string.my_profile;
                }
            } else {
                titleId = R.string.search;
            }

            actionBar.setTitle(titleId);
        }
        ViewUtils.setActionBarTypeface(this);
    }
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) 
    {
        // Finds the pager row under the finger so its nested horizontal list can get the swipe
        // listener before the gesture goes further.
        View inactivePagerChild = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        int position = rv.getChildAdapterPosition(inactivePagerChild);
        // Rows already found to have no nested list are skipped until the pager goes idle and the
        // set is cleared.
        if (ignoredPositions.contains(position)) {
            return false;
        }
        // The row is itself a horizontal list, so the listener goes straight onto it.
        if (inactivePagerChild instanceof RecyclerView) {
            RecyclerView horizontalRecyclerView = (RecyclerView) inactivePagerChild;
            horizontalRecyclerView.removeOnItemTouchListener(swipeListener);
            horizontalRecyclerView.addOnItemTouchListener(swipeListener);
        } else if (inactivePagerChild instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) inactivePagerChild;
            // Only direct children are searched, and the first RecyclerView found gets the
            // listener and ends the method.
            for (int i = 0; i < group.getChildCount(); i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof RecyclerView) {
                    RecyclerView horizontalRecyclerView = (RecyclerView) childView;
                    horizontalRecyclerView.removeOnItemTouchListener(swipeListener);
                    horizontalRecyclerView.addOnItemTouchListener(swipeListener);
                    return false;
                }
            }
            // No nested list was found, so the row is remembered and pager swiping is turned back
            // on for it.
            ignoredPositions.add(position);
            ((ViewPager2) binding.emailField).setUserInputEnabled(true);
        }
        // Always false: this listener only attaches other listeners and never takes the gesture
        // from the RecyclerView.
        return false;
    }

    public final void init() 
    {
        // resets the stored tab state
        currentTab = 0;
        // Runs in onCreate before the page callbacks exist, so the first selectTab(true) sees tab
        // 0.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isTabChanged", false);
        editor.putBoolean("my_home", true);
        editor.apply();
    }

    @Override
    public final void onDestroy()
    {
        android.support.v4.media.e_2.l(preferences, "file_downloaded", "N");
        android.support.v4.media.e_2.l(preferences, "lat", "0.0");
        android.support.v4.media.e_2.l(preferences, "lng", "0.0");
        // Drops the adapter reference; the pager itself is not touched here.
        if (pagerAdapter != null) 
        {
            pagerAdapter = null;
        }
        if (receiver != null) 
        {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receiver = null;
        if (prefListener != null)
        {
            preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
        // These clear every listener in the static lists of both providers, not only the ones this
        // activity added in onCreate.
        app.promo.MarketSettingsProvider.listeners.clear();
        app.promo.PushManager.getInstance();
        app.promo.PushManager.listeners.clear();
        super.onDestroy();
    }

    @Override
    public final void onDetachedFromWindow() 
    {
        super.onDetachedFromWindow();
        if (pagerAdapter != null)
        {
            pagerAdapter = null;
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Both new sign-in modes, "no_unverified_users" and "with_unverified_users", get the same
        // handling. Any other value leaves the dialog alone.
        if ("no_unverified_users".equals(remoteConfig.getString("new_app_sisu")) || "with_unverified_users".equals(remoteConfig.getString("new_app_sisu")))
        {
            Dialog dialog = confirmDialog;
            if (dialog != null && dialog.isShowing())
            {confirmDialog.dismiss();}
        }

        if (this.performanceTracker != null)
        {this.performanceTracker.setFrameTimingEnabled(false);}

        // Passing null to removeCallbacksAndMessages removes every pending callback and message of
        // that handler, so queued work does not run while paused.
        handler.handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedLoadedEvent feedLoader) 
    {
        // Page 2 is the feed, so badges are only counted while the user is on another page.
        if (feedTab != null && 2 != currentTab) 
        {
            //its NOT Feed tab here
            int newStories = TopStoriesAdapter.countNewStories(feedLoader.stories);
            // The count is tracked even when no badge is drawn.
            analytics.track(AnalyticsEvent.FEED_TOP_STORIES_CALCULATED, "count", newStories);
            // Example: 3 new stories draw a badge of 3. A count of 2 or less draws nothing.
            if (newStories > 2) 
            {
                ViewHolderHelper.showBadge(newStories, feedTab, true);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppUpdateMessageEvent updateEvent) 
    {
        AlertDialog dialog = updateDialog;
        String message = updateEvent.message;
        // A later event replaces the message of a dialog that is already showing instead of
        // opening a second one.
        dialog.setMessage(message);
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterDismissedEvent netPromoterDismissedEvent) 
    {
        // Only a prompt started by maybeShowNetPromoter is handled. promptInProgress is cleared
        // first so a later page switch can ask again.
        if (askAgainPending) {
            promptInProgress = false;
            final SharedPreferences sharedPreferences = preferences;
            NetPromoterPrompt prompt = NetPromoterPromptJob.netPromoterPrompt;
            JobManager jobQueue = ((api.JobComponent) EntryPoints.get(getApplicationContext(), api.JobComponent.class)).jobManager();
            // One PromoterScoreJob is always queued. The branches below may queue another when
            // can_rate is set, or when ask_again_at is already in the past.
            jobQueue.addJobInBackground(new PromoterScoreJob());
            NetPromoterPrompt prompt2 = NetPromoterPromptJob.netPromoterPrompt;
            if (prompt2.can_rate) {
                jobQueue.addJobInBackground(new PromoterScoreJob());
            } else if (prompt2.ask_again_at != null) {
                // The next-ask time is saved so maybeShowNetPromoter waits until then.
                sharedPreferences.edit().putLong("ask_again_at", prompt2.ask_again_at.getTime()).apply();
                if (new Date().after(NetPromoterPromptJob.netPromoterPrompt.ask_again_at)) {
                    jobQueue.addJobInBackground(new PromoterScoreJob());
                }
            }
            askAgainPending = false;
        }
    }
    @Override
    public final void onShareResult(JSONObject response, boolean editStory) 
    {
        //not needed
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent motionEvent)
    {
    }

    public final void setFabVisible(boolean isVisible) 
    {
        // Showing makes the view visible and then fades it in. Hiding starts a fade but sets GONE
        // at once, so the button disappears without waiting for the fade.
        if (isVisible) 
        {
            ((FloatingActionButton) binding.button).setVisibility(View.VISIBLE);
            ((FloatingActionButton) binding.button).animate().alpha(1.0f);
        } else {
            ((FloatingActionButton) binding.button).animate().alpha(0.0f);
            ((FloatingActionButton) binding.button).setVisibility(View.GONE);
        }
    }

    /**
     * otherTab true means the pager has already moved (the onPageSelected path), so only analytics
     * and the FAB are updated. False also moves the pager to currentTab, without animation and
     * only once an adapter exists.
     */
    public final void selectTab(boolean otherTab) 
    {
        setFabVisible(false);
        // The FAB is hidden first; only the feed branch can show it again.
        if (currentTab == 0) //top lists
        {
            if (!otherTab && pagerAdapter != null) 
            {
                ((ViewPager2) binding.emailField).setCurrentItem(0, false);
            }
        } 
        else if (currentTab == 1) //wine explorer
        {
            analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS);

            if (!otherTab && pagerAdapter != null) 
            {
                ((ViewPager2) binding.emailField).setCurrentItem(1, false);
                setFabVisible(false);
            }

        } else if (currentTab == 2) //My Feed
        {
            analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_HOME);

            if (!otherTab && pagerAdapter != null) 
            {
                ((ViewPager2) binding.emailField).setCurrentItem(2, false);
            }

            // On the feed the FAB shows only while a fab menu exists and is closed; onMenuToggle
            // keeps this in step later.
            setFabVisible(fabMenu != null && !fabMenu.isOpened());
        } 
        else if (currentTab == 3) //My Wines
        {
            String registrationType;
            // The same registered / unregistered split is used in onPageSelected for page 3.
            if (preferences.getBoolean("profile_modified", false))
            {registrationType = "Registered";}
            else
            {registrationType = "Unregistered";}

            analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", registrationType);

            if (!otherTab && pagerAdapter != null)
            {((ViewPager2) binding.emailField).setCurrentItem(3, false);}
        }
    }

    public final void updateTabIcons() 
    {
        // Goes through the four tab positions, skipping any that getTabAt does not return, and
        // sets each tab's icon or custom view.
        int i = 0;
        while (true) {
            if (i < 4) {
                app.feed.MainPagerAdapter adapter = this.pagerAdapter;
                TabLayout.Tab tab = ((TabLayout) this.binding.iconView).getTabAt(i);
                if (tab != null) {
                    int hasOffers = 0;
                    if (i == 0) {
                        MarketSettings marketSettings = app.promo.MarketSettingsProvider.get();
                        if (marketSettings.getHas_vc() || marketSettings.getHas_deals()) {
                            hasOffers = 1;
                        }
                        if (hasOffers != 0) {
                            tab.setIcon(R.drawable.ic_foryou_24dp);
                        } else {
                            tab.setIcon(R.drawable.tab_icon_toplists_new);
                        }
                    } else if (i == 1) {
                        tab.setIcon(R.drawable.tab_icon_wine_explorer_new);
                    } else if (i != 2) {
                        if (i == 3) {
                            // The custom layout is inflated only once per tab, so repeated
                            // refreshes reuse the same view.
                            if (tab.getCustomView() == null) {
                                tab.setCustomView(R.layout.tab_user_image);
                            }
                            View inflatedView2 = tab.getCustomView();
                            ImageView userImage = (ImageView) inflatedView2.findViewById(R.id.user_image);
                            // The profile image address is read from the adapter's preferences
                            // under "pref_key_logo".
                            String logoUrl = adapter.getPreferences().getString("pref_key_logo", null);
                            // With an image address, the picture is loaded with the profile and
                            // bordered transformations, then cropped to fit, and the tab tint is
                            // cleared so the photo keeps its colours. Without one, the default
                            // icon gets the main_tab tint.
                            if (!TextUtils.isEmpty(logoUrl)) {
                                RequestCreator request = Picasso.get().load(logoUrl);
                                Transformation profileTransformation = PicassoHelper.profileImageTransformation;
                                request.transform(profileTransformation);
                                request.fit();
                                request.centerCrop();
                                Transformation borderedTransformation = PicassoHelper.borderedProfileImageTransformation;
                                request.transform(borderedTransformation);
                                request.into(userImage, null);
                                ImageViewCompat.setImageTintList(userImage, null);
                            } else {
                                userImage.setImageResource(R.drawable.ic_profile_icon);
                                ImageViewCompat.setImageTintList(userImage, ContextCompat.getColorStateList(userImage.getContext(), R.color.main_tab));
                            }
                        }
                    } else if (tab.getCustomView() == null) {
                        // The feed tab gets a layout with a badge; FeedLoadedEvent and
                        // onPageSelected show and hide that badge on feedTab.
                        tab.setCustomView(R.layout.friends_tab_with_badge);
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }

    public final void maybeShowNetPromoter()
    {
        // "ask_again_at" defaults to 0, so a user with no stored time is always asked. Example: a
        // stored time one day ahead blocks the prompt until it has passed.
        if (preferences.getLong("ask_again_at", 0L) < new Date().getTime() && !promptInProgress)
        {
            askAgainPending = true;
            promptInProgress = true;
            // The job's result arrives as a NetPromoterPromptReceivedEvent.
            jobManager.addJob(new NetPromoterPromptJob());
        }
    }

    public final void openSignIn() 
    {
        Intent intent = new Intent(this, SiSuActivity.class);
        // "start_sign_in" is added unless the account was deleted, so a deleted account lands on
        // SiSu without jumping into sign-in.
        if (!preferences.getBoolean("account_deleted", false))
        {intent.putExtra("start_sign_in", true);}

        startActivity(intent);
        // The home activity is finished so that back does not return to it after logout.
        finish();
    }

    public final void refreshTabs() 
    {
        // Icons are refreshed first, then the title of the page now showing; both depend on the
        // current market settings.
        updateTabIcons();
        updateActionBarTitle(((ViewPager2) binding.emailField).getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(hp.PriceListReceivedEvent euPriceListReceivedEvent)
    {refreshTabs();}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent cartCountEvent)
    {cartCount = cartCountEvent.count;}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetPromoterPromptReceivedEvent promptReceivedEvent) 
    {
        // A prompt is shown only when NetPromoterPromptJob left a prompt that can rate, or that
        // has no ask-again time, and the user is not anonymous.
        final boolean anonymous = UserSession.isAnonymous();
        boolean validPrompt = false;
        NetPromoterPrompt prompt = NetPromoterPromptJob.netPromoterPrompt;
        if (prompt != null) 
        {
            if (prompt.can_rate || prompt.ask_again_at == null) 
            {
                validPrompt = true;
            } 
            else 
            {
                // A prompt that cannot rate yet but has an ask-again time is not shown; its time
                // is saved for maybeShowNetPromoter.
                CoreApplication.instance.getPreferences().edit().putLong("ask_again_at", NetPromoterPromptJob.netPromoterPrompt.ask_again_at.getTime()).apply();
            }
        }
        // The tag check stops a second dialog if an event arrives while one is already on screen.
        if (validPrompt && !anonymous && getSupportFragmentManager().findFragmentByTag("NetPromoterDialog") == null)
        {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Bundle arguments = new Bundle();
            NetPromoterDialogFragment dialogFragment = new NetPromoterDialogFragment();
            dialogFragment.setArguments(arguments);
            // The dialog cannot be cancelled, so it can only be closed through its own actions,
            // which report back to this activity as listener.
            dialogFragment.setCancelable(false);
            dialogFragment.listener = this;
            dialogFragment.show(transaction, "NetPromoterDialog");
        }
        else if (!validPrompt || anonymous)
        {
            promptInProgress = false;
            askAgainPending = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != 1008)
        {
            // Result code 6000 with "ARG_USER_STATE_UPDATED" calls the UserStateUpdatedEvent
            // handler directly, passing the screen name from "FROM_SCREEN" when it is present.
            if (requestCode == 6000 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("ARG_USER_STATE_UPDATED", false))
            {
                //Should refresh current view
                BandSource source = null;
                if (data.hasExtra("FROM_SCREEN"))
                {source = (BandSource) data.getSerializableExtra("FROM_SCREEN");}

                // That handler does nothing unless refreshPending is set.
                onEventMainThread(new UserStateUpdatedEvent(source != null ? source.screenName : null));
            }
            else if (requestCode == 7653)
            {
                // Code 7653 refreshes the merchandising fragment only if it is the current page.
                // The "f" plus position tag is how ViewPager2's FragmentStateAdapter tags its
                // fragments.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + ((ViewPager2) binding.emailField).getCurrentItem());
                if (fragment instanceof MerchandizingFragment)
                {
                    ((MerchandizingFragment) fragment).refreshContent();
                }
            }
        }
        else if (resultCode == RESULT_OK && data != null && data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L) != -1L)
        {
            // A merchant id of -1 never gets here; the branch condition already excludes it.
            final long merchant = data.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L);
            CartBackend cache = CartRepository.findCartByMerchant(merchant);

            // The cached cart must ship to the user's country, and its state must be empty or
            // equal to the user's state ignoring case. Example: cart state "CA" with user state
            // "ca" passes; a null user state fails unless the cart state is empty.
            if(cache != null
                    && UserSession.getCountry3().equals(cache.shipping_country)
                    && ( TextUtils.isEmpty(cache.shipping_state) || (
                    !TextUtils.isEmpty(UserSession.getState())
                            && TextUtils.equals(UserSession.getState().toLowerCase(), cache.shipping_state.toLowerCase())
                )))
            {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + ((ViewPager2) binding.emailField).getCurrentItem());
                if (fragment instanceof MerchandizingFragment)
                {
                    // Example: with cartCount 3 the add-more rows go in at position 4.
                    final int insertPosition = cartCount + 1;

                    CartFragment adapter = ((MerchandizingFragment) fragment).adapter;

                    // The band lookup and listener setup happen while holding the adapter's lock.
                    synchronized (adapter)
                    {
                        ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) adapter.getBand(BandType.ADD_MORE_FROM_MERCHANT);
                        if (shoppingCartFragment != null)
                        {
                            final AddMoreInsertListener addMoreAdapter = new AddMoreInsertListener(adapter, insertPosition, shoppingCartFragment);

                            // The loader runs on its own new thread. shutdown() still lets the
                            // submitted task finish but accepts no more work, so the executor does
                            // not outlive the task.
                            ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();
                            loaderExecutor.execute(new AddMoreLoader(shoppingCartFragment, merchant, addMoreAdapter));
                            loaderExecutor.shutdown();
                        }
                    }
                }
            }
        }

        // The superclass gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) 
    {
        if ("no_unverified_users".equals(remoteConfig.getString("new_app_sisu")) || "with_unverified_users".equals(remoteConfig.getString("new_app_sisu")) ) 
        {
            if (confirmDialog != null && confirmDialog.isShowing())
            {confirmDialog.dismiss();}
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onMenuToggle(boolean isOpened)
    {
        // The FAB is hidden while the fab menu is open, but only on the feed page; no other page
        // shows it.
        if (currentTab == 2) {
            setFabVisible(!isOpened);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // A missing extras bundle becomes an empty one, so the key checks below can run without
        // null checks.
        Bundle extras = intent.getExtras();
        if (extras == null) 
        {
            extras = new Bundle();
        }
        // Each of the restart, logout and "top_shop_item" branches leaves early, so later handling
        // is skipped.
        if (extras.getBoolean("restart_activity", false))
        {
            supportFinishAfterTransition();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }

        if (extras.getBoolean("logout", false))
        {
            openSignIn();
            return;
        }

        // A takeover band switches to page 0 and changes that page's merchandising fragment, if it
        // is the fragment found for the current page.
        if (extras.containsKey("takeover band"))
        {
            final Band band = (Band) extras.getSerializable("takeover band");
            ((ViewPager2) binding.emailField).setCurrentItem(0, true);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(android.support.v4.media.e_2.j("f").append(((ViewPager2) binding.emailField).getCurrentItem()).toString());
            if (fragment instanceof MerchandizingFragment) 
            {
                // With an explore query, a non-null user state is combined with "&state=" and
                // added to the query. The resulting deep-link address is loaded on the adapter's
                // executor along with the band's image and description.
                if (band.explore_query != null)
                {
                    String state = UserSession.getState();
                    if (state != null)
                    {state = android.support.v4.media.d_2.m("&state=", state);}
                    else
                    {state = "";}

                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Uri uri = Uri.parse(DeepLinkBuilder.buildUrl(band.explore_query + state));
                    String image = band.image;
                    String description = band.description;
                    CartFragment adapter = merchandizingFragment.adapter;
                    adapter.executor.execute(new com.facebook.bolts.ExploreBandRunnable(adapter, uri, image, description, 1));
                }
                else
                {
                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Band.Type type = band.type;
                    FragmentActivity activity = merchandizingFragment.getActivity();
                    BandType bandType;
                    // Band types without a case here give a null band type to the new adapter.
                    switch (type) {
                        case computational:
                            bandType = BandType.COMPUTATIONAL_TOP_LISTS;
                            break;
                        case offers:
                            bandType = BandType.HANDPICKED_SOLTATOR_OFFERS;
                            break;
                        case price_agent:
                            bandType = BandType.PRICE_AGENT_TOP_LIST;
                            break;
                        case MIXED_CASES:
                            bandType = BandType.MIXED_CASES;
                            break;
                        default:
                            bandType = null;
                            break;
                    }
                    // A new adapter replaces the fragment's old one and the content is loaded
                    // again for that band type.
                    CartFragment adapter = merchandizingFragment.adapter = new CartFragment(activity, bandType);
                    merchandizingFragment.recyclerView.setAdapter(adapter);
                    merchandizingFragment.loadContent();
                }
            }
        }
        // The item is handed to a fresh MainActivity with "show_tab" 1 (page 0) while this
        // activity finishes.
        if (extras.containsKey("top_shop_item"))
        {
            finish();
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("show_tab", 1);
            intent.putExtra("top_shop_item", extras.getSerializable("top_shop_item"));
            startActivity(intent);
            return;
        }
        // Checks are independent, so one address can both select the market tab and open other
        // screens.
        Uri deepLinkUri = getIntent().getData();
        if (deepLinkUri != null) 
        {
            // The tab request is added to extras so that handleIntentExtras below moves to page 0.
            if (deepLinkUri.toString().contains("market"))
            {extras.putInt("show_tab", 1); }
            if (deepLinkUri.toString().contains("wine-news"))
            {
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", deepLinkUri.toString());
                startActivity(intent);
            }
            if (deepLinkUri.toString().contains("sisu_create_password")) 
            {
                app.dialogs.ConfirmDialogFragment.Callback dialogCallback = new app.dialogs.ConfirmDialogFragment.Callback(this);
                confirmDialog = new app.dialogs.ConfirmDialogFragment(this, dialogCallback);
                confirmDialog.show();
                analytics.track(AnalyticsEvent.SISU_MAGIC_POST_LOGIN_POPUP);
            }
        }
        // Runs after the deep-link checks so that a "show_tab" added above is seen.
        handleIntentExtras(extras);
        // Posts a NetworkUtils event for any EventBus subscriber.
        EventBus.getDefault().post(new NetworkUtils());
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // The title is set again so its string follows the new configuration.
        updateActionBarTitle(((ViewPager2) binding.emailField).getCurrentItem());
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final void onBackPressed() 
    {
        // Makes the next onStop fetch the launch widgets again.
        sessionTracked = false;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        // REPLACE makes each worker enqueued below replace any pending work with the same name.
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
        super.onCreate(savedInstanceState);

        Uri deepLinkUri = getIntent().getData();
        if (deepLinkUri != null) 
        {
            // Without a signed-in user the deep link goes with a new activity: splash when a user
            // id is still stored, SiSu under either new sign-in mode, otherwise the product
            // showcase. This activity then finishes before any layout is built.
            if (app.auth.AuthManager.getCurrentUser() == null) {
                Intent intent;
                if (CoreApplication.getCurrentUserId() != 0L) {
                    intent = new Intent(this, SplashActivity.class);
                    intent.setData(deepLinkUri);
                    intent.addFlags(268533760);
                    startActivity(intent);
                } else {
                    if ("no_unverified_users".equals(remoteConfig.getString("new_app_sisu"))) {
                        intent = new Intent(this, SiSuActivity.class);
                        intent.putExtra("start_sign_in", true);
                        intent.setData(deepLinkUri);
                        intent.addFlags(268533760);
                        startActivity(intent);

                    } else if ("with_unverified_users".equals(remoteConfig.getString("new_app_sisu"))) {
                        intent = new Intent(this, SiSuActivity.class);
                        intent.putExtra("start_sign_in", true);
                        intent.setData(deepLinkUri);
                        intent.addFlags(268533760);
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, ProductShowcaseActivity.class);
                        intent.putExtra("start_sign_in", true);
                        intent.setData(deepLinkUri);
                        intent.addFlags(268533760);
                        startActivity(intent);
                    }
                }
                supportFinishAfterTransition();
                return;
            } else {
                // With a user, the link is handed to the redirect screen and setup here continues.
                Intent deepLinkIntent = new Intent(this, RedirectActivity.class);
                deepLinkIntent.setData(deepLinkUri);
                startActivity(deepLinkIntent);
            }
        }

        // Logout is checked before any layout work, so openSignIn finishes an activity with no
        // content.
        // Only the new sign-in ("new_app_sisu") opens SiSu here; else the legacy sign-in below does.
        if (getIntent().getBooleanExtra("logout", false) && ("no_unverified_users".equals(remoteConfig.getString("new_app_sisu")) || "with_unverified_users".equals(remoteConfig.getString("new_app_sisu"))))
        {
            openSignIn();
            return;
        }

        // Only a user id above 0 registers a push token and loads notifications. A cached token is
        // registered directly; otherwise a messaging token is requested.
        if (CoreApplication.getCurrentUserId() > 0L) {
            if (preferences.getString("push_token", null) != null) {
                UserSession.registerPushToken(preferences.getString("push_token", null));
            } else {
                // Requests the messaging token and hands it to the push token listener
                Task tokenTask = FirebaseMessaging.getInstance().getToken();
                tokenTask.addOnCompleteListener(new PushTokenListener());
            }

            ConnectedWorker.enqueue("LoadUserNotificationsWorker", LoadUserNotificationsWorker.class, existingWorkPolicy);
        }

        // These run for every user, signed in or not.
        LoadPriceRangeWorker.schedule(false);
        ConnectedWorker.enqueue("LoadWineCriticsWorker", LoadWineCriticsWorker.class, existingWorkPolicy);
        ConnectedWorker.enqueue("LoadCompetitionsWorker", LoadCompetitionsWorker.class, existingWorkPolicy);


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setNeutralButton(android.R.string.ok, null);
        // Only the update button has an action; OK just closes. The message is filled in later by
        // AppUpdateMessageEvent.
        dialogBuilder.setPositiveButton(R.string.update_now, new com.stripe.android.camera.DialogClickListener(this, 1));
        updateDialog = dialogBuilder.create();
        // The adapter is created before extras are read so that "top_shop_item" can be stored on
        // it.
        pagerAdapter = new app.feed.MainPagerAdapter(this, preferences);
        Bundle extras = getIntent().getExtras();
        if (extras != null) 
        {
            // This logout check runs when neither new sign-in mode matched above and opens the
            // legacy sign-in without a splash.
            if (extras.getBoolean("logout", false)) 
            {
                Intent intent = new Intent(this, SignInActivity.class);
                intent.putExtra("showSplash", false);
                startActivity(intent);
                finish();
                return;
            }
            if (extras.containsKey("scan_mode"))
            {
                // The camera screen opens on top while setup here continues.
                Intent scanIntent = new Intent(this, CaptureCameraActivity.class);
                scanIntent.putExtra("scan_mode", extras.getString("scan_mode"));
                startActivity(scanIntent);
                // A scan link's label is fetched and handed to that camera
                if (extras.containsKey("scan_label_url"))
                    jobManager.addJobInBackground(new app.jobs.ScanLabelJob(new Uri.Builder().appendQueryParameter("scan_label_url", extras.getString("scan_label_url"))
                            .appendQueryParameter("scan_mode", extras.getString("scan_mode")).build()));
            }
            if (extras.containsKey("top_shop_item"))
            {
                app.feed.MainPagerAdapter adapter = this.pagerAdapter;
                ShopItem shopItem = (ShopItem) extras.getSerializable("top_shop_item");
                adapter.topShopItem = shopItem;
            }
        }
        ViewModelHelper.getInstance();
        this.viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id always holds the last view looked up, so when a required view is missing the
        // exception below names it. Example: a missing pager reports R.id.pager.
        int id = R.id.appBar;
        AppBarLayout divider = (AppBarLayout) ViewBindings.findChildViewById(inflatedView, id);
        if (divider != null) {
            id = R.id.fab_add_friends;
            FloatingActionButton button = (FloatingActionButton) ViewBindings.findChildViewById(inflatedView, id);
            if (button != null) {
                id = R.id.fab_container;
                FrameLayout labelText = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (labelText != null) {
                    id = R.id.pager;
                    ViewPager2 emailField = (ViewPager2) ViewBindings.findChildViewById(inflatedView, id);
                    if (emailField != null) {
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflatedView;
                        id = R.id.tabanim_toolbar;
                        Toolbar sectionLayout = (Toolbar) ViewBindings.findChildViewById(inflatedView, id);
                        if (sectionLayout != null) {
                            id = R.id.tabs;
                            TabLayout iconView = (TabLayout) ViewBindings.findChildViewById(inflatedView, id);
                            if (iconView != null) {
                                this.binding = new InputFormBinding(coordinatorLayout, divider, button, labelText, emailField, coordinatorLayout, sectionLayout, iconView, 1);
                                setContentView(coordinatorLayout);

                                // Remote value 1 turns on frame-timing tracking; onResume and
                                // onPause switch it on and off.
                                Integer jankReportingEnabled = remoteConfig.getInt(0, "jank_reporting");
                                if (jankReportingEnabled == 1)
                                {this.performanceTracker = new PerformanceTracker(((CoordinatorLayout) this.binding.rootView), getWindow(), "MainActivity");}

                                // Stored so that onResume can remove a blur from the whole window.
                                rootContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
                                ((FloatingActionButton) binding.button).setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 11));
                                ((CoordinatorLayout.LayoutParams) ((FrameLayout) binding.sectionLayout).getLayoutParams()).setBehavior(new BottomNavigationBehavior<>());
                                init();
                                // The toolbar is set as the action bar before the title and logo
                                // changes below.
                                setSupportActionBar((Toolbar) binding.divider);
                                ActionBar actionBar = getSupportActionBar();
                                if (actionBar != null) 
                                {
                                    actionBar.setTitle("");
                                    actionBar.setDisplayShowCustomEnabled(true);
                                    actionBar.setDisplayShowHomeEnabled(false);
                                    actionBar.setLogo(null);
                                }
                                Toolbar toolBar = (Toolbar) binding.divider;

                                boolean isBlankLogoDescription = true;
                                if (!TextUtils.isEmpty(toolBar.getLogoDescription())) 
                                {
                                    isBlankLogoDescription = false;
                                }

                                // Temporarily sets a logo description to locate the logo view
                                String logoContentDescription  = String.valueOf(!isBlankLogoDescription  ? toolBar.getLogoDescription() : "soltatorLogoContentDescription");
                                toolBar.setLogoDescription(logoContentDescription);
                                ArrayList<View> possibleLogoViews = new ArrayList<>();
                                // Flag 2 is View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION, so the logo
                                // is found by the description set above.
                                toolBar.findViewsWithText(possibleLogoViews, logoContentDescription, 2);
                                View logoView = null;
                                if (possibleLogoViews.size() > 0)
                                {
                                    logoView = possibleLogoViews.get(0);
                                }
                                // A description added only for the search is removed again,
                                // leaving the toolbar as it was.
                                if (isBlankLogoDescription )
                                {
                                    toolBar.setLogoDescription(null);
                                }
                                if (logoView != null)
                                {
                                    logoView.setLongClickable(true);
                                    // The toolbar logo reacts to a long press.
                                    logoView.setOnLongClickListener(new LongPressListener(this));
                                }
                                ((ViewPager2) this.binding.emailField).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() 
                                {
                                    @Override
                                    public final void onPageScrollStateChanged(int state) 
                                    {
                                        // State 0 is ViewPager2.SCROLL_STATE_IDLE, the point at
                                        // which the rows to skip are forgotten.
                                        if (state == 0) 
                                        {
                                            HomeActivity.this.ignoredPositions.clear();

                                            PerformanceTracker tracker = HomeActivity.this.performanceTracker;
                                            if (tracker != null)
                                            {
                                                // Closes the open scroll-state entries and records the new state
                                                String stateValue = String.valueOf(state);
                                                PerformanceMetricsState metricsState = tracker.metricsHolder.getState();
                                                if (metricsState != null) {
                                                    metricsState.putState("onPageScrollStateChanged", stateValue);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onPageSelected(int position)
                                    {
                                        // The FAB is hidden on every page change and shown again
                                        // only by the feed branch.
                                        HomeActivity.this.setFabVisible(false);
                                        if (position == 0) {
                                            HomeActivity.scheduleTabRefresh(HomeActivity.this);
                                        } else if (position == 1) {
                                            HomeActivity.this.analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE);
                                        } else if (position == 2) {
                                            // Both page 2 and page 3 may start the net-promoter
                                            // prompt, which is gated by time and promptInProgress.
                                            HomeActivity.this.maybeShowNetPromoter();
                                            HomeActivity.this.analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_HOME);
                                            HomeActivity.this.setFabVisible(HomeActivity.this.fabMenu != null && !HomeActivity.this.fabMenu.isOpened());
                                            if (HomeActivity.this.feedTab != null) {
                                                View viewById = HomeActivity.this.feedTab.findViewById(R.id.badge);
                                                if (viewById != null) {
                                                    viewById.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (position == 3) {
                                            HomeActivity.this.maybeShowNetPromoter();
                                            HomeActivity.this.analytics.track(AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", HomeActivity.this.preferences.getBoolean("profile_modified", false) ? "Registered" : "Unregistered");
                                            HomeActivity.scheduleTabRefresh(HomeActivity.this);
                                        }
                                        // currentTab must be set before selectTab, which branches
                                        // on it. Passing true keeps selectTab from moving the
                                        // pager again.
                                        HomeActivity.this.updateActionBarTitle(position);
                                        HomeActivity.this.currentTab = position;
                                        HomeActivity.this.selectTab(true);
                                    }
                                });
                                ((ViewPager2) this.binding.emailField).setAdapter(pagerAdapter);
                                ViewPagerReadyCallback viewPagerReadyCallback = new ViewPagerReadyCallback(this);

                                // Added to the static listener list that onDestroy and the
                                // user-state handler clear.
                                app.promo.MarketSettingsProvider.listeners.add(viewPagerReadyCallback);

                                // With currentTab 0 from init, this only hides the FAB.
                                selectTab(true);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("goto_home_screen"));
                                // Extras from the launching intent are applied once the pager has
                                // its adapter.
                                handleIntentExtras(getIntent().getExtras());
                                preferences.registerOnSharedPreferenceChangeListener(prefListener);
                                // Attaching the mediator creates the tabs, so updateTabIcons must
                                // come after it to find them.
                                new TabLayoutMediator((TabLayout) binding.iconView, (ViewPager2) binding.emailField, new com.facebook.HomeTabConfiguration(12)).attach();
                                updateTabIcons();
                                ((TabLayout) binding.iconView).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
                                {
                                    @Override
                                    public final void onTabSelected(TabLayout.Tab tab) 
                                    {
                                        ((ViewPager2) binding.emailField).setCurrentItem(tab.getPosition());
                                    }

                                    @Override
                                    public final void onTabReselected(TabLayout.Tab tab)
                                    {
                                        // Reselecting the feed tab posts an action to the feed
                                        // fragment's root view after 200 ms, if that root view
                                        // exists.
                                        if (tab.getPosition() == 2)
                                        {
                                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(android.support.v4.media.e_2.j("f").append(((ViewPager2) binding.emailField).getCurrentItem()).toString());
                                            if (fragment instanceof HomeFeedFragment) 
                                            {
                                                FeedFragmentHolder feedFragment = (HomeFeedFragment) fragment;
                                                View rootView = feedFragment.rootView;
                                                if (rootView != null)
                                                {
                                                    rootView.postDelayed(new androidx.activity.ActionRunnable(feedFragment, 23), 200L);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public final void onTabUnselected(TabLayout.Tab tab) 
                                    {
                                        //Not needed
                                    }
                                });
                                // The TabLayout's first child is its tab strip, and each child of
                                // the strip is one tab view. Ids are assigned to them by position.
                                ViewGroup tabHost = (LinearLayout) ((TabLayout) binding.iconView).getChildAt(0);
                                tabHost.getChildAt(0).setId(R.id.top_list_tab);
                                View child1 = tabHost.getChildAt(1);
                                if (child1 != null)
                                {
                                    child1.setId(R.id.wine_explorer_tab);
                                }
                                View child2 = tabHost.getChildAt(2);
                                // Stored even when null; code that uses feedTab checks for null
                                // first.
                                feedTab = child2;
                                if (child2 != null)
                                {
                                    child2.setId(R.id.feed_tab);
                                }
                                View child3 = tabHost.getChildAt(3);
                                if (child3 != null)
                                {
                                    child3.setId(R.id.my_profile_tab);
                                }
                                // The announcement is observed before it is requested, so the
                                // callback's result reaches this observer.
                                viewModel.announcement.observe(this, new androidx.lifecycle.CallbackObserver(this, 12));
                                viewModel.api.getAnnouncements().enqueue(new app.viewmodels.AnnouncementCallback(viewModel));
                                // The kill-switch preference defaults to true, so the request runs
                                // unless it was stored as false. A performance trace covers the
                                // request and is passed to its callback.
                                if (preferences.getBoolean("kill_switch_2022.46.0", true))
                                {
                                    FirebasePerformance.getInstance();
                                    Trace trace = Trace.create("kill_switch");
                                    trace.start();
                                    restInterface.instruct().enqueue(new RestoreDataCallback(this, trace));
                                }

                                MainViewModel viewModel = this.viewModel;
                                Resources resources = getResources();

                                boolean nightMode = true;
                                if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                    nightMode = false;
                                }
                                // Shown only when the system is in night mode and
                                // "dark_mode_alert" is still true. The flag is written as false
                                // straight away, so the dialog appears once.
                                if (nightMode && viewModel.preferences.getBoolean("dark_mode_alert", true)) {
                                    analytics.track(AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
                                    this.preferences.edit().putBoolean("dark_mode_alert", false).apply();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setTitle(R.string.soltator_in_dark_mode);

                                    final int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
                                    int themeMode = 0;
                                    // Example: MODE_NIGHT_NO selects entry 2, MODE_NIGHT_YES entry
                                    // 1, and follow-system or any other mode entry 0 of
                                    // pref_dark_mode_entries.
                                    if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM){ themeMode = 0;}
                                    else if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO){themeMode = 2;}
                                    else if (defaultNightMode != AppCompatDelegate.MODE_NIGHT_YES){themeMode = 0;}
                                    else {themeMode = 1;}

                                    this.viewModel.darkModeChoice = themeMode;
                                    int checkedItem = this.viewModel.darkModeChoice;
                                    sh.DarkModeChoiceListener itemClickListener = new sh.DarkModeChoiceListener(this, 3);
                                    builder.setSingleChoiceItems(builder.getContext().getResources().getTextArray(R.array.pref_dark_mode_entries), checkedItem, itemClickListener);
                                    builder.setPositiveButton(android.R.string.ok, new com.facebook.login.DialogClickListener(this, 5));
                                    Dialog dialog = builder.create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    // The dialog can only be closed through its OK button.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                                jobManager.addJob(new FetchActivityFeedJob());

                                app.promo.PushManager.getInstance();
                                // Whenever PushManager reports an update, the tab icons and title
                                // are refreshed; onDestroy clears this listener.
                                app.promo.PushManager.OnUpdateListener updateListener = this::refreshTabs;
                                app.promo.PushManager.listeners.add(updateListener);

                                // Code 1 is passed to the update listener here; onResume passes 0.
                                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener((InAppUpdateActivity) this, 1));

                                return;
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required view is missing; the message names the id that failed.
        String missingId = inflatedView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        PerformanceTracker jankStatsHelper = this.performanceTracker;
        if (jankStatsHelper != null) 
        {
            jankStatsHelper.setFrameTimingEnabled(true);
        }
        RemoteConfigHelper.getInstance().update(getBaseContext());

        invalidateOptionsMenu();
        // The user reached home, so the registration step is saved as 4.
        preferences.edit().putInt("registration_step", 4).apply();
        paused = false;
        String redirectType = preferences.getString("REDIRECT_TYPE", "");
        if (!TextUtils.isEmpty(redirectType)) {
            String value = preferences.getString("REDIRECT_VAL", "");
            // Only these two redirect types open comments, with REDIRECT_VAL read as the activity
            // id. A value that is not a number, such as "", is caught and ignored.
            if ("REDIRECT_TYPE_COMMENT_LIKE".equals(redirectType) || "deeplinked_stream".equals(redirectType)) {
                try {
                    long activityId = Long.parseLong(value);
                    Intent intent = new Intent(this, CommentFeedActivity.class);
                    intent.putExtra("activity_id", activityId);
                    intent.setFlags(335544320);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
            // Both keys are cleared after any non-empty type, so a redirect runs at most once.
            android.support.v4.media.e_2.l(preferences, "REDIRECT_TYPE", "");
            android.support.v4.media.e_2.l(preferences, "REDIRECT_VAL", "");
        }
        long userId = CoreApplication.getCurrentUserId();
        // The key includes the user id, so each user jumps to page 3 once after signing up.
        if (preferences.getBoolean("new_user_my_wines" + userId, false)) {
            ((ViewPager2) binding.emailField).setCurrentItem(3);
            preferences.edit().putBoolean("new_user_my_wines" + userId, false).apply();
        }
        if (preferences.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false) && currentTab == 0) {
            android.support.v4.media.e_2.m(preferences, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);
        }
        updateActionBarTitle(((ViewPager2) binding.emailField).getCurrentItem());
        // After the profile was shown, setting the adapter again rebuilds the pages and
        // selectTab(false) moves back to currentTab.
        if (ProfileFragment2.profileShown) {
            ((ViewPager2) binding.emailField).setAdapter(pagerAdapter);
            ProfileFragment2.profileShown = false;
            selectTab(false);
        }
        updateTabIcons();
        // "selected_tab" is used once: e.g. a value of 2 sets currentTab 2 and moves the pager
        // there, and the extra is then overwritten with -1 so later resumes ignore it.
        if (getIntent().getIntExtra("selected_tab", -1) != -1)
        {
            currentTab = getIntent().getIntExtra("selected_tab", 0);
            selectTab(false);
            getIntent().putExtra("selected_tab", -1);
        }
        if (rootContainer != null)
        {jp.wasabeef.blurry.Blurry.delete(rootContainer);}

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener((InAppUpdateActivity) this, 0));
    }

    @Override
    public final void onStart() 
    {
        super.onStart();
        // The install listener is registered only while started; onStop removes it.
        appUpdateManager.registerListener(installStateListener);
        if (fabMenu != null) 
        {
            fabMenu.setOnMenuToggleListener(this);
        }
    }

    @Override
    public final void onStop() 
    {
        super.onStop();
        appUpdateManager.unregisterListener(installStateListener);
        if (fabMenu != null) 
        {
            fabMenu.setOnMenuToggleListener(null);
        }
        MainViewModel mainViewModel = viewModel;

        // The widget manager is created lazily, once every dependency of the view model is
        // present.
        if (mainViewModel.campaignWidgetManager == null
                && mainViewModel.api != null
                && mainViewModel.preferences != null && mainViewModel.appConfig != null)
        {
            mainViewModel.campaignWidgetManager = new CampaignWidgetManager(mainViewModel.api, mainViewModel.preferences, mainViewModel.appConfig);
        }

        // Launch widgets are fetched once per process until onBackPressed resets the flag.
        if (!sessionTracked)
        {
            List campaignTypes = Collections.singletonList(ContentWidget.CampaignType.editorial_card_take_over);
            MainViewModel mainViewModel2 = viewModel;
            CampaignWidgetManager campaignWidgetManager = mainViewModel2.campaignWidgetManager;
            if (campaignWidgetManager != null)
            {
                campaignWidgetManager.fetchWidgets("app_launch", campaignTypes, null, new app.viewmodels.WidgetListener(mainViewModel2));
            }

            // A new observer is added each time this block runs.
            mainViewModel2.widgets.observe(this, new com.stripe.android.ObserverDispatcher(this, 12));
            sessionTracked = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserStateUpdatedEvent refreshEvent) 
    {
        // Acts only when refreshPending is set and clears it at the end, so repeated events
        // refresh once.
        if (refreshPending) 
        {
            ConnectedWorker.enqueue("DownloadPriceAvailabilityWorker", DownloadPriceAvailabilityWorker.class, ExistingWorkPolicy.REPLACE);
            app.promo.MarketSettingsProvider.listeners.clear();
            ((ViewPager2) binding.emailField).setAdapter(pagerAdapter);
            // "Market" goes back to page 0 and "Wine-Explorer" to page 1. Any other or null screen
            // keeps the page the pager shows.
            if ("Market".equals(refreshEvent.screen))
            { ((ViewPager2) binding.emailField).setCurrentItem(0, false); }
            else if ("Wine-Explorer".equals(refreshEvent.screen))
            {((ViewPager2) binding.emailField).setCurrentItem(1, false);}
            refreshTabs();
            // Passes true where onCreate passes false.
            LoadPriceRangeWorker.schedule(true);
            refreshPending = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(app.model.MarketRefreshEvent marketRefreshEvent) 
    {
        ((ViewPager2) binding.emailField).setCurrentItem(1, true);
    }
}
