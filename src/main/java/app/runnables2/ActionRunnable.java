/*
 * Packs a numeric action code with a target object and two arguments, so that many unrelated
 * deferred tasks can share one Runnable type that is handed to handlers, view posts or background
 * threads. run switches on the code, casts the three stored objects to the types that branch
 * expects, and does the work. The branches forward payment, login, sign-in and notification
 * results, fill review and follower views, append feed bands to a cart adapter, centre a year
 * picker, and load vintage prices and reviews. The fields are final, so an instance repeats the
 * same task each time it runs. Callers must pass objects matching the casts of their action, or
 * run throws ClassCastException.
 */
package app.runnables2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CartFragment;
import app.adapters.CartLoadCallback;

import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.stripe.android.model.Source;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.firebase.FcmListenerService;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Payment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.usercorrections.activities.ChangeWineActivity;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.AnimationUtils;
import com.soltator.views.BaseShopAlternative;
import com.soltator.views.ReviewViewHelper;
import com.soltator.workers.ScheduleNotificationWorker;

import app.market.cards.MixedCasesBanner;
import app.market.cards.ReferralBannerBinder;
import app.market.cards.IxdaTixBand;

import api.ApiConfig;
import app.database.AppDatabase;
import app.events.PurchaseOrderEvent;
import app.bands.BandType;
import app.types.HeaderTypes;
import app.ui2.AlternativesViewController;
import app.ui2.DispatchRunnable;
import app.ui2.GoogleSignInHelper;
import app.ui2.MerchantUtils;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.RemoteConfigHelper;
import app.ui2.ResultParser;
import app.ui2.SubscriptionTrackingEvents;
import app.jobs.FetchVintageReviewsJob;
import app.jobs.WineIndexPricesJob;
import app.paymentmethods.GooglePayMethod;
import payment.GooglePaySourceListener;
import payment.PaymentMethod;
import app.ui.ProfileFragment2;
import queries.QueryStatement;
import app.session.UserSession;
import vintagelist.VintageListAdapter;
import widgets.FollowerListBuilder;
import widgets.VintagePriceLoader;
import yearpicker.YearAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run; every value outside 0 to 12 reaches the notification
     * branch.
     */
    public final int action;
    /**
     * Object whose state or methods the chosen branch uses; some branches ignore it.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments without checking them, so a type mismatch only surfaces as a
     * ClassCastException when run casts them.
     */
    public ActionRunnable(int action, Object target, Object first, Object second) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    // The action id picks which deferred task runs with the three stored arguments.
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CursorFactoryImpl cursorFactoryImpl = (CursorFactoryImpl) this.target;
                QueryStatement statement = (QueryStatement) this.first;
                QueryProgram listener = (QueryProgram) this.second;
                statement.execute();
                Object payload = listener.args;
                throw null;
            }
            case 1: {
                // Forwards the two stored strings to the Facebook on-device processing manager's
                // asynchronous install-event call; target is not used here.
                OnDeviceProcessingManager.sendInstallEventAsync((String) this.first, (String) this.second);
                return;
            }
            // Wraps the bundle from second in a fresh Intent and reports it as a RESULT_OK result
            // for the login request code, so the handler processes it like a returned native login
            // activity.
            case 2: {
                ((NativeAppLoginMethodHandler) this.target).onActivityResult(LoginClient.getLoginRequestCode(), Activity.RESULT_OK, new Intent().putExtras((Bundle) this.second));
                return;
            }
            // Passes the stored string and application process state to the gauge manager's
            // synchronous flush.
            case 3: {
                ((GaugeManager) this.target).syncFlush((String) this.first, (ApplicationProcessState) this.second);
                return;
            }
            case 4: {
                GooglePaySourceListener sourceListener = (GooglePaySourceListener) this.target;
                JSONObject jSONObject = (JSONObject) this.first;
                Source source = (Source) this.second;
                // The Google Pay JSON is converted to a string and parsed by the shared Gson
                // instance into GooglePaymentMethod, then applied to the pending order body before
                // any other field is set.
                GooglePaymentMethod googlePaymentMethod = (GooglePaymentMethod) ApiConfig.gson.fromJson(jSONObject.toString(), GooglePaymentMethod.class);
                GooglePayMethod googlePayMethod = sourceListener.googlePayMethod;
                googlePayMethod.applyPaymentMethod(googlePaymentMethod, googlePayMethod.orderBody);
                // The Stripe token is written after the payment method data is applied, so the
                // order carries the id of the Source created from Google Pay.
                sourceListener.googlePayMethod.orderBody.payment.stripe_token = source.getId();
                PaymentMethod paymentMethod = sourceListener.googlePayMethod;
                PurchaseOrderBody purchaseOrderBody = paymentMethod.orderBody;
                purchaseOrderBody.seen_total = paymentMethod.seenTotal;
                Coupon coupon = paymentMethod.coupon;
                // A missing coupon is sent as an empty code rather than null.
                purchaseOrderBody.coupon_code = coupon != null ? coupon.code : "";
                Payment payment = purchaseOrderBody.payment;
                // Without a billing address from the payment data, the shipping address object is
                // reused for payment.
                if (payment.address == null) {
                    payment.address = purchaseOrderBody.shipping.address;
                }
                // Each address is passed through applyBrazilStripping only when present, so a null
                // shipping or payment address is skipped.
                Address address = purchaseOrderBody.shipping.address;
                if (address != null) {
                    address.applyBrazilStripping();
                }
                Address address2 = sourceListener.googlePayMethod.orderBody.payment.address;
                if (address2 != null) {
                    address2.applyBrazilStripping();
                }
                PaymentMethod paymentMethod2 = sourceListener.googlePayMethod;
                PurchaseOrderBody purchaseOrderBody2 = paymentMethod2.orderBody;
                purchaseOrderBody2.pay_confirm_url = paymentMethod2.payConfirmUrl;
                // pay_confirm_url is the last field filled; the finished body is then posted with
                // the merchant id on the default EventBus for whichever subscriber handles
                // PurchaseOrderEvent.
                PurchaseOrderEvent event = new PurchaseOrderEvent(paymentMethod2.merchantId, purchaseOrderBody2);
                EventBus.getDefault().post(event);
                return;
            }
            case 5: {
                ProfileFragment2 fragment = (ProfileFragment2) this.target;
                ViewGroup container = (ViewGroup) this.first;
                ArrayList trackedFollowers = (ArrayList) this.second;
                boolean shown = ProfileFragment2.profileShown;
                // Builds the follower list into the given container using the fragment's current
                // activity.
                FollowerListBuilder.build(fragment.getActivity(), container, trackedFollowers, false, null);
                return;
            }
            case 6: {
                WinePromoFragment fragment2 = (WinePromoFragment) this.target;
                View rowView = (View) this.first;
                ReviewBackend backend = (ReviewBackend) this.second;
                int requestCode = WinePromoFragment.requestCode;
                // The row must be a LinearLayout; every child view is looked up by id inside it.
                LinearLayout reviewLayout = (LinearLayout) rowView;
                TextView separator = (TextView) reviewLayout.findViewById(R.id.review);
                ImageView followButton = (ImageView) reviewLayout.findViewById(R.id.profile_image);
                ImageView reviewCount = (ImageView) reviewLayout.findViewById(R.id.featured_image_view);
                TextView wineName = (TextView) reviewLayout.findViewById(R.id.alias);
                TextView username = (TextView) reviewLayout.findViewById(R.id.followers);
                // The views are filled only while the fragment is added, because getString
                // and getResources need a host context.
                if (fragment2.isAdded()) {
                    // The review note is formatted into the quoted string resource.
                    separator.setText((CharSequence) fragment2.getString(R.string.quoted, new Object[]{backend.getNote()}));
                    ReviewViewHelper.setUserNameAndBadge(backend, wineName, followButton, reviewCount);
                    Resources resources = fragment2.getResources();
                    UserStatistics userStatistics = backend.user.statistics;
                    // The follower count falls back to 0 when the user has no statistics; the same
                    // count picks the plural form and fills its placeholder, so 1 selects the
                    // singular form and 0 or 5 the other forms the resource defines.
                    int n = userStatistics != null ? userStatistics.getFollowers_count() : 0;
                    Object[] arrobject = new Object[1];
                    UserStatistics userStatistics2 = backend.user.statistics;
                    arrobject[0] = userStatistics2 != null ? userStatistics2.getFollowers_count() : 0;
                    username.setText((CharSequence) resources.getQuantityString(R.plurals.reviews_follower, n, arrobject));
                    // The row is revealed only after every field is filled, so a detached fragment
                    // leaves it hidden.
                    AnimationUtils.showView(reviewLayout);
                }
                return;
            }
            case 7: {
                GoogleSignInHelper googleSignInHelper = (GoogleSignInHelper) this.target;
                String idToken = (String) this.first;
                GoogleSignInAccount account = (GoogleSignInAccount) this.second;
                // Hands the id token and the account id to the helper's callback.
                googleSignInHelper.callback.onSignedIn(idToken, account.getId());
                return;
            }
            case 8: {
                AlternativesViewController alternativesViewController = (AlternativesViewController) this.target;
                BaseShopAlternative.ViewType viewType = (BaseShopAlternative.ViewType) this.first;
                BaseShopAlternative.ViewState viewState = (BaseShopAlternative.ViewState) this.second;
                // Shows the searching state first, then, through the posted follow-up, continues
                // after a fixed delay.
                View progressBar = alternativesViewController.binding.soldOutView.soldOutProgress;
                // The hidden image keeps its layout
                // space, so the progress bar replaces it without shifting the title.
                progressBar.setVisibility(View.VISIBLE);
                alternativesViewController.binding.soldOutView.soldOutImage.setVisibility(View.INVISIBLE);
                alternativesViewController.binding.soldOutView.soldOutTitle.setText(R.string.finding_similar_wines);
                // After 2000 ms the handler runs a DispatchRunnable2 with code 8 carrying the view
                // type, this controller and the view state.
                alternativesViewController.getHandler().postDelayed(new DispatchRunnable2(8, viewType, alternativesViewController, viewState), 2000L);
                return;
            }
            case 9: {
                // Appends one loaded band of items to the cart adapter and prepares the next band.
                CartLoadCallback viewTypeCallback = (CartLoadCallback) this.target;
                BandType bandType = (BandType) this.first;
                Object[] items = (Object[]) this.second;
                CartFragment removalAdapter = viewTypeCallback.adapter;
                // The last row is treated as the loading row appended at the end of the previous
                // call; removal happens under the adapter lock, any exception from remove is
                // swallowed, and the removal notification still runs.
                int lastIndex = removalAdapter.getItemCount() - 1;
                synchronized (removalAdapter) {
                    try {
                        removalAdapter.sections.remove(lastIndex);
                    }
                    catch (Exception exception) {}
                }
                removalAdapter.notifyItemRemoved(lastIndex);
                // For a shop title band, pending campaigns whose location section is TOP or
                // ABOVE_SUPERCARDS are inserted at the loading index, clamped to the item count,
                // and removed through the iterator so later placement does not add them twice;
                // campaigns without a location stay pending.
                if (BandType.SHOP_TITLE.equals(bandType)) {
                    CartFragment homeFeedAdapter = viewTypeCallback.adapter;
                    ArrayList<MerchandizingCampaign> campaigns = homeFeedAdapter.pendingCampaigns;
                    synchronized (homeFeedAdapter) {
                        if (!campaigns.isEmpty()) {
                            Iterator<MerchandizingCampaign> iterator = campaigns.iterator();
                            while (iterator.hasNext()) {
                                MerchandizingCampaign campaign = iterator.next();
                                MerchandizingConfig.Location location = campaign.config.location;
                                if (location == null || !MerchandizingConfig.Section.TOP.equals(location.getSection()) && !MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(campaign.config.location.getSection())) continue;
                                homeFeedAdapter.insertCampaign(Math.min(homeFeedAdapter.getLoadingIndex(), homeFeedAdapter.getItemCount()), campaign);
                                iterator.remove();
                            }
                        }
                    }
                }
                // A single ArrayList in the first slot is unwrapped so its elements become the
                // items; any other array is used as given.
                if (items[0] instanceof ArrayList) {
                    items = ((ArrayList) items[0]).toArray();
                }
                CartFragment homeFeedAdapter = viewTypeCallback.adapter;
                // The start index is captured before inserting so the range notification covers
                // exactly the new rows; with 5 rows and 3 items it reports positions 5 to 7.
                int insertStart = homeFeedAdapter.getItemCount();
                synchronized (homeFeedAdapter) {
                    // Each item is appended at the current end, keeping the order of the array;
                    // the inner lock is on the same adapter and Java monitors are reentrant, so it
                    // cannot deadlock.
                    for (Object item : items) {
                        synchronized (homeFeedAdapter) {
                            homeFeedAdapter.insertSection(homeFeedAdapter.getItemCount(), bandType, item);
                        }
                    }
                }
                viewTypeCallback.adapter.notifyItemRangeInserted(insertStart, items.length);
                // Campaigns still pending are handed to placeCampaigns once the new rows exist.
                viewTypeCallback.adapter.placeCampaigns(viewTypeCallback.adapter.pendingCampaigns);
                // In the mode matching header type 1, the three banner bands are repositioned from
                // their visibility flags and positions read from the adapter config and remote
                // config keys.
                if (HeaderTypes.matches(1, SubscriptionTrackingEvents.getMode(viewTypeCallback.adapter.config))) {
                    CartFragment bandAdapter = viewTypeCallback.adapter;
                    synchronized (bandAdapter) {
                        IxdaTixBand ixdaTixBand = bandAdapter.ixdaTixBanner;
                        bandAdapter.updateBand(ixdaTixBand.visible, ixdaTixBand, bandAdapter.config.getInt(0, "wine_club_position"));
                        ReferralBannerBinder referralBanner = bandAdapter.referralBanner;
                        boolean referralVisible = referralBanner.visible;
                        bandAdapter.updateBand(referralVisible, referralBanner, (int) RemoteConfigHelper.getInstance().getNumber("referral_program"));
                        MixedCasesBanner mixedCasesBand = bandAdapter.mixedCasesBand;
                        boolean mixedCasesVisible = mixedCasesBand.visible;
                        bandAdapter.updateBand(mixedCasesVisible, mixedCasesBand, (int) RemoteConfigHelper.getInstance().getNumber("mixed_cases_shop_position"));
                    }
                }
                // While sectionOrder still has entries, a LOADING row is appended for the next
                // band, which the next call removes; an empty order means the feed is complete, so
                // the remaining campaigns are flushed instead.
                if (!viewTypeCallback.adapter.sectionOrder.isEmpty()) {
                    CartFragment loadingAdapter = viewTypeCallback.adapter;
                    BandType bandType2 = BandType.LOADING;
                    synchronized (loadingAdapter) {
                        loadingAdapter.insertSection(loadingAdapter.getItemCount(), bandType2, null);
                    }
                } else {
                    viewTypeCallback.adapter.flushPendingCampaigns(viewTypeCallback.adapter.pendingCampaigns);
                }
                return;
            }
            case 10: {
                ChangeWineActivity changeWineActivity = (ChangeWineActivity) this.target;
                YearAdapter yearAdapter = (YearAdapter) this.first;
                RecyclerView recyclerView = (RecyclerView) this.second;
                int requestCode = ChangeWineActivity.requestCode;
                // With no selected year nothing scrolls.
                Integer position = yearAdapter.getSelectedPosition();
                if (position != null) {
                    // The offset puts the selected box at the centre: a 1080 px list and a 200 px
                    // box give 540 minus 100, so the box spans 440 to 640 px around the 540 px
                    // midpoint.
                    int i = changeWineActivity.getResources().getDimensionPixelSize(com.soltator.usercorrections.R.dimen.year_box_width);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position.intValue(), (int) ((double) recyclerView.getMeasuredWidth() / 2.0 - (double) i / 2.0));
                }
                return;
            }
            case 11: {
                // Fetches index prices for the wine and publishes them through LiveData.
                VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel) this.target;
                Resources resources = (Resources) this.first;
                Wine wine = (Wine) this.second;
                long id = wine.getId();
                try {
                    // postValue delivers the value on the main thread, so this fetch can run on a
                    // worker thread.
                    vintageDetailsViewModel.checkoutPricesLiveData.postValue(WineIndexPricesJob.fetchWineIndexPrices(resources, id));
                }
                catch (Throwable throwable) {
                    // Every Throwable is logged and absorbed, so the latch below is reached on
                    // both success and failure.
                    Log.e("VintageDetailsViewModel", "Throwable", throwable);
                }
                // Counting down in every case releases any thread waiting on loadLatch, even when
                // no prices were posted.
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            }
            case 12: {
                // Loads vintage details and prices, caches the first review, then refreshes the row.
                VintageListAdapter listAdapter = (VintageListAdapter) this.target;
                OneVintage vintage = (OneVintage) this.first;
                RecyclerView.ViewHolder holder = (VintageListAdapter.VintageViewHolder) this.second;
                VintagePriceLoader.Listener priceListener = listAdapter.priceListener;
                int requestCount = VintagePriceLoader.requestCount;
                // An IOException leaves the response null, which skips every network-dependent
                // step but still runs the database review lookup and the row refresh.
                Response apiResponse = null;
                try {
                    UserSession.getInstance();
                    apiResponse = UserSession.getRestInterface().getVintageDetails(String.valueOf(vintage.vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).execute();
                }
                catch (IOException iOException) {}
                // Marks the request as finished whether or not it succeeded.
                vintage.callComplete = true;
                if (apiResponse != null && apiResponse.isSuccessful()) {
                    VintageBackend vintageBackend = (VintageBackend) apiResponse.body();
                    // The backend vintage is stored first and then reloaded from the database, so
                    // the row holds the DAO entity rather than the network model.
                    ResultParser.storeVintage(vintageBackend, false);
                    Vintage vintage2 = AppDatabase.vintageDao().load(vintageBackend.getId());
                    Response apiResponse2 = null;
                    try {
                        UserSession.getInstance();
                        // Prices are requested with the country and state stored in the wine
                        // preferences.
                        apiResponse2 = UserSession.getRestInterface().getMerchantCheckoutPricesAndAvailability(vintage.vintageId, CoreApplication.instance.getWinePreferences().getString("pref_key_country", null), CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).execute();
                    }
                    catch (IOException iOException) {}
                    if (apiResponse2 != null && apiResponse2.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability pricesAndAvailability = (MerchantCheckoutPricesAndAvailability) apiResponse2.body();
                        CheckoutPriceBackend checkoutPriceBackend = null;
                        if (pricesAndAvailability != null) {
                            PriceAvailabilityBackend priceAvailabilityBackend = pricesAndAvailability.availability;
                            if (priceAvailabilityBackend != null) {
                                PriceAvailabilityResponse.Price price = priceAvailabilityBackend.price;
                                // Only for the xdo price type is a price picked: the first
                                // merchant with a non-empty price list supplies its first price
                                // and is stored, and the loop stops there; other types leave
                                // checkoutPrice null.
                                if (price != null && PriceAvailabilityType.xdo.equals(price.type)) {
                                    List<MerchantWithCheckoutPrices> merchantsWithPrices = pricesAndAvailability.merchants_with_prices;
                                    if (merchantsWithPrices != null) {
                                        for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : merchantsWithPrices) {
                                            ArrayList<CheckoutPriceBackend> arrayList = merchantWithCheckoutPrices.prices;
                                            if (arrayList != null && !arrayList.isEmpty()) {
                                                checkoutPriceBackend = merchantWithCheckoutPrices.prices.get(0);
                                                MerchantUtils.storeMerchant(merchantWithCheckoutPrices.merchant);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // These fields are set only when the price call succeeded.
                        vintage.vintage = vintage2;
                        vintage.checkoutPrice = checkoutPriceBackend;
                        // Availability is stored with its market, and the price type is copied
                        // only when a price is present, leaving the earlier type otherwise.
                        if (pricesAndAvailability != null) {
                            PriceAvailabilityRepository.storeAvailability(vintage.vintageId, pricesAndAvailability.availability, pricesAndAvailability.market);
                            PriceAvailabilityBackend availability = pricesAndAvailability.availability;
                            if (availability != null) {
                                PriceAvailabilityResponse.Price price = availability.price;
                                if (price != null) {
                                    vintage.priceAvailabilityType = price.type;
                                }
                            }
                        }
                        // For any type other than xdo, including a null type, a separate price
                        // fetch is queued for this single id and VintagePriceLoader reports
                        // through the adapter's price listener.
                        if (!PriceAvailabilityType.xdo.equals(vintage.priceAvailabilityType)) {
                            long vintageId = vintage.vintageId;
                            Handler handler = PriceAvailabilityRepository.handler;
                            ArrayList<Long> vintageIds = new ArrayList<>(1);
                            vintageIds.add(Long.valueOf(vintageId));
                            PriceAvailabilityRepository.fetchPrices(vintageIds);
                            VintagePriceLoader.load(vintage2, priceListener);
                        }
                    }
                }
                // The review lookup reads the database by id regardless of the network outcome, so
                // a vintage stored earlier still gets a review when both calls fail.
                QueryBuilder queryBuilder = AppDatabase.vintageDao().queryBuilder();
                WhereCondition idCondition = VintageDao.Properties.Id.eq(vintage.vintageId);
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(idCondition, moreConditions);
                Vintage storedVintage = (Vintage) queryBuilder.unique();
                if (storedVintage != null) {
                    // Asks for at most one helpful review; a hit is cached under the adapter lock,
                    // keyed by vintage id, and an empty or null result hands the id to
                    // requestReviews instead.
                    List<ReviewBackend> reviews = FetchVintageReviewsJob.fetchHelpfulReviews(storedVintage, 1);
                    if (reviews != null && !reviews.isEmpty()) {
                        long l = storedVintage.getId();
                        ReviewBackend review = reviews.get(0);
                        synchronized (listAdapter) {
                            listAdapter.reviews.put(l, review);
                        }
                    } else {
                        listAdapter.requestReviews(storedVintage.getId());
                    }
                }
                // The refresh is posted to the row's view so it runs on the UI thread after all
                // background work above.
                holder.itemView.post(new DispatchRunnable(listAdapter, 8));
                return;
            }
            default: {
                // Any unknown action code lands here and shows a notification with the worker's
                // context, the message body and the data map.
                ScheduleNotificationWorker scheduleNotificationWorker = (ScheduleNotificationWorker) this.target;
                String messageBody = (String) this.first;
                Map data = (Map) this.second;
                FcmListenerService.showNotification(scheduleNotificationWorker.getContext(), messageBody, data);
            }
        }
    }
}
