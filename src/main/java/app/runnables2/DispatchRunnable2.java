/*
 * Packs one of several small jobs into a Runnable. `kind` picks the branch of run(), and the three
 * Object fields carry that branch's operands, cast to the types the branch expects. The fields are
 * only read, so run() keeps no state of its own between calls. The promo-fragment branch makes a
 * blocking review request and then posts its view updates back with runOnUiThread. The merchant
 * branch publishes through LiveData and queues follow-up work on a view model's executor. The
 * winery branch counts down a latch that a loader waits on.
 */
package app.runnables2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;


import com.facebook.internal.FetchedAppSettingsManager;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.MerchantFilterHolder;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.BaseShopAlternative;
import com.soltator.views.ShopAlternativeCTAFooter;
import com.soltator.views.ShopAlternativeTextFooter;
import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding;
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import api.Tracker;
import app.adapters.VintageReviewsAdapter;
import app.checkout.ClubOptionsPredicate;
import app.deeplink.ReferralCallback;
import app.jobs.WineryReviewsJob;
import app.ui.MapperFunction;
import app.ui.SelectorFunction;
import app.ui2.AlternativesViewController;
import app.ui2.MentionSuggestionPopup;
import app.ui2.ViewStateAction;
import app.ui2.ViewStateAction2;
import app.database.AppDatabase;
import app.session.UserSession;
import retrofit2.Response;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import androidx.lifecycle.LifecycleOwner;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch of run(). Kinds 1 through 10 have their own cases, and any other value,
     * including a negative one, falls to the default view-model branch.
     */
    public final int kind;
    /**
     * Operands for the chosen branch. Each branch casts them to its own types, so a kind paired
     * with operands of other types fails with ClassCastException when run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                ((CursorFactoryImpl) this.first).getClass();
                throw null;
            case 1:
                FetchedAppSettingsManager.loadAppSettingsAsync();
                return;
            case 2:
                ((SessionManager) this.first).setApplicationContext((Context) this.second);
                return;
            case 3:
                TransportManager logger = (TransportManager) this.first;
                NetworkRequestMetric perfMetric = (NetworkRequestMetric) this.second;
                ApplicationProcessState applicationInfo = (ApplicationProcessState) this.third;
                logger.getClass();
                // Forwards the network metric, together with the application process state, to the
                // transport manager's log.
                logger.log(perfMetric, applicationInfo);
                return;
            case 4:
                BiConsumer receiver = (BiConsumer) this.first;
                String nullableUri = (String) this.second;
                ConfigContainer callback = (ConfigContainer) this.third;
                // Passes the string, which may be null, and the config container to the consumer
                // in a single accept call.
                receiver.accept(nullableUri, callback);
                return;
            case 5:
                MerchantFilterHolder merchantFilterHolder = (MerchantFilterHolder) this.first;
                List list = (List) this.third;
                MerchantFilterHolder.LoadListener listener = (MerchantFilterHolder.LoadListener) this.second;
                merchantFilterHolder.getClass();
                // A null or empty id list does nothing here: no query runs and the listener is not
                // called.
                if (list != null && !list.isEmpty()) {
                    QueryBuilder queryBuilder = AppDatabase.getMerchantDao().queryBuilder();
                    Property property = MerchantDao.Properties.Id;
                    property.getClass();
                    // Builds an IN condition over every given id, so one query returns all
                    // matching merchant rows. Ids with no row are simply absent from the result.
                    WhereCondition condition = property.in(list.toArray());
                    WhereCondition[] whereConditionArr = new WhereCondition[0];
                    queryBuilder.where(condition, whereConditionArr);
                    Collection merchants = queryBuilder.list();
                    // Replaces stale copies of the loaded merchants and republishes them by key
                    synchronized (merchantFilterHolder) {
                        Set set = (Set) merchantFilterHolder.merchants.stream().filter(new ClubOptionsPredicate(merchants, 1)).collect(Collectors.toSet());
                        merchantFilterHolder.merchants.removeAll(set);
                        merchantFilterHolder.merchants.addAll(merchants);
                        Set ids = (Set) merchants.stream().map(new MapperFunction(0)).collect(Collectors.toSet());
                        // Ids of the freshly loaded merchants are added to merchantIds. Nothing is
                        // removed from it in this branch.
                        merchantFilterHolder.merchantIds.addAll(ids);
                        // The posted map is built from the whole merchant collection, not just
                        // this batch. postValue lets this run off the main thread.
                        // Collectors.toMap throws IllegalStateException if two merchants yield the
                        // same key.
                        merchantFilterHolder.merchantsLiveData.postValue((Map) merchantFilterHolder.merchants.stream().collect(Collectors.toMap(new SelectorFunction(0), Function.identity())));
                    }
                    // Once the holder is updated, the listener's target fragment asks its view
                    // model for page 0 of the facet's merchant ids. That request is queued on the
                    // view model's executor rather than run here.
                    if (listener != null) {
                        FilterMerchantFragment fragment = (FilterMerchantFragment) ((com.facebook.appevents.ml.CallbackDispatcher) listener).target;
                        MerchantFilterHolder viewModel = fragment.viewModel;
                        List merchantIdsPage = FilterMerchantFragment.getMerchantIdsPage(fragment.facet, 0);
                        viewModel.executor.execute(new runnables.SwitchRunnable(19, viewModel, merchantIdsPage));
                    }
                }
                return;
            case 6:
                WinePromoFragment promoFragment = (WinePromoFragment) this.first;
                LinearLayout itemsContainer = (LinearLayout) this.second;
                View layoutItem = (View) this.third;
                Vintage vintage = promoFragment.vintage;
                Response response = null;
                try {
                    Integer year;
                    // The year is sent as a base-10 integer. For example, "2015" becomes 2015,
                    // while an empty or non-numeric year such as "NV" becomes null.
                    if (!TextUtils.isEmpty(vintage.getYear())) {
                        try {
                            year = Integer.parseInt(vintage.getYear(), 10);
                        } catch (NumberFormatException e) {
                            year = null;
                        }
                    } else {
                        year = null;
                    }
                    UserSession.getInstance().getClass();
                    // Requests reviews for the local wine id when it is positive, otherwise for
                    // the vintage id. For example, local wine id 0 and vintage id 88 request id
                    // 88. An IOException leaves response null, and the work below still runs.
                    response = UserSession.getRestInterface().getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId() > 0L ? vintage.getLocal_wine().getId() : vintage.getId(), year, 1).execute();
                } catch (IOException e) {
                }
                // Nothing is posted if the fragment was detached while the blocking request ran.
                if (promoFragment.isAdded()) {
                    // This update on layoutItem is posted whenever the fragment is attached, even
                    // when the request failed or returned nothing.
                    promoFragment.getActivity().runOnUiThread(new androidx.compose.ui.platform.DispatchRunnable(layoutItem, 27));
                    // Only a successful reply with a non-empty body posts a review. The first
                    // entry of the body is the one added to itemsContainer on the UI thread.
                    if (response != null && response.isSuccessful()) {
                        List list2 = (List) response.body();
                        if (list2 != null && !list2.isEmpty()) {
                            ReviewBackend reviewBackend = (ReviewBackend) list2.get(0);
                            promoFragment.getActivity().runOnUiThread(new ActionRunnable(6, promoFragment, itemsContainer, reviewBackend));
                        }
                    }
                }
                return;
            case 7:
                MentionSuggestionPopup popup = (MentionSuggestionPopup) this.first;
                LifecycleOwner managedDelegate = (LifecycleOwner) this.second;
                WebSocketSearchRequest request = (WebSocketSearchRequest) this.third;
                Handler handler = MentionSuggestionPopup.handler;
                // Runs the search through the client the popup provides for this lifecycle owner.
                popup.getSearchClient(managedDelegate).search(request);
                return;
            case 8:
                BaseShopAlternative.ViewType viewType = (BaseShopAlternative.ViewType) this.first;
                AlternativesViewController controller = (AlternativesViewController) this.second;
                BaseShopAlternative.ViewState viewState = (BaseShopAlternative.ViewState) this.third;
                viewType.toString();
                // showSoldOut runs first, before any alternative view is built, for every view
                // type.
                controller.showSoldOut();
                // Each of the two footer types builds its own view with a matching state action,
                // then pads the controller for the matched vintages. Any other type builds nothing
                // new here.
                if (viewType == BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER) {
                    AlternativeWineCtaFooterBottomSheetBinding ctaFooter = controller.binding.ctaFooter;
                    long id = controller.vintage.getId();
                    Tracker tracker = controller.tracker;
                    ViewStateAction viewStateAction = new ViewStateAction(controller, viewState);
                    AlternativesViewController alternativesViewController = controller;
                    controller.alternativesView = new ShopAlternativeCTAFooter(ctaFooter, viewState, id, tracker, viewStateAction);
                    AlternativesViewController.padForAlternatives(alternativesViewController, viewState.getMatchedVintages());
                } else if (viewType == BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER) {
                    AlternativeWineTextFooterBottomSheetBinding textFooter = controller.binding.textFooter;
                    Vintage vintage2 = controller.vintage;
                    Tracker tracker2 = controller.tracker;
                    LifecycleOwner lifecycleOwner = controller.lifecycleOwner;
                    ViewStateAction2 viewStateAction2 = new ViewStateAction2(controller, viewState);
                    AlternativesViewController alternativesViewController2 = controller;
                    controller.alternativesView = new ShopAlternativeTextFooter(textFooter, viewState, vintage2, tracker2, lifecycleOwner, viewStateAction2);
                    AlternativesViewController.padForAlternatives(alternativesViewController2, viewState.getMatchedVintages());
                }
                // onViewCreated runs on whatever alternativesView holds. For other view types, a
                // view set earlier still gets the call.
                BaseShopAlternative baseShopAlternative = controller.alternativesView;
                if (baseShopAlternative != null) {
                    baseShopAlternative.onViewCreated();
                }
                return;
            case 9:
                ReferralCallback referralCallback = (ReferralCallback) this.first;
                Referral referral = (Referral) this.third;
                String email = (String) this.second;
                ReferralCodeActivity referralActivity = referralCallback.activity;
                // The referral is stored on the activity before the link field is filled from its
                // claim_link.
                referralActivity.referral = referral;
                referralActivity.referralLinkInput.getEditText().setText(referral.claim_link);
                ReferralCodeActivity referralActivity2 = referralCallback.activity;
                // Uses the email passed in, or the session email when that is null.
                referralActivity2.couponEmailView.setText(referralActivity2.getString(R.string.refer_a_friend_banner_coupon_email, email == null ? UserSession.getEmail() : email));
                // The link is shown only after the referral, link text and coupon email are all
                // set.
                referralCallback.activity.showReferralLink();
                return;
            case 10:
                VintageReviewsAdapter reviewsAdapter = (VintageReviewsAdapter) this.first;
                Vintage reviewedVintage = (Vintage) this.second;
                List reviews = (List) this.third;
                // Only the first review of the list is kept, stored under the vintage id and
                // replacing any earlier entry. The list must not be empty. The whole adapter is
                // then redrawn.
                long reviewedVintageId = reviewedVintage.getId();
                ReviewBackend firstReview = (ReviewBackend) reviews.get(0);
                reviewsAdapter.reviewMap.put(reviewedVintageId, firstReview);
                reviewsAdapter.notifyDataSetChanged();
                return;
            default:
                VintageDetailsViewModel detailsViewModel = (VintageDetailsViewModel) this.first;
                Vintage detailsVintage = (Vintage) this.second;
                Wine wine = (Wine) this.third;
                long vintageId = detailsVintage.getId();
                long wineId = wine.getId();
                // getWinery_id() is unboxed, so the wine must have a winery id.
                long wineryId = wine.getWinery_id().longValue();
                try {
                    // The job runs synchronously on this thread. Any Throwable it throws is logged
                    // instead of propagated.
                    new WineryReviewsJob(wineId, vintageId, wineryId).onRun();
                } catch (Throwable th) {
                    Log.e("VintageDetailsViewModel", "Throwable", th);
                }
                // Counted down after the job whether it succeeded or failed, so a thread waiting
                // on loadLatch is not left blocked by a job error.
                detailsViewModel.loadLatch.countDown();
                return;
        }
    }

    /**
     * Stores the kind and operands in the same order the parameters name them.
     */
    public DispatchRunnable2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the operands in a different order: the parameter after first fills third, the next one
     * fills second, and kind comes last. For example, (a, b, c, 5) stores second = c and third =
     * b.
     */
    public DispatchRunnable2(Object first, Object third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
