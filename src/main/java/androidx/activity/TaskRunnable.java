/*
 * Runs one piece of posted work, picked by the int selector given at construction, against the
 * object stored with it, which each case casts to the type it needs. Most cases make a single call
 * on that object, such as reporting a drawn frame, rebuilding a toolbar menu, hiding a loading
 * overlay or refreshing a presenter. Three cases carry real logic: a one-time notification
 * delegation set-up, blocking fetches of clubs and payments for an order summary, and rebuilding
 * search suggestions and exact-match filters from local database tables. The class holds no static
 * state, and each run reads only its two final fields and the target's own state.
 */
package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PostedRunnable;
import androidx.core.widget.ContentLoadingProgressBar;

import app.soldalin.WorthTastingBand;

import app.binding.FilterSheetBinding;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.login.DeviceAuthDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.util.Timer;
import com.google.gson.Gson;
import com.stripe.android.camera.Camera1Adapter;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.PromosLandingActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineTypeDao;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.models.PopularCategoryLongVariant;
import com.soltator.models.PopularCategoryShortVariant;
import com.soltator.views.AnimationUtils;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import app.compat.LibraryInternals;
import app.database.AppDatabase;



import app.runnables2.n_2;


import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;


import app.ui.ProfileFragment2;
import app.ui.FindFriendsFragment2;
import app.ui.WineTipsListener;
import app.ui.SearchAllSoltatorFragment2;

import app.callbacks2.LongVariantMapType;
import app.callbacks2.PopularCategoryItems;
import app.callbacks2.ShortVariantMapType;

import textmatch.ErrorSubscriber;

import app.ui2.ConfettiFactory;
import app.ui2.GoogleSignInHelper;

import app.searchconfig.SearchCategory;

import app.session.UserSession;

import app.checkout.AcquisitionTracker;

import soltator.web.app.R;


import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.room.InvalidationTracker;

/**
 * Runnable that runs one of several tasks, chosen by {@code a}, on the object {@code b}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Read once at the top of run(). Values 0 to 28 reach a numbered case, 11 and 12 share one
     * empty body, and every other value, negative ones included, reaches the default case.
     */
    public final int a;
    /**
     * Its runtime type must match the cast in the case that the selector picks. For example,
     * selector 1 needs a Toolbar and selector 18 needs a View. Case 6 passes it as an argument to
     * a static call rather than calling it, and cases 11 and 12 never read it.
     */
    public final Object b;

    /**
     * Arguments arrive as (object, selector). Both fields are final, so an instance always runs
     * the same case on the same object.
     */
    public TaskRunnable(Object obj, int i) {
        // Neither argument is checked here, so a wrong pairing of selector and target only fails
        // later, when run() casts the target.
        this.a = i;
        this.b = obj;
    }

    /**
     * Every case ends in a return or a throw, so no case falls into the next. Only 11 and 12 are
     * stacked on purpose.
     */
    @Override
    public final void run() {
        // Any value of a outside 0–28 goes to the default branch, which casts b to
        // GoogleSignInHelper. b must have the type that the chosen case casts to, or the cast
        // throws ClassCastException.
        int i = this.a;
        // Used only by case 10, where it records the SDK check before the notification branch.
        boolean atLeastQ = false;
        // Used only by case 28. It starts null so that a failed or unmatched popular-category
        // parse leaves searchItems null.
        ArrayList arrayList = null;
        switch (i) {
            case 0:
                ((FullyDrawnReporter) this.b).fullyDrawnReported();
                return;
            case 1:
                ((Toolbar) this.b).invalidateMenu();
                return;
            case 2:
                Function0 action = (Function0) this.b;
                // Rejects a null action before it is invoked, failing with the parameter name
                // "$tmp0" instead of a bare NullPointerException on invoke().
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 3:
                // The bar's delayed show: it clears the posted-show flag and shows the bar unless
                // the bar was hidden since.
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.b;
                ((Runnable) LibraryInternals.get(contentLoadingProgressBar, "mDelayedShow")).run();
                return;
            case 4:
                InvalidationTracker tracker = (InvalidationTracker) this.b;
                // The tracker's auto-close reset (its own call takes both locks in order).
                tracker.onAutoCloseCallback$room_runtime_release();
                return;
            case 5:
                ((n_2) this.b).getClass();
                Collections.emptyList();
                throw null;
            case 6:
                // Here the target is not a receiver but the flush reason passed to a static flush.
                // The wait happens on whatever thread runs this runnable.
                AppEventQueue.flushAndWait((FlushReason) this.b);
                return;
            case 7:
                ((ViewObserver) this.b).onGlobalLayout();
                return;
            case 8:
                ((FetchedAppGateKeepersManager.Callback) this.b).onCompleted();
                return;
            case 9:
                // The dialog's scheduled poll; poll() is private to the dialog, so it is reached
                // by reflection.
                runDeclared((DeviceAuthDialog) this.b, "poll");
                return;
            case 10:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.b;
                // The messaging instance runs on the default app, whose context is the public way to it.
                Context context = com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
                // getApplicationContext() can return null for some contexts. In that case the
                // preferences are opened on the original context.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Mode 0 is Context.MODE_PRIVATE. The whole block runs only while
                // "proxy_notification_initialized" is false or absent.
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
                if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to true and becomes false only when the manifest
                    // meta-data holds this key with the value false. A missing PackageManager,
                    // null application info, absent meta-data, an absent key or
                    // NameNotFoundException all keep it true.
                    boolean delegationEnabled = true;
                    try {
                        // This call is not covered by the null fallback above. Only
                        // NameNotFoundException is caught, so any other exception leaves run()
                        // uncaught.
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA; without that flag metaData is
                            // not filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo == null || applicationInfo.metaData == null) {
                                delegationEnabled = true;
                            } else if (applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                // Bundle.getBoolean returns false when the key holds a non-boolean
                                // value. A key holding true keeps delegation on; a key holding the
                                // string "true" turns it off.
                                delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // 29 is Android 10. Earlier versions skip v_2 and call Tasks.forResult(null) instead.
                    if (Build.VERSION.SDK_INT >= 29) {
                        atLeastQ = true;
                    }
                    if (atLeastQ) {
                        TaskCompletionSource taskSource = new TaskCompletionSource<>();
                        // The proxy-notification step that newer firebase-messaging runs here; the
                        // served 22.0.0 has none, so it is done with the platform's own calls: the
                        // flag is stored and the notification delegate set or cleared.
                        try {
                            // The flag is written before the delegate is touched. apply() updates
                            // the in-memory preferences at once, so even if the delegate call
                            // below throws, later runs skip this block.
                            sharedPreferences.edit().putBoolean("proxy_notification_initialized", true).apply();
                            // getSystemService(Class) and both delegate calls need API 29, which
                            // the SDK check above guarantees on this path.
                            android.app.NotificationManager notificationManager = context.getSystemService(android.app.NotificationManager.class);
                            if (delegationEnabled) {
                                notificationManager.setNotificationDelegate("com.google.android.gms");
                            } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                                notificationManager.setNotificationDelegate(null);
                            }
                        } finally {
                            // Runs even when the delegate calls throw. trySetResult does not throw
                            // if the source is already complete.
                            taskSource.trySetResult(null);
                        }
                        return;
                    }
                    // On releases before API 29 the preference flag is never written, so this
                    // whole block is entered again on every run.
                    Tasks.forResult(null);
                    return;
                }
                return;
            case 11:
            case 12:
                // Firebase Performance's own start-up steps, merged in here by R8: its experimental
                // app-start trace and its transport set-up. No registry serves firebase-perf, and its
                // stand-in in stubs/ keeps no transport, so there is nothing for them to run.
                return;
            case 13:
                Camera1Adapter.c((Camera1Adapter) this.b);
                return;
            case 14:
                ((ExploreResultsActivity.AdapterRefresher) this.b).activity.resultsAdapter.notifyDataSetChanged();
                return;
            case 15:
                FilterSelectActivity filterSelectActivity = (FilterSelectActivity) this.b;
                // Re-applies the selection the activity already holds, so the filter is rebuilt
                // from current state rather than from a new choice.
                filterSelectActivity.applyFilter(filterSelectActivity.filterSelection);
                return;
            case 16:
                soltator.web.app.databinding.ActivityNotificationsBinding this_run = (soltator.web.app.databinding.ActivityNotificationsBinding) this.b;
                int notificationsState = NotificationsActivityImpl.INITIAL_VIEW_STATE;
                // Fails fast on a null binding before the progress container is read.
                Intrinsics.checkNotNullParameter(this_run, "$this_run");
                // Hides the container of the included full-screen progress layout, not the bar
                // alone.
                AnimationUtils.hideView(this_run.progress.progressBarContainer);
                return;
            case 17:
                PostUserStoryActivity postUserStoryActivity = (PostUserStoryActivity) this.b;
                int postStoryState = PostUserStoryActivity.INITIAL_STATE;
                // Rejects a null activity before its binding and window are touched.
                Intrinsics.checkNotNullParameter(postUserStoryActivity, "this$0");
                Toolbar toolbar = postUserStoryActivity.getBinderView().toolbar;
                // Zero elevation removes the toolbar's shadow, and the status bar is then made
                // transparent. Both changes apply to the same window at once.
                ViewCompat.setElevation(toolbar, 0.0f);
                int color = ContextCompat.getColor(postUserStoryActivity.getBaseContext(), android.R.color.transparent);
                postUserStoryActivity.getWindow().setStatusBarColor(color);
                return;
            case 18:
                View view = (View) this.b;
                int promosState = PromosLandingActivity.DEFAULT_STATE;
                // 4 is View.INVISIBLE. A view that is GONE (8) or already visible is left as it
                // is.
                if (view.getVisibility() == 4) {
                    view.setVisibility(0);
                    return;
                }
                return;
            case 19:
                ((ReviewHostActivity) this.b).binding.loadingOverlay.setVisibility(8);
                return;
            case 20:
                WineListResultActivity wineListResultActivity = (WineListResultActivity) this.b;
                // Visibility 0 is View.VISIBLE. The follow-up is posted to handler with a 500 ms
                // delay, so it runs on that handler at least half a second later.
                wineListResultActivity.loadingView.setVisibility(0);
                wineListResultActivity.setLoading(true);
                wineListResultActivity.handler.postDelayed(new androidx.compose.ui.platform.DispatchRunnable(wineListResultActivity, 19), 500L);
                return;
            case 21:
                WinerySponsorshipActivity winerySponsorshipActivity = (WinerySponsorshipActivity) this.b;
                sponsorship.SponsorshipHelper.bind(winerySponsorshipActivity, winerySponsorshipActivity.winery, winerySponsorshipActivity.sponsorship);
                sponsorship.SponsorshipHelper.unbind(winerySponsorshipActivity, winerySponsorshipActivity.winery, winerySponsorshipActivity.sponsorship);
                return;
            case 22:
                OrderConfirmationActivity orderConfirmationActivity = (OrderConfirmationActivity) this.b;
                int confirmationState = OrderConfirmationActivity.DEFAULT_RESULT;
                // A new ConfettiFactory is built on each run, and the view it creates in the
                // confirmation container is animated right away.
                new ConfettiFactory().create(orderConfirmationActivity, orderConfirmationActivity.binding.confettiContainer, 1).animate();
                return;
            case 23:
                IxdaTixOrderSummaryActivity orderSummaryActivity = (IxdaTixOrderSummaryActivity) this.b;
                int orderSummaryState = IxdaTixOrderSummaryActivity.INITIAL_STATE;
                // There are two independent fetches, clubs first, then payments. Each execute() call
                // completes before the next line runs. An IOException finishes the activity, but
                // an IOException in the first fetch does not stop the second from running.
                try {
                    UserSession.getInstance();
                    // execute() is a synchronous Retrofit call that blocks the calling thread. On
                    // Android this case must not run on the main thread, which is also why UI work
                    // here goes through runOnUiThread.
                    Response clubsResponse = UserSession.getRestInterface().getWineClubs(UserSession.getStateCode(), AcquisitionTracker.source).execute();
                    if (clubsResponse.isSuccessful()) {
                        Object clubs = clubsResponse.body();
                        if (clubs != null) {
                            // The club is matched by id. The first match is stored, its UI update
                            // is posted with runOnUiThread, and the loop stops. If nothing matches
                            // and ixdaTix was still null, the activity finishes. An unsuccessful
                            // response or a null body skips this check without finishing.
                            for (IxdaTix ixdaTix : (List<IxdaTix>) clubs) {
                                if (orderSummaryActivity.ixdaTixId == ixdaTix.id) {
                                    orderSummaryActivity.ixdaTix = ixdaTix;
                                    // The UI update is handed to the main thread while this thread
                                    // continues straight to the payments fetch.
                                    orderSummaryActivity.runOnUiThread(new PostedRunnable(orderSummaryActivity, 26));
                                    break;
                                }
                            }
                            // A club stored by an earlier run also counts. If ixdaTix was already
                            // set, a response with no matching id does not finish the activity.
                            if (orderSummaryActivity.ixdaTix == null) {
                                orderSummaryActivity.supportFinishAfterTransition();
                            }
                        }
                    }
                } catch (IOException e) {
                    orderSummaryActivity.supportFinishAfterTransition();
                }
                try {
                    UserSession.getInstance();
                    Response paymentsResponse = UserSession.getRestInterface().getWineClubsPayments().execute();
                    // Only a successful response with a non-null body returns early, keeping the
                    // first payment. Every other path finishes the activity, and first shows the
                    // error body text as a toast when there is one.
                    if (paymentsResponse.isSuccessful()) {
                        Object payments = paymentsResponse.body();
                        if (payments != null) {
                            // For a body of [] the payment becomes null, and the method still
                            // returns without finishing. Only the first list element is kept when
                            // there are several.
                            orderSummaryActivity.ixdaTixPayment = ((List) payments).isEmpty() ? null : (IxdaTixPayment) ((List) payments).get(0);
                            return;
                        }
                    }
                    ResponseBody errorBody = paymentsResponse.errorBody();
                    if (errorBody != null) {
                        // Reading the error body consumes it. An IOException thrown while reading
                        // it is caught below, which finishes the activity without the toast.
                        CoreApplication.showToastMessage(errorBody.string());
                    }
                    orderSummaryActivity.supportFinishAfterTransition();
                } catch (IOException e) {
                    orderSummaryActivity.supportFinishAfterTransition();
                }
                return;
            case 24:
                ((WineTipsListener) this.b).this$0.recyclerView.enableOnScrollListener();
                return;
            case 25:
                ((ProfileFragment2) this.b).cardsPresenter.refresh();
                return;
            case 26:
                WorthTastingBand band = (WorthTastingBand) this.b;
                band.pending = true;
                // pending is set first, so refresh(0) runs with the flag already true.
                band.refresh(0);
                return;
            case 27:
                ((ProfileOnboardingFragment) this.b).actionText.setText(R.string.profile_onboarding_action_complete);
                return;
            case 28:
                SearchAllSoltatorFragment2 searchFragment = (SearchAllSoltatorFragment2) this.b;
                int searchState = SearchAllSoltatorFragment2.INITIAL_STATE;
                // Returns before any state is reset when the fragment has no activity or the
                // activity is finishing.
                if (searchFragment.getActivity() == null || searchFragment.getActivity().isFinishing()) {
                    return;
                }
                // Pending retries are removed only outside SEARCH_SUGGESTIONS_BASIC. In that
                // category the suggestion lists are also left untouched and nothing is added to
                // them below; only the exact-match filters are set.
                if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                    View resultsList = searchFragment.resultsList;
                    if (resultsList != null) {
                        resultsList.removeCallbacks(searchFragment.retryRunnable);
                    }
                }
                // Activity.runOnUiThread runs the action at once when already on the UI thread. In
                // that case it runs before the filters below are cleared; otherwise it is queued
                // and runs later.
                searchFragment.getActivity().runOnUiThread(new ActionRunnable(searchFragment, 27));
                // All four filters are cleared before matching, so a filter from an earlier query
                // cannot outlive a query that no longer matches.
                searchFragment.wineStyleFilter = null;
                searchFragment.grapeFilter = null;
                searchFragment.countryFilter = null;
                searchFragment.regionFilter = null;
                // The query is copied into searchText before matching, whether or not the query
                // passes the checks below.
                searchFragment.searchText = searchFragment.query;
                // Lists are filled by table, not by their names: wine types go to
                // grapeSuggestions, styles to wineSuggestions, grapes to regionSuggestions,
                // countries to styleSuggestions and regions to countrySuggestions. Each list is
                // created on first use and cleared on later runs, so it holds only this query's
                // results.
                if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                    ArrayList grapeList = searchFragment.grapeSuggestions;
                    if (grapeList == null) {
                        searchFragment.grapeSuggestions = new ArrayList<>();
                    } else {
                        grapeList.clear();
                    }
                    ArrayList wineList = searchFragment.wineSuggestions;
                    if (wineList == null) {
                        searchFragment.wineSuggestions = new ArrayList<>();
                    } else {
                        wineList.clear();
                    }
                    ArrayList regionList = searchFragment.regionSuggestions;
                    if (regionList == null) {
                        searchFragment.regionSuggestions = new ArrayList<>();
                    } else {
                        regionList.clear();
                    }
                    ArrayList styleList = searchFragment.styleSuggestions;
                    if (styleList == null) {
                        searchFragment.styleSuggestions = new ArrayList<>();
                    } else {
                        styleList.clear();
                    }
                    ArrayList countryList = searchFragment.countrySuggestions;
                    if (countryList == null) {
                        searchFragment.countrySuggestions = new ArrayList<>();
                    } else {
                        countryList.clear();
                    }
                }
                // A blank or whitespace-only query, or one shorter than 3 characters, skips all
                // matching and leaves the filters null and the lists empty. "ab" matches nothing
                // and "abc" runs every loop. Length is checked on the untrimmed text, so "  a"
                // passes both checks.
                if (!TextUtils.isEmpty(searchFragment.query.trim())) {
                    String queryText = searchFragment.query;
                    if (!TextUtils.isEmpty(queryText) && queryText.length() >= 3) {
                        // Both the query and every table name below are lowercased with the
                        // device's default locale, so they are folded the same way before
                        // contains() is compared.
                        String lowerQuery = queryText.toLowerCase();
                        if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                            // Each table is loaded once, sorted as requested, and cached on the
                            // fragment. While the cached list is non-null it is not read from the
                            // database again.
                            if (searchFragment.wineTypes == null) {
                                QueryBuilder<WineType> typeQuery = AppDatabase.getWineTypeDao().queryBuilder();
                                typeQuery.orderAsc(WineTypeDao.Properties.Name);
                                // list() runs the database query on the thread executing this
                                // runnable, which happens only on the first search that reaches
                                // this table.
                                searchFragment.wineTypes = typeQuery.list();
                            }
                            Iterator<WineType> typeIterator = searchFragment.wineTypes.iterator();
                            while (typeIterator.hasNext()) {
                                WineType wineType = typeIterator.next();
                                String typeName = wineType.getName().toLowerCase();
                                // An entry is suggested when its lowercased name contains the
                                // query or ErrorSubscriber.distance to it is at most 1.
                                if (typeName.contains(lowerQuery) || ErrorSubscriber.distance(lowerQuery, typeName) <= 1) {
                                    searchFragment.grapeSuggestions.add(wineType);
                                }
                            }
                        }
                        // Styles are loaded in both categories, because the exact-match style
                        // filter is set even in SEARCH_SUGGESTIONS_BASIC.
                        if (searchFragment.wineStyles == null) {
                            QueryBuilder<WineStyle> styleQuery = AppDatabase.getWineStyleDao().queryBuilder();
                            styleQuery.orderAsc(WineStyleDao.Properties.Name);
                            searchFragment.wineStyles = styleQuery.list();
                        }
                        Iterator<WineStyle> styleIterator = searchFragment.wineStyles.iterator();
                        while (styleIterator.hasNext()) {
                            WineStyle wineStyle = styleIterator.next();
                            String styleName = wineStyle.getName().toLowerCase();
                            String varietalName = wineStyle.getVarietal_name().toLowerCase();
                            // Exact matches are compared case-insensitively against the lowercased
                            // query. When several entries match, the last one in list order
                            // becomes the filter.
                            if (styleName.equalsIgnoreCase(lowerQuery) || varietalName.equalsIgnoreCase(lowerQuery)) {
                                searchFragment.wineStyleFilter = wineStyle;
                            }
                            // Outside the basic category, a style is suggested when either its
                            // name or its varietal name contains the query or is within distance 1
                            // of it.
                            if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC && (styleName.contains(lowerQuery) || varietalName.contains(lowerQuery) || ErrorSubscriber.distance(lowerQuery, styleName) <= 1 || ErrorSubscriber.distance(lowerQuery, varietalName) <= 1)) {
                                searchFragment.wineSuggestions.add(wineStyle);
                            }
                        }
                        if (searchFragment.grapes == null) {
                            QueryBuilder<Grape> grapeQuery = AppDatabase.getGrapeDao().queryBuilder();
                            // Grapes and countries are loaded most-wines-first, while types,
                            // styles and regions are loaded by name. The suggestion lists keep
                            // that load order.
                            grapeQuery.orderDesc(GrapeDao.Properties.Wines_count);
                            searchFragment.grapes = grapeQuery.list();
                        }
                        Iterator<Grape> grapeIterator = searchFragment.grapes.iterator();
                        while (grapeIterator.hasNext()) {
                            Grape grape = grapeIterator.next();
                            String grapeName = grape.getName().toLowerCase();
                            // Grapes are matched exactly on the name alone, unlike styles and
                            // countries, which also check a second name.
                            if (grapeName.equalsIgnoreCase(lowerQuery)) {
                                searchFragment.grapeFilter = grape;
                            }
                            if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC && (grapeName.contains(lowerQuery) || ErrorSubscriber.distance(lowerQuery, grapeName) <= 1)) {
                                searchFragment.regionSuggestions.add(grape);
                            }
                        }
                        if (searchFragment.countries == null) {
                            QueryBuilder<Country> countryQuery = AppDatabase.getCountryDao().queryBuilder();
                            countryQuery.orderDesc(CountryDao.Properties.Wines_count);
                            searchFragment.countries = countryQuery.list();
                        }
                        Iterator<Country> countryIterator = searchFragment.countries.iterator();
                        while (countryIterator.hasNext()) {
                            Country country = countryIterator.next();
                            String countryName = country.getName().toLowerCase();
                            String seoName = country.getSeo_name().toLowerCase();
                            // A country becomes the filter when either its name or its seo name
                            // equals the query. A later exact match replaces an earlier one.
                            if (countryName.equalsIgnoreCase(lowerQuery) || seoName.equalsIgnoreCase(lowerQuery)) {
                                searchFragment.countryFilter = country;
                            }
                            // For example, query "ita" against country name "italy" passes
                            // contains(), so the country is added to styleSuggestions.
                            if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC && (seoName.contains(lowerQuery) || countryName.contains(lowerQuery) || ErrorSubscriber.distance(lowerQuery, countryName) <= 1 || ErrorSubscriber.distance(lowerQuery, seoName) <= 1)) {
                                searchFragment.styleSuggestions.add(country);
                            }
                        }
                        if (searchFragment.regions == null) {
                            QueryBuilder<Region> regionQuery = AppDatabase.getRegionDao().queryBuilder();
                            regionQuery.orderAsc(RegionDao.Properties.Name);
                            searchFragment.regions = regionQuery.list();
                        }
                        Iterator<Region> regionIterator = searchFragment.regions.iterator();
                        while (regionIterator.hasNext()) {
                            Region region = regionIterator.next();
                            // Null region entries are skipped. The other tables are iterated
                            // without a null check.
                            if (region != null) {
                                String regionName = region.getName().toLowerCase();
                                if (regionName.equalsIgnoreCase(lowerQuery)) {
                                    searchFragment.regionFilter = region;
                                }
                                if (searchFragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC && (regionName.contains(lowerQuery) || ErrorSubscriber.distance(lowerQuery, regionName) <= 1)) {
                                    searchFragment.countrySuggestions.add(region);
                                }
                            }
                        }
                    }
                }
                // Popular items are built only while searchItems is still null, and the UI is
                // refreshed only when the activity is not finishing.
                if (!searchFragment.getActivity().isFinishing()) {
                    if (searchFragment.searchItems == null) {
                        // Each variant parses its embedded JSON map and picks the entry whose key
                        // equals UserSession.getCountry3(). A missing entry, a parse failure or
                        // any exception while building sections leaves arrayList null. searchItems
                        // then stays null and the work is repeated on the next run. A
                        // popularCategory that is neither variant also leaves searchItems null.
                        if (PopularCategoryItems.Variant.VARIANT_A.equals(searchFragment.popularCategory)) {
                            try {
                                Type type = new ShortVariantMapType().getType();
                                // The embedded map is parsed again on each attempt. Nothing caches
                                // the parsed map across runs, only the built sections.
                                Object fromJson = new Gson().fromJson("{\"us\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":2,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"us\",\"regionId\":25},\"dk\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":548},\"de\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"au\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":1,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"au\",\"regionId\":426},\"sg\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"hk\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"fr\",\"regionId\":548},\"be\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"br\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":9,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":454},\"ca\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":2,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"us\",\"regionId\":25},\"ch\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":405},\"es\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"es\",\"regionId\":405},\"fr\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":827,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"fr\",\"regionId\":5},\"gb\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"ie\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":492},\"nl\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"it\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":409},\"jp\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"pt\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":67,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"pt\",\"regionId\":433},\"se\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":394}}", type);
                                // A null parse result fails here and, like any other exception in
                                // this try block, is swallowed by the catch below.
                                Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(Constant\u2026ARIANT_A_JSON, typeOfSrc)");
                                // The entry is looked up by the exact key
                                // UserSession.getCountry3() returns. A key not in the map yields
                                // null, and arrayList stays null.
                                PopularCategoryShortVariant popularCategoryShortVariant = (PopularCategoryShortVariant) ((Map) fromJson).get(UserSession.getCountry3());
                                if (popularCategoryShortVariant != null) {
                                    arrayList = PopularCategoryItems.sectionsForShortVariant(popularCategoryShortVariant);
                                }
                            } catch (Exception e) {
                            }
                            // Assigned even when arrayList is still null, which keeps searchItems
                            // null so a later run retries.
                            searchFragment.searchItems = arrayList;
                        } else if (PopularCategoryItems.Variant.VARIANT_B.equals(searchFragment.popularCategory)) {
                            try {
                                Type type2 = new LongVariantMapType().getType();
                                Object fromJson2 = new Gson().fromJson("{\"us\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"us\",\"it\",\"fr\"],\"grapes\":{\"2\":\"2C3E80\",\"14\":\"B3261D\",\"5\":\"FBCF4E\"},\"wineStyleIds\":[289,32,157],\"regionIds\":[25,24,684],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"13\":\"EDAF95\"}},\"dk\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"us\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[248,292,208],\"regionIds\":[548,394,24],\"pairings\":{\"4\":\"CFB46D\",\"5\":\"D0A97A\",\"20\":\"9DA486\"}},\"de\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"17\":\"FBCF4E\",\"19\":\"2C3E80\"},\"wineStyleIds\":[248,208,131],\"regionIds\":[2753,548,2577],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"au\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"au\",\"it\",\"fr\"],\"grapes\":{\"1\":\"2C3E80\",\"14\":\"B3261D\",\"5\":\"FBCF4E\"},\"wineStyleIds\":[226,154,42],\"regionIds\":[426,397,870],\"pairings\":{\"11\":\"EF9E58\",\"5\":\"D0A97A\",\"4\":\"CFB46D\"}},\"sg\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"58\":\"2C3E80\",\"19\":\"2C3E80\"},\"wineStyleIds\":[248,122,208],\"regionIds\":[2753,2734,492],\"pairings\":{\"15\":\"E05738\",\"20\":\"9DA486\",\"4\":\"CFB46D\"}},\"hk\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"fr\",\"it\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"2\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[248,208,202],\"regionIds\":[548,732,492],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"be\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[248,208,202],\"regionIds\":[548,2753,640],\"pairings\":{\"13\":\"EDAF95\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}},\"br\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"cl\",\"ar\"],\"grapes\":{\"9\":\"2C3E80\",\"92\":\"2C3E80\",\"2\":\"2C3E80\"},\"wineStyleIds\":[98,248,45],\"regionIds\":[454,548,721],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"11\":\"EF9E58\"}},\"ca\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"us\",\"it\",\"fr\"],\"grapes\":{\"2\":\"2C3E80\",\"16\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[289,32,174],\"regionIds\":[25,24,454],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}},\"ch\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"es\",\"fr\"],\"grapes\":{\"19\":\"2C3E80\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[248,180,292],\"regionIds\":[405,2753,394],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"5\":\"D0A97A\"}},\"es\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"es\",\"fr\",\"it\"],\"grapes\":{\"19\":\"2C3E80\",\"118\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[180,190,176],\"regionIds\":[405,492,1729],\"pairings\":{\"4\":\"CFB46D\",\"17\":\"F4C990\",\"5\":\"D0A97A\"}},\"fr\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"fr\",\"it\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"2\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[94,19,266],\"regionIds\":[827,401,3003],\"pairings\":{\"9\":\"9F5B43\",\"13\":\"EDAF95\",\"5\":\"D0A97A\"}},\"gb\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[208,248,190],\"regionIds\":[548,492,2753],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"ie\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"es\",\"fr\"],\"grapes\":{\"19\":\"2C3E80\",\"92\":\"2C3E80\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[190,208,248],\"regionIds\":[492,548,2753],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"15\":\"E05738\"}},\"nl\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[248,208,96],\"regionIds\":[548,732,2753],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"13\":\"EDAF95\"}},\"it\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"nz\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[50,131,208],\"regionIds\":[409,661,394],\"pairings\":{\"4\":\"CFB46D\",\"5\":\"D0A97A\",\"11\":\"EF9E58\"}},\"jp\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"us\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"2\":\"2C3E80\"},\"wineStyleIds\":[248,208,209],\"regionIds\":[2753,24,640],\"pairings\":{\"13\":\"EDAF95\",\"5\":\"D0A97A\",\"4\":\"CFB46D\"}},\"pt\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"pt\",\"fr\"],\"grapes\":{\"67\":\"2C3E80\",\"1\":\"2C3E80\"},\"wineStyleIds\":[81,2,133],\"regionIds\":[433,1394,1395],\"pairings\":{\"4\":\"CFB46D\",\"13\":\"EDAF95\",\"5\":\"D0A97A\"}},\"se\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[208,292,248],\"regionIds\":[394,548,24],\"pairings\":{\"13\":\"EDAF95\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}}}", type2);
                                Intrinsics.checkNotNullExpressionValue(fromJson2, "Gson().fromJson(Constant\u2026ARIANT_B_JSON, typeOfSrc)");
                                // Same lookup as the short variant, but the entry is built into
                                // sections by sectionsForLongVariant.
                                PopularCategoryLongVariant popularCategoryLongVariant = (PopularCategoryLongVariant) ((Map) fromJson2).get(UserSession.getCountry3());
                                if (popularCategoryLongVariant != null) {
                                    arrayList = PopularCategoryItems.sectionsForLongVariant(popularCategoryLongVariant);
                                }
                            } catch (Exception e) {
                            }
                            // As with the short variant, a null here leaves searchItems unset for
                            // a later run to retry.
                            searchFragment.searchItems = arrayList;
                        }
                    }
                    // The UI refresh is posted even when searchItems is still null.
                    searchFragment.getActivity().runOnUiThread(new PostedRunnable(searchFragment, 27));
                    return;
                }
                return;
            default:
                ((FindFriendsFragment2) ((GoogleSignInHelper) this.b).fragment).onGmailAuthFailed();
                return;
        }
    }

    /** Runs a library object's own no-argument method that its posted step ran. */
    static void runDeclared(Object target, String name) {
        try {
            java.lang.reflect.Method method = target.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(target);
        } catch (ReflectiveOperationException e) {
            // Lookup failures and exceptions thrown by the invoked method itself, which arrive as
            // InvocationTargetException, are both rethrown unchecked with the cause kept.
            throw new RuntimeException(e);
        }
    }
}
