/*
 * Bundles many unrelated one-step callbacks into a single Runnable. The creator picks a branch
 * with an integer kind and supplies a receiver object and one argument, and run() casts both to
 * the types that branch expects before doing its work. Branches forward results to callbacks,
 * refresh views and adapters, follow an HTTP redirect, fetch merchants, and load vintages or
 * grapes from the local database, all on whichever thread executes the runnable. Several branches
 * hand follow-up work to other runnables through an executor or the UI thread, and the default
 * branch re-posts a new instance of this class to keep itself going.
 */
package runnables;

import androidx.lifecycle.ViewModelKt;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DispatchQueue;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.SavedStateHandle;
import androidx.window.layout.WindowLayoutInfo;

import app.adapters.PostingCallback;
import app.adapters.IxdaTixListFragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.firebase.perf.util.Timer;
import com.stripe.android.camera.Camera1Adapter;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.SendgridActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.MentionsFragment;
import com.soltator.fragments.MerchantFilterHolder;
import com.soltator.jsonModels.CountryManager;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;

import app.runnables2.CursorFactoryImpl;
import app.runnables2.DispatchRunnable;
import app.runnables2.DispatchRunnable2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.stream.Collectors;

import app.ui.FindFriendsFragment2;
import app.ui.GmailContactsCallback;
import app.listeners2.MerchantPredicate;

import kotlinx.coroutines.Dispatchers;

import me.relex.circleindicator.CircleIndicator3;

import com.squareup.picasso.RequestCreator;

import app.bridge.RatingListener;

import com.twitter.sdk.android.core.Result;

import com.twitter.sdk.android.core.TwitterSession;

import app.checkout.LocationHelper;

import app.clicks.AddressFinderHost;

import checkout.location.AddressFinderViewModel;
import checkout.location.ValidateShippingCoroutine;

import app.session.UserSession;

import app.viewmodels.VintageDetailsTask;

import app.ui2.MerchantUtils;
import app.ui2.UiActionRunnable;
import app.ui2.GoogleSignInHelper;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.CartRepository;
import app.ui2.VintageUtils;

import app.listeners2.IndexMapper;
import app.listeners2.ListAdapter;

import app.feed.MentionsAdapter;
import app.feed.BandFragment;

import app.cards.ReviewTabsAdapter;

import app.sections.GrapePresenter;
import app.sections.RegionPresenter;
import app.sections.SectionAdapter;
import app.sections.StatisticsPresenter;

import app.database.AppDatabase;

import com.squareup.picasso.Picasso;

import app.profile.StatisticsViewHolder;

import app.bands.BandType;

import app.widgets.Flipper;

import soltator.web.app.R;

import retrofit2.Response;

import app.deeplink.ExploreCallback;
import app.deeplink.TaskRunnable2;
import app.deeplink.RegionDetails.ExploreListener;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.v1.CpuMetricReading;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.transport.TransportManager;
import androidx.window.layout.SidecarWindowBackend;

/**
 * Runs one of several posted actions, chosen by {@code kind}, on {@code target} with {@code arg}.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and every other value,
     * such as the 29 that the default branch re-posts, runs the default.
     */
    public final int kind;
    /**
     * The receiver of the action; its expected type depends on kind, and a mismatch fails with
     * ClassCastException at the cast in run().
     */
    public final Object target;
    /**
     * The single payload for the action, cast per branch to a Typeface, list, map, URI, intent,
     * response model or similar type.
     */
    public final Object arg;

    /**
     * Unlike IndexedRunnable, the argument order here is kind, target, arg.
     */
    public SwitchRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each case reads target and arg once and then returns or breaks; nothing runs after the
        // switch, so the return in case 1 has the same effect as a break.
        switch (kind) {
            case 0: ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) arg); break;
            case 1: {
                DispatchQueue dispatchQueue = (DispatchQueue) target;
                Runnable runnable = (Runnable) arg;
                // Both checks throw before dispatch if either captured value is null.
                Intrinsics.checkNotNullParameter(dispatchQueue, "this$0");
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                // The queue's own enqueue, reached through its public entry on the main thread.
                dispatchQueue.dispatchAndEnqueue(EmptyCoroutineContext.INSTANCE, runnable);
                return;
            }
            case 2: ((CursorFactoryImpl) target).getClass(); new ArrayList<>(0); throw null;
            case 3: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper listener = (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target;
                WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) arg;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                Intrinsics.checkNotNullParameter(windowLayoutInfo, "$newLayoutInfo");
                // The new layout info goes directly to the wrapper's stored callback, on whichever
                // thread runs this runnable.
                listener.getCallback().accept(windowLayoutInfo);
                break;
            }
            // Starts a token refresh that reports back through the callback passed as arg.
            case 4: ((AccessTokenManager) target).refreshCurrentAccessToken((AccessToken.AccessTokenRefreshCallback) arg); break;
            case 5: ((ViewIndexer) target).schedule(); break;
            // cancel(true) may interrupt the scheduled work if it has already started;
            // trySetCancelled then marks the task cancelled, and as a try-style call it does not
            // fail if the task has already completed.
            case 6: ((ScheduledFuture) target).cancel(true); ((TaskCompletionSource) arg).trySetCancelled(); break;
            case 7: {
                CpuGaugeCollector collector = (CpuGaugeCollector) target;
                Timer timer = (Timer) arg;
                CpuMetricReading reading = collector.syncCollectCpuMetric(timer);
                // A null reading is dropped rather than added to cpuMetricReadings.
                if (reading != null) {
                    collector.cpuMetricReadings.add(reading);
                    break;
                }
                break;
            }
            case 8: {
                TransportManager manager = (TransportManager) target;
                TransportManager.PendingPerfEvent event = (TransportManager.PendingPerfEvent) arg;
                manager.getClass();
                manager.log(event);
                break;
            }
            case 9: Camera1Adapter.f((Camera1Adapter) target, (InterruptedException) arg); break;
            // Wraps the session in a Result whose response part is null and reports it as a
            // success.
            case 10: ((com.twitter.sdk.android.core.Callback) target).success(new Result((TwitterSession) arg, null)); break;
            case 11: {
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) target;
                EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) arg;
                int initialState = CreateNewAccountActivity.INITIAL_STATE;
                createNewAccountActivity.getClass();
                // Displays the error carried by the email validity check on the account screen.
                createNewAccountActivity.showError(emailValidityCheckModel.error);
                break;
            }
            case 12: {
                MoodImageDetailsActivity moodImageDetailsActivity = (MoodImageDetailsActivity) target;
                MoodImageDetailsActivity.ImageItem imageItem = (MoodImageDetailsActivity.ImageItem) arg;
                // The adapter is attached first, so that the indicator binding and positionOf
                // below work against a filled pager.
                moodImageDetailsActivity.viewPager.setAdapter(moodImageDetailsActivity.adapter);
                // With one item or none, the indicator is not bound and keeps whatever visibility
                // it already had.
                if (moodImageDetailsActivity.adapter.getItemCount() > 1) {
                    CircleIndicator3 circleIndicator3 = (CircleIndicator3) moodImageDetailsActivity.findViewById(R.id.indicator);
                    circleIndicator3.setViewPager(moodImageDetailsActivity.viewPager);
                    circleIndicator3.setVisibility(View.VISIBLE);
                }
                // Jumps straight to imageItem's position without a scroll animation.
                moodImageDetailsActivity.viewPager.setCurrentItem(moodImageDetailsActivity.adapter.positionOf(imageItem), false);
                break;
            }
            case 13: {
                ListAdapter listAdapter = (ListAdapter) target;
                ListAdapter.Holder holder = (ListAdapter.Holder) arg;
                // The holder receives the adapter's list reference itself, not a copy, and then
                // redraws from it.
                holder.items = listAdapter.items;
                holder.notifyDataSetChanged();
                break;
            }
            case 14: {
                SendgridActivity sendgridActivity = (SendgridActivity) target;
                Intent intent = (Intent) arg;
                int requestCode = SendgridActivity.REQUEST_CODE;
                sendgridActivity.getClass();
                // Declared outside the try block so that finally can disconnect it on both success
                // and failure.
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(intent.getDataString());
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Because redirects are not followed, the first response is kept and its
                    // Location header is read here; the redirect target is then opened by this app
                    // instead of being fetched.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    // getHeaderField sends the request implicitly and blocks until headers arrive,
                    // so this network round trip runs on the thread executing the runnable.
                    String headerField = httpURLConnection.getHeaderField("Location");
                    // A missing Location header makes this constructor throw, and the catch turns
                    // that into finish() with nothing started.
                    url = new URL(headerField);
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url.toString()));
                    // Restricting the VIEW intent to this package makes the redirect target open
                    // inside this app; the activity then finishes in this path too.
                    intent2.setPackage(sendgridActivity.getPackageName());
                    sendgridActivity.startActivity(intent2);
                    sendgridActivity.finish();
                } catch (Exception exception) {
                    sendgridActivity.finish();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                break;
            }
            case 15: {
                ReviewHostActivity reviewHostActivity = (ReviewHostActivity) target;
                Uri uri = (Uri) arg;
                int requestCode = ReviewHostActivity.REQUEST_CODE;
                reviewHostActivity.getClass();
                // The URI is loaded with the activity's priority and no fade-in; fit plus
                // centerInside waits for the view's size and scales the image to fit inside it.
                RequestCreator imageRequest = Picasso.get().load(uri);
                imageRequest.priority(reviewHostActivity.imageOption);
                imageRequest.noFade();
                imageRequest.fit();
                imageRequest.centerInside();
                imageRequest.into(reviewHostActivity.binding.imageView, null);
                break;
            }
            case 16: {
                ReviewTabsAdapter reviewTabsAdapter = (ReviewTabsAdapter) target;
                ReviewTabsAdapter.TabsViewHolder viewHolder = (ReviewTabsAdapter.TabsViewHolder) arg;
                int viewType = ReviewTabsAdapter.VIEW_TYPE_TABS;
                // The lock covers only posting the DispatchRunnable to the UI thread; the posted
                // work itself runs later, outside the lock.
                synchronized (reviewTabsAdapter) {
                    reviewTabsAdapter.activity.runOnUiThread(new DispatchRunnable(14, reviewTabsAdapter, viewHolder));
                    break;
                }
            }
            case 17: {
                AddressFinderActivity addressFinderActivity = (AddressFinderActivity) target;
                Map map = (Map) arg;
                int requestCode = AddressFinderActivity.REQUEST_CODE;
                // Passes the search parameters to the activity's logger with the flag set to true.
                addressFinderActivity.logAddressSearch(map, true);
                break;
            }
            case 18: {
                LocationHelper locationHelper = (LocationHelper) target;
                Address address = (Address) arg;
                AddressFinderHost addressFinderHost = (AddressFinderHost) locationHelper.host;
                // The shipping check runs only if a cart exists and the address has a country code
                // that differs, ignoring case, from the cart's shipping country; for example, cart
                // GB with address gb fills the form directly.
                if (addressFinderHost.activity.cart != null && !TextUtils.isEmpty(address.getCountryCode())
                        && !address.getCountryCode().equalsIgnoreCase(addressFinderHost.activity.cart.shipping_country)) {
                    AddressFinderActivity loadingActivity = addressFinderHost.activity;
                    int requestCode = AddressFinderActivity.REQUEST_CODE;
                    // Loading is turned on here, but it is switched off again at the end of this
                    // case in both branches, as soon as the check has been started.
                    loadingActivity.setLoading(true);
                    final AddressFinderActivity activity = addressFinderHost.activity;
                    AddressFinderViewModel addressFinderViewModel = activity.viewModel;
                    final long merchant_id = activity.cart.merchant_id;
                    final String countryCode = address.getCountryCode();
                    addressFinderViewModel.getClass();
                    Intrinsics.checkNotNullParameter(countryCode, "queryCode");
                    // Starts the shipping-support check for the cart's merchant and the address's
                    // country, passing the view model and the address along with them.
                    new ValidateShippingCoroutine(merchant_id, countryCode, addressFinderViewModel, address).start();
                    // The observer is built with the host and the address, so the
                    // countrySupportResult it receives is applied to this address while the
                    // activity's lifecycle allows.
                    addressFinderViewModel.countrySupportResult.observe(addressFinderHost.activity, new com.stripe.android.paymentsheet.CountrySupportObserver(2, addressFinderHost, address));
                } else {
                    // Same country, no country code or no cart: the address goes straight into the
                    // form.
                    AddressFinderActivity.populateFormFields(addressFinderHost.activity, address);
                }
                ((AddressFinderHost) locationHelper.host).activity.setLoading(false);
                break;
            }
            case 19: {
                MerchantFilterHolder merchantFilterHolder = (MerchantFilterHolder) target;
                List list = (List) arg;
                merchantFilterHolder.getClass();
                // Each list entry is mapped with IndexMapper, and only the mapped values that
                // MerchantPredicate accepts are fetched; with three entries of which two pass, two
                // ids are requested.
                final List mapped = (List) list.stream().map(new IndexMapper(1)).collect(Collectors.toList());
                final List missing = (List) mapped.stream().filter(new MerchantPredicate(merchantFilterHolder)).collect(Collectors.toList());
                if (!missing.isEmpty()) {
                    // The ids are recorded before the fetch and removed again if the fetch throws
                    // or is unsuccessful.
                    merchantFilterHolder.merchantIds.addAll(missing);
                    Response response = null;
                    try {
                        UserSession.getInstance().getClass();
                        // execute() is Retrofit's synchronous call, so it blocks the running
                        // thread; an IOException leaves response null, which is handled as a
                        // failure below.
                        response = UserSession.getRestInterface().getMerchants(missing).execute();
                    } catch (IOException ignored) {
                    }
                    if (response == null || !response.isSuccessful()) {
                        merchantFilterHolder.merchantIds.removeAll(missing);
                    } else if (response.body() != null && !((List) response.body()).isEmpty()) {
                        for (MerchantBackend merchantBackend : (List<MerchantBackend>) response.body()) {
                            MerchantUtils.save(merchantBackend);
                        }
                        // Once every merchant is saved, follow-up work for the fetched ids goes to
                        // the holder's executor.
                        merchantFilterHolder.executor.execute(new DispatchRunnable2(merchantFilterHolder, missing, null, 5));
                    }
                }
                break;
            }
            case 20: {
                MentionsFragment mentionsFragment = (MentionsFragment) target;
                List users = (List) arg;
                MentionsAdapter mentionsAdapter = mentionsFragment.mentionsAdapter;
                // A null adapter skips the list update but still stops the refresh indicator
                // below.
                if (mentionsAdapter != null) {
                    mentionsAdapter.setUsers(users);
                    // A non-empty list shows the recycler and hides the empty label; a null or
                    // empty list does the reverse.
                    if (users != null && !users.isEmpty()) {
                        mentionsFragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
                        mentionsFragment.binding.noUsersFound.setVisibility(View.GONE);
                    } else {
                        mentionsFragment.binding.mentionsRecyclerView.setVisibility(View.GONE);
                        mentionsFragment.binding.noUsersFound.setVisibility(View.VISIBLE);
                    }
                }
                mentionsFragment.setRefreshing(false);
                break;
            }
            case 21: {
                GoogleSignInHelper googleSignInHelper = (GoogleSignInHelper) target;
                String token = (String) arg;
                FindFriendsFragment2 findFriendsFragment2 = (FindFriendsFragment2) googleSignInHelper.fragment;
                // The token goes into a contacts-import request; enqueue runs it asynchronously,
                // and GmailContactsCallback handles the reply for the fragment.
                findFriendsFragment2.restInterface.importGmailContacts(token).enqueue(new GmailContactsCallback(findFriendsFragment2));
                break;
            }
            case 22: {
                PriceAvailabilityRepository.PriceAvailabilityListener priceAvailabilityListener = (PriceAvailabilityRepository.PriceAvailabilityListener) target;
                PriceAvailabilityResponse priceAvailabilityResponse = (PriceAvailabilityResponse) arg;
                Handler handler = PriceAvailabilityRepository.handler;
                // Forwards the availability response to the listener on the thread running this.
                priceAvailabilityListener.onResult(priceAvailabilityResponse);
                break;
            }
            case 23: {
                CartRepository.AddressFormatCallback cartListener = (CartRepository.AddressFormatCallback) target;
                String result = (String) arg;
                ArrayList<CartBackend> cartItems = CartRepository.carts;
                // Reports the string to the callback as a failure.
                cartListener.onFailure(result);
                break;
            }
            case 24: {
                ExploreCallback exploreCallback = (ExploreCallback) target;
                List items = (List) arg;
                exploreCallback.getClass();
                // A null or empty list leaves the section untouched.
                if (items != null && !items.isEmpty()) {
                    PageDetailBaseActivity pageDetailBaseActivity = exploreCallback.activity;
                    SectionAdapter sectionAdapter = pageDetailBaseActivity.sectionAdapter;
                    sectionAdapter.title = pageDetailBaseActivity.getDefaultTitle();
                    FragmentActivity activity = sectionAdapter.activity;
                    // A new BandFragment replaces the adapter's band on every call.
                    BandFragment bandFragment = new BandFragment(activity, null, null, activity.getSupportFragmentManager(), null);
                    sectionAdapter.band = bandFragment;
                    bandFragment.setItems(items);
                    // The adapter is notified only when the band has at least three items; with
                    // two, the band is stored but the adapter is not told.
                    if (sectionAdapter.band.getItems().size() >= 3) {
                        sectionAdapter.notifyChanged();
                    }
                }
                break;
            }
            case 25: {
                ExploreListener exploreListener = (ExploreListener) target;
                RegionBackend regionBackend = (RegionBackend) arg;
                exploreListener.getClass();
                // A region with parent regions, or else with sub-regions, replaces the presenter's
                // region; both branches do the same thing, and with neither the presenter keeps
                // its old region.
                if (regionBackend.parentRegions != null && !regionBackend.parentRegions.isEmpty()) {
                    RegionPresenter regionPresenter = exploreListener.owner.regionPresenter;
                    regionPresenter.region = regionBackend;
                    regionPresenter.notifyChanged();
                } else if (regionBackend.subRegions != null && !regionBackend.subRegions.isEmpty()) {
                    RegionPresenter regionPresenter2 = exploreListener.owner.regionPresenter;
                    regionPresenter2.region = regionBackend;
                    regionPresenter2.notifyChanged();
                }
                RegionBackend.Statistics statistics = regionBackend.statistics;
                // Statistics are optional; when present, both counts are copied before a single
                // refresh.
                if (statistics != null) {
                    StatisticsPresenter statisticsPresenter = exploreListener.owner.statisticsPresenter;
                    int wineriesCount = statistics.wineriesCount;
                    int winesCount = statistics.winesCount;
                    statisticsPresenter.wineriesCount = wineriesCount;
                    statisticsPresenter.winesCount = winesCount;
                    statisticsPresenter.notifyChanged();
                }
                if (regionBackend.grapes != null && !regionBackend.grapes.isEmpty()) {
                    // Looks up every id in the region's grapes list in the local grape table with
                    // an IN condition; the empty array fills the varargs slot for extra
                    // conditions.
                    QueryBuilder queryBuilder = AppDatabase.getGrapeDao().queryBuilder();
                    WhereCondition condition = GrapeDao.Properties.Id.in(regionBackend.grapes);
                    queryBuilder.where(condition, new WhereCondition[0]);
                    List grapes = queryBuilder.list();
                    // The grape presenter is filled only if at least one id matched a stored
                    // grape.
                    if (grapes != null && !grapes.isEmpty()) {
                        PageDetailBaseActivity activity = exploreListener.owner;
                        GrapePresenter grapePresenter = activity.grapePresenter;
                        grapePresenter.context = activity;
                        grapePresenter.titleRes = com.soltator.marketsection.R.string.grapes;
                        grapePresenter.grapes = grapes;
                        grapePresenter.notifyChanged();
                    }
                }
                break;
            }
            case 26: {
                StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) target;
                CountryManager profile = (CountryManager) arg;
                int pageSize = IxdaTixListFragment.PAGE_SIZE;
                // The alias is always set; the avatar is loaded only when the image and its
                // largest variation are present, and otherwise keeps its current visibility.
                statisticsViewHolder.nameView.setText(profile.user.getAlias());
                WineImageBackend image = profile.user.image;
                if (image != null && VintageUtils.largestVariation(image.variations) != null) {
                    RequestCreator imageRequest = Picasso.get().load(VintageUtils.largestVariation(profile.user.image.variations));
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.transform(PicassoHelper.profileImageTransformation);
                    imageRequest.error(PicassoHelper.getUserPlaceholderImage());
                    imageRequest.into(statisticsViewHolder.avatarView, null);
                    statisticsViewHolder.avatarView.setVisibility(View.VISIBLE);
                }
                // Whatever happened to the avatar, the content is revealed and the progress and
                // error views are hidden.
                AnimationUtils.showView(statisticsViewHolder.contentView);
                statisticsViewHolder.progressView.setVisibility(View.GONE);
                statisticsViewHolder.errorView.setVisibility(View.GONE);
                break;
            }
            case 27: {
                PostingCallback postingCallback = (PostingCallback) target;
                Object[] results = (Object[]) arg;
                postingCallback.getClass();
                // Only the first result is inserted, at the top with the TAKE_OVER_EXPLORE type,
                // followed by an insert notification and a scroll to position 0; an empty array
                // changes nothing.
                if (results.length > 0) {
                    postingCallback.host.addItem(0, BandType.TAKE_OVER_EXPLORE, results[0]);
                    postingCallback.host.notifyItemInserted(0);
                    postingCallback.host.recyclerView.smoothScrollToPosition(0);
                    break;
                }
                break;
            }
            case 28: {
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) target;
                SavedStateHandle savedStateHandle = (SavedStateHandle) arg;
                Intrinsics.checkNotNullParameter(vintageDetailsViewModel, "this$0");
                Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
                System.currentTimeMillis();
                // A local user-vintage id takes precedence, and VINTAGE_ID is read only when that
                // key is absent; a present key holding null does nothing.
                if (savedStateHandle.contains("LOCAL_USER_VINTAGE_ID")) {
                    Long l = (Long) savedStateHandle.get("LOCAL_USER_VINTAGE_ID");
                    if (l != null) {
                        vintageDetailsViewModel.vintageIdLiveData.postValue(l.longValue());
                        // The load runs on the thread executing this, while postValue hands the
                        // values to observers on the main thread.
                        vintageDetailsViewModel.userVintage = AppDatabase.getUserVintageDao().load(l);
                        if (vintageDetailsViewModel.userVintage != null) {
                            vintageDetailsViewModel.vintage = vintageDetailsViewModel.userVintage.getLocal_vintage();
                            vintageDetailsViewModel.userVintageLiveData.postValue(vintageDetailsViewModel.userVintage);
                            vintageDetailsViewModel.executor.execute(new UiActionRunnable(vintageDetailsViewModel, 8));
                        } else {
                            // A stored id with no matching row is reported to Crashlytics, and
                            // nothing is posted.
                            FirebaseCrashlytics.getInstance().recordException(new Exception("User Vintage is gone from local DB..."));
                        }
                    }
                } else {
                    if (savedStateHandle.contains("VINTAGE_ID")) {
                        Long l2 = (Long) savedStateHandle.get("VINTAGE_ID");
                        // The vintage is looked up locally first; if it is found, it is posted and
                        // TaskRunnable2 continues on the executor.
                        Vintage dbVintage = AppDatabase.getVintageDao().load(l2);
                        vintageDetailsViewModel.vintage = dbVintage;
                        if (dbVintage != null) {
                            vintageDetailsViewModel.vintageLiveData.postValue(dbVintage);
                            vintageDetailsViewModel.executor.execute(new TaskRunnable2(vintageDetailsViewModel, 5));
                        } else if (l2 != null) {
                            vintageDetailsViewModel.executor.execute(new VintageDetailsTask(0, vintageDetailsViewModel, l2));
                        }
                    } else {
                        // With neither key present, nothing is restored.
                        break;
                    }
                }
                break;
            }
            default: {
                Flipper flipper = (Flipper) target;
                ViewAnimator viewAnimator = (ViewAnimator) arg;
                int mode = Flipper.MODE;
                flipper.getClass();
                // Advances the animator by one child; the re-post below uses kind 29, which has no
                // case of its own and lands here again, so each run schedules the next one 2000 ms
                // later.
                viewAnimator.showNext();
                // Show the next view again after two seconds.
                flipper.handler.postDelayed(new SwitchRunnable(29, flipper, viewAnimator), 2000L);
                break;
            }
        }
    }
}
