/*
 * Bundles one of several background jobs into a Runnable. `kind` picks the branch of run(), and
 * the three Object fields carry its operands, cast to whatever that branch expects. Several
 * branches make blocking Retrofit calls or database writes on the calling thread; Android rejects
 * network calls on the main thread, so these branches must run elsewhere. Results go back through
 * runOnUiThread, View.post, a LiveData post or a latch countdown. Static caches in the cart,
 * price-repository and review-cache classes are read and filled along the way, so a later run can
 * reuse what an earlier one stored.
 */
package app.runnables2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.firebase.messaging.EnhancedIntentService;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.models.Explore;
import com.soltator.models.ExploreShowDetail;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.cards.ReviewTabsAdapter;
import app.deeplink.ShoppingCartActivity2;
import app.dispatch2.DispatchRunnable;
import app.jobs.WineryBestRatedJob;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.ResultParser;
import app.cache.BandResultCache;
import app.database.AppDatabase;
import explore.ExploreTaskBase;
import explore.ExploreTaskHolder;
import com.squareup.picasso.Target;
import app.explore.ExploreRequestResult;
import app.session.UserSession;
import urls.ExploreUrls;
import users.UserAdapter;
import app.util.ErrorParser;
import app.util.NetworkUtils;
import retrofit2.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.collection.LongSparseArray;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.perf.transport.TransportManager;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch of run(). Kinds 1 through 8 have their own cases, and every other value
     * runs the explore branch.
     */
    public final int kind;
    /**
     * Operands for the chosen branch. A kind paired with operands of the wrong types fails with
     * ClassCastException when run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // str, errorResponse and exploreResponse are declared once for all branches. str is only
        // set in the address-format branch, and there it stays null unless the device is offline.
        String str = null;
        ErrorResponse errorResponse = null;
        Response exploreResponse = null;
        switch (i) {
            case 0:
                CursorFactoryImpl cursorFactoryImpl = (CursorFactoryImpl) this.first;
                SupportSQLiteQuery query = (SupportSQLiteQuery) this.second;
                QueryProgram queryProgram = (QueryProgram) this.third;
                cursorFactoryImpl.getClass();
                query.getSql();
                Object args = queryProgram.args;
                throw null;
            case 1:
                // Calls the gate-keeper manager's async load and returns without waiting for it.
                FetchedAppGateKeepersManager.INSTANCE.loadAppGateKeepersAsync();
                return;
            case 2:
                EnhancedIntentService enhancedIntentService = (EnhancedIntentService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                enhancedIntentService.getClass();
                // handleIntent runs first. The finally block then completes the task with a null
                // result even if it throws, so anything waiting on the task is released.
                // trySetResult returns false rather than throwing when the task is already
                // complete.
                try {
                    enhancedIntentService.handleIntent(intent);
                } finally {
                    taskCompletionSource.trySetResult(null);
                }
                return;
            case 3:
                TransportManager logger = (TransportManager) this.first;
                TraceMetric perfMetric = (TraceMetric) this.second;
                ApplicationProcessState applicationInfo = (ApplicationProcessState) this.third;
                logger.getClass();
                // Forwards the trace metric, together with the application process state, to the
                // transport manager's log.
                logger.log(perfMetric, applicationInfo);
                return;
            case 4:
                ReviewTabsAdapter reviewTabsAdapter = (ReviewTabsAdapter) this.first;
                Vintage vintage = (Vintage) this.second;
                ReviewTabsAdapter.TabsViewHolder tabsViewHolder = (ReviewTabsAdapter.TabsViewHolder) this.third;
                Long wineId = reviewTabsAdapter.vintageIds.wineId;
                // With no wine id the image prefetch is skipped, but both review requests below
                // still run.
                if (wineId != null) {
                    // Warms the image cache with the reviewers' wine pictures
                    for (User user : BandResultCache.loadReviewers(wineId, 5)) {
                        if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null) {
                            Uri variation_small_square = user.getWineImage().getVariation_small_square();
                            Objects.toString(variation_small_square);
                            // fetch with no target only pulls the image into Picasso's cache, so
                            // the reviewer pictures are cached before they are displayed.
                            Picasso.get().load(variation_small_square).fetch(null);
                        }
                    }
                }
                // The helpful and latest review requests sit in separate try blocks, so an
                // IOException in the first still lets the second run. Each result is cached for
                // the current user only on a successful reply.
                try {
                    UserSession.getInstance().getClass();
                    Response helpfulResponse = UserSession.getRestInterface().getHelpfulCommunityWineReviews(reviewTabsAdapter.vintageIds.wineId, ResultParser.parseYear(vintage), 5).execute();
                    if (helpfulResponse.isSuccessful()) {
                        BandResultCache.saveHelpfulReviews(reviewTabsAdapter.vintageIds.wineId, CoreApplication.getCurrentUserId(), (List) helpfulResponse.body());
                    }
                } catch (IOException e) {
                    android.support.v4.media.a_2.n("IOException: ", e, "y");
                }
                try {
                    UserSession.getInstance().getClass();
                    Response latestResponse = UserSession.getRestInterface().getLatestCommunityWineReviews(reviewTabsAdapter.vintageIds.wineId, ResultParser.parseYear(vintage), 0, 5).execute();
                    if (latestResponse.isSuccessful()) {
                        BandResultCache.saveLatestReviews(reviewTabsAdapter.vintageIds.wineId, CoreApplication.getCurrentUserId(), (List) latestResponse.body());
                    }
                } catch (IOException e2) {
                    android.support.v4.media.a_2.n("IOException: ", e2, "y");
                }
                // The holder update is posted to the UI thread after both requests, whatever their
                // outcome.
                reviewTabsAdapter.activity.runOnUiThread(new DispatchRunnable(13, reviewTabsAdapter, tabsViewHolder));
                return;
            case 5:
                String countryCode = (String) this.first;
                Activity activity = (Activity) this.second;
                CartRepository.AddressFormatCallback callback = (CartRepository.AddressFormatCallback) this.third;
                AddressFormat addressFormat;
                // A cached format is used before asking the server
                if (countryCode != null) {
                    addressFormat = CartRepository.addressFormats.containsKey(countryCode) ? (AddressFormat) CartRepository.addressFormats.get(countryCode) : null;
                } else {
                    ArrayList<CartBackend> carts = CartRepository.carts;
                    addressFormat = null;
                }
                boolean loaded;
                if (addressFormat == null) {
                    // When offline, no request is made, and the no-connection message becomes str
                    // if there is an activity to read it from.
                    if (NetworkUtils.isConnected()) {
                        Response response;
                        if (countryCode != null) {
                            try {
                                UserSession.getInstance().getClass();
                                response = UserSession.getRestInterface().getAddressFormat(countryCode).execute();
                            } catch (Exception e) {
                                response = null;
                            }
                        } else {
                            response = null;
                        }
                        if (response != null) {
                            // An unsuccessful reply ends the branch here. The error goes to the
                            // callback through a separate runnable, using the parsed error's
                            // message when present and the raw HTTP message otherwise. The normal
                            // result below is then not posted.
                            if (!response.isSuccessful()) {
                                if (activity != null && !activity.isFinishing()) {
                                    if (response.errorBody() != null) {
                                        errorResponse = ErrorParser.parseError(response);
                                    }
                                    activity.runOnUiThread(new runnables.SwitchRunnable(23, callback, (errorResponse == null || errorResponse.getError() == null) ? response.raw().message() : errorResponse.getError().getMessage()));
                                }
                                return;
                            }
                            addressFormat = (AddressFormat) response.body();
                            // Caches the reply under its country code. For example, after "DE"
                            // loads once, the next "DE" call sets loaded true with no request.
                            CartRepository.addressFormats.put(countryCode, addressFormat);
                            loaded = true;
                        } else {
                            loaded = false;
                        }
                    } else {
                        str = activity != null ? activity.getString(R.string.no_internet_connection) : null;
                        loaded = false;
                    }
                } else {
                    loaded = true;
                }
                // The result is posted only while the activity exists and is not finishing;
                // otherwise the callback is never called. The same str fills both message
                // arguments.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new com.facebook.internal.ResultDispatchRunnable(loaded, callback, addressFormat, str, str, 1));
                }
                return;
            case 6:
                ShoppingCartActivity2 cartActivity = (ShoppingCartActivity2) this.first;
                List list = (List) this.second;
                Runnable finish = (Runnable) this.third;
                int noneValue = ShoppingCartActivity2.NONE;
                cartActivity.getClass();
                // Collects the countries each cart's merchant can ship to
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CartBackend cartBackend = (CartBackend) it.next();
                    // Only carts that need shipping locations cause a request, and each request
                    // runs synchronously on this thread.
                    if (CartOperations.needsShippingLocations(cartBackend)) {
                        try {
                            // An IOException for one cart skips only that cart. A null body, or a
                            // missing country entry or entry list, adds nothing.
                            ValidShippingLocations validShippingLocations = (ValidShippingLocations) cartActivity.api.getValidShippingLocations(cartBackend.merchant_id, null).execute().body();
                            if (validShippingLocations != null) {
                                FieldListEntry fieldListEntry = validShippingLocations.country;
                                if (fieldListEntry != null && fieldListEntry.entries != null) {
                                    Iterator<HashMap<String, String>> it2 = fieldListEntry.entries.iterator();
                                    while (it2.hasNext()) {
                                        // Every key of each entry map is taken as a country. A
                                        // cart's list is created on first use, and later keys are
                                        // appended to it, including on repeated runs.
                                        Iterator<String> it3 = it2.next().keySet().iterator();
                                        while (it3.hasNext()) {
                                            String next = it3.next();
                                            if (!CartRepository.shippingCountries.containsKey(cartBackend.id)) {
                                                CartRepository.shippingCountries.put(cartBackend.id, new ArrayList<>());
                                            }
                                            ((List) CartRepository.shippingCountries.get(cartBackend.id)).add(next);
                                        }
                                    }
                                }
                            }
                        } catch (IOException e3) {
                        }
                    }
                }
                // finish runs on the UI thread after every cart has been handled, even when some
                // requests failed.
                cartActivity.runOnUiThread(finish);
                return;
            case 7:
                User profileUser = (User) this.first;
                UserAdapter.ViewHolder viewHolder = (UserAdapter.ViewHolder) this.second;
                Target target = (Target) this.third;
                // The user must have a wine image, since it is read without a null check.
                RequestCreator imageRequest = Picasso.get().load(profileUser.getWineImage().getVariation_large());
                imageRequest.centerCrop();
                imageRequest.placeholder(com.soltator.marketsection.R.drawable.ic_star_24dp);
                // Both dimensions use the image view's height, so the request is resized to a
                // square the height of the view before the circle transformation is applied.
                int height = viewHolder.imageView.getHeight();
                int height2 = viewHolder.imageView.getHeight();
                imageRequest.resize(height, height2);
                imageRequest.transform(PicassoHelper.transparentBorderedCircleTransformation);
                // The result goes to the given Picasso target rather than straight into the view.
                imageRequest.into(target);
                return;
            case 8:
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.first;
                Vintage vintage2 = (Vintage) this.second;
                Wine wine = (Wine) this.third;
                long vintageId = vintage2.getId();
                long wineryId = wine.getWinery_id().longValue();
                try {
                    // Fetches the winery's best-rated result on this thread. A null result is not
                    // posted, so observers keep their last value.
                    ExploreRequestResult exploreRequestResult = new WineryBestRatedJob(vintageId, wineryId).fetchBestRatedResult();
                    if (exploreRequestResult != null) {
                        viewModel.availabilityLiveData.postValue(exploreRequestResult);
                    }
                } catch (Throwable th2) {
                    Log.e("VintageDetailsViewModel", "Throwable", th2);
                }
                // Counted down whether the fetch succeeded or threw, so a thread waiting on
                // loadLatch is released either way.
                viewModel.loadLatch.countDown();
                return;
            default:
                ExploreTaskBase exploreTaskHolder = (ExploreTaskHolder) this.first;
                Explore explore = (Explore) this.second;
                RecyclerView.ViewHolder itemHolder = (ExploreTaskHolder.ExploreViewHolder) this.third;
                int itemType = ExploreTaskHolder.ITEM_TYPE;
                exploreTaskHolder.getClass();
                int urlMode = ExploreUrls.MODE;
                // The URL is rebuilt from the query on every run and kept on explore, which also
                // copies it into every detail item.
                explore.url = ExploreUrls.buildUrl(explore.exploreQuery);
                try {
                    UserSession.getInstance().getClass();
                    // An IOException leaves exploreResponse null, which is then treated like an
                    // unsuccessful reply.
                    exploreResponse = UserSession.getRestInterface().explore(explore.url).execute();
                } catch (IOException e4) {
                }
                // callComplete is set even when the request failed; it marks that the call ended,
                // not that it succeeded.
                explore.callComplete = true;
                if (exploreResponse != null && exploreResponse.isSuccessful()) {
                    ExploreResult exploreResult = (ExploreResult) exploreResponse.body();
                    // A failed reply, or one with no matched records, leaves explore's vintages,
                    // prices and currency as they were. The items below are then built from any
                    // earlier results.
                    if (exploreResult != null && exploreResult.records_matched > 0) {
                        List<Vintage> arrayList = new ArrayList<>();
                        // All matches are stored in one transaction, and each vintage is reloaded
                        // from the vintage DAO so the list holds database entities.
                        // setTransactionSuccessful is reached only if every store succeeds, and
                        // endTransaction always runs.
                        AppDatabase.beginTransaction();
                        try {
                            for (MatchBackend match : exploreResult.matches) {
                                ResultParser.storeVintage(match.vintage, false);
                                arrayList.add(AppDatabase.getVintageDao().load(Long.valueOf(match.vintage.getId())));
                            }
                            AppDatabase.setTransactionSuccessful();
                        } finally {
                            AppDatabase.endTransaction();
                        }
                        MarketBackend marketBackend = exploreResult.market;
                        explore.recordsMatched = exploreResult.records_matched;
                        explore.vintages = arrayList;
                        List<MatchBackend> matches = exploreResult.matches;
                        // Prices are keyed by vintage id. Matches without a vintage or a price are
                        // left out, and each priced match is also cached in the price repository
                        // along with the market.
                        LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();
                        if (matches != null) {
                            for (MatchBackend matchBackend : matches) {
                                Vintage matchVintage = matchBackend.vintage;
                                if (matchVintage != null) {
                                    if (matchBackend.price != null) {
                                        prices.put(matchVintage.getId(), matchBackend.price);
                                        PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                                        priceAvailabilityBackend.vintage = new PriceAvailabilityBackend.MyVintage();
                                        priceAvailabilityBackend.vintage.id = matchBackend.vintage.getId();
                                        priceAvailabilityBackend.vintage.year = matchBackend.vintage.getYear();
                                        priceAvailabilityBackend.price = matchBackend.price;
                                        PriceAvailabilityRepository.cachePrice(matchBackend.vintage.getId(), priceAvailabilityBackend, marketBackend);
                                    }
                                }
                            }
                        }
                        explore.priceMap = prices;
                        // Without a market in the reply, explore keeps its previous currency.
                        if (marketBackend != null) {
                            explore.currency = marketBackend.currency;
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                List<Vintage> list2 = explore.vintages;
                if (list2 != null && !list2.isEmpty()) {
                    int numberOfWines = explore.numberOfWines;
                    // A positive numberOfWines caps the item count. For example, 3 with 10
                    // vintages gives the first 3, 12 with 10 vintages gives all 10, and 0 or less
                    // gives all of them.
                    List<Vintage> listSubList = numberOfWines > 0 ? explore.vintages.subList(0, Math.min(numberOfWines, explore.vintages.size())) : explore.vintages;
                    for (Vintage item : listSubList) {
                        ExploreShowDetail exploreShowDetail = new ExploreShowDetail();
                        exploreShowDetail.type = Adventure.ItemType.EXPLORE_SHOW_DETAIL;
                        exploreShowDetail.vintage = item;
                        exploreShowDetail.priceMap = explore.priceMap;
                        exploreShowDetail.currency = explore.currency;
                        exploreShowDetail.url = explore.url;
                        exploreShowDetail.recordsMatched = explore.recordsMatched;
                        // Every item points to the same priceMap, reviewMap and failedReviews
                        // objects, so a later change to one is seen through all the items.
                        exploreShowDetail.reviewMap = exploreTaskHolder.reviewMap;
                        exploreShowDetail.failedReviews = exploreTaskHolder.failedReviews;
                        arrayList2.add(exploreShowDetail);
                    }
                    // Only the last item carries showAll.
                    if (!arrayList2.isEmpty()) {
                        ((ExploreShowDetail) arrayList2.get(arrayList2.size() - 1)).showAll = explore.showAll;
                    }
                }
                // View.post runs the hand-off on the UI thread. It is posted even when the item
                // list is empty.
                itemHolder.itemView.post(new com.facebook.bolts.DispatchRunnable(7, exploreTaskHolder, explore, arrayList2));
                return;
        }
    }

    /**
     * Stores the kind and operands in the same order the parameters name them.
     */
    public SwitchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
