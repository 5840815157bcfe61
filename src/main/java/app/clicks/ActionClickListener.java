/*
 * Routes a view click to one of many screen-specific actions, chosen by an integer id fixed at
 * construction. Each creator passes the object that owns the needed state, such as an activity,
 * fragment, adapter, view holder or popup, together with the id, and onClick casts that object to
 * the type the matching branch expects. Branches start or finish activities, send REST requests,
 * record analytics, or write order data to the local database. The id and target must be paired
 * correctly: a target of the wrong type fails with a ClassCastException only when the view is
 * clicked. Ids with no case of their own run the cart "continue shopping" branch.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.Info3DSActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.DisplayInfoDialogFragment;
import com.soltator.fragments.ContinueAccountBaseSlide;
import com.soltator.fragments.UserScanFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.workers.AddCellarRecordWorker;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import activity.feed.HeaderAdapter;
import activity.feed.RegisterNowAdapter;
import app.analytics.Analytics;
import analytics.ConversionEvent;
import app.adapters.ProfileTabsAdapter;
import app.bridge.CallbackAdapter;
import app.callbacks.CallbackDispatcher;
import app.checkout.ActivityUtils;
import app.checkout.CheckoutViewHolder;
import app.checkout.ImpressumLinkHandler;
import app.soldalin.BoxBandAdapter;
import app.soldalin.PreviewBoxBinder;
import app.deeplink.BackgroundReloadCallback;
import app.deeplink.BaseGrapePageActivity;
import app.deeplink.ReferralCallback;
import app.deeplink.WinePreferenceController;
import runnables.DispatchRunnable;
import app.ui.OnboardingEventRunnable;
import app.ui.ProfileAdapter;
import app.ui.ProfileFragment2;
import app.ui.SearchAllSoltatorFragment2;
import app.ui2.AlertPopup;
import app.ui2.ErrorDialogHelper;
import app.ui2.FragmentNavigator;
import app.ui2.PlaceRepository;
import app.ui2.RemoteConfigHelper;
import app.auth.AuthManager;
import cart.CartItemsAdapter;
import app.database.AppDatabase;
import app.dialogs.ConfirmDialogFragment;
import app.events.VintageAddedEvent;
import app.explore.ExploreHeaderHolder;
import app.explore.ExploreFilterType;
import rest.RestClient;
import subscribers.ErrorSubscriber;
import shipping.ShippingOptionsLauncher;
import utils.ViewUtils2;
import app.util.NetworkUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

/**
 * Both fields are final and set once, so one instance can stay attached to a view and handle every
 * click on it.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 28 each have a case, and any other value runs the
     * default cart branch.
     */
    public final int actionId;
    /**
     * Held as Object and cast at click time, so it must match the type that actionId's branch
     * expects, for example a ReferralCodeActivity for 19 or a CartItemsAdapter for an id without a
     * case.
     */
    public final Object target;

    /**
     * The target comes first and the id second; nothing is checked here, so a mismatched pair only
     * shows up as a ClassCastException on click.
     */
    public ActionClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    /**
     * Each case returns right after its work, so no branch falls through into another; the clicked
     * view itself is used only by case 16.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 24:
                // The dislike tab's position is asked from the adapter rather than hard-coded, so
                // it follows the adapter's tab order; true makes the pager scroll smoothly.
                ViewPager2 vpMain = ((UserPreferenceActivity) this.target).binding.viewPager;
                vpMain.setCurrentItem(((ProfileTabsAdapter) vpMain.getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.DISLIKE), true);
                return;
            case 25:
                ((IxdaTixPreviewBaseActivity) this.target).updatePreview();
                return;
            case 26:
                // Passes the band adapter's activity and merchant to openImpressum, with false as
                // its flag.
                BoxBandAdapter holder = (BoxBandAdapter) this.target;
                ActivityUtils.openImpressum(holder.activity, holder.merchant, false);
                return;
            case 27:
                ((IxdaTixSubscriptionManagementActivity2) ((PreviewBoxBinder) this.target).clickListener).trackAndOpenOrderHistory();
                return;
            case 23:
                TasteProfileSearchSignalBaseActivity obj = (TasteProfileSearchSignalBaseActivity) this.target;
                ExploreFilterType filterType = obj.filterType;
                obj.applyFilter();
                return;
            case 22:
                ((WinePreferenceController) this.target).supportFinishAfterTransition();
                return;
            case 21:
                ((ReportSubmittedActivityWithBottomSheetBehaviour) this.target).supportFinishAfterTransition();
                return;
            case 20:
                ((RegionDetailActivity) this.target).onPreferenceChanged(true);
                return;
            case 19:
                // One button with two modes: while the email entry is shown it submits a new
                // email; otherwise it shares the existing referral link.
                ReferralCodeActivity referralActivity = (ReferralCodeActivity) this.target;
                if (referralActivity.isEmailEntryShown) {
                    String email = referralActivity.newEmailInput.getEditText().getText().toString();
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        // The progress container is shown before the request is queued;
                        // ReferralCallback gets both the activity and the email to handle the
                        // response.
                        referralActivity.progressContainer.setVisibility(View.VISIBLE);
                        RestClient.getInstance().getApi().createReferral(email).enqueue(new ReferralCallback(referralActivity, email));
                        // The email is stored under "referral entered email" right away, before
                        // the server answers, so it is kept even if the request later fails.
                        referralActivity.preferences.edit().putString("referral entered email", email).apply();
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Email changed", "New email", email);
                    } else {
                        // An invalid email only marks the input field with an error; no request is
                        // sent and nothing is stored.
                        ActivityUtils.showInputError(referralActivity, referralActivity.newEmailInput, referralActivity.getString(R.string.error_email));
                    }
                    return;
                }
                // The share is reported to the server with the link code; ErrorSubscriber is the
                // only handler of that response, and the share sheet opens without waiting for it.
                RestClient.getService().shareReferral(referralActivity.referral.short_link_code).enqueue(new ErrorSubscriber<>());
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Share button");
                // Besides the analytics event, a referral share conversion is recorded through the
                // application instance.
                CoreApplication.instance.trackConversion(ConversionEvent.REFERRAL_SHARE);
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                int shareTitle = com.soltator.marketsection.R.string.refer_a_friend_share_title;
                shareIntent.putExtra("android.intent.extra.TITLE", referralActivity.getString(shareTitle));
                int shareSubject = com.soltator.marketsection.R.string.refer_a_friend_share_subject;
                // The subject string gets one format argument, the remote config value stored
                // under "referral_percent_friend".
                Object[] subjectArgs = new Object[]{RemoteConfigHelper.getInstance().getValue("referral_percent_friend")};
                shareIntent.putExtra("android.intent.extra.SUBJECT", referralActivity.getString(shareSubject, subjectArgs));
                // The claim link is parsed as HTML with flag 0, the legacy parsing mode, and the
                // resulting styled text becomes the message body.
                shareIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(referralActivity.referral.claim_link, 0));
                shareIntent.setType("text/html");
                // The chooser reuses the share title, so the user picks the receiving app under
                // the same heading the intent carries.
                referralActivity.startActivity(Intent.createChooser(shareIntent, referralActivity.getString(shareTitle)));
                return;
            case 18:
                BaseGrapePageActivity activity = (BaseGrapePageActivity) this.target;
                activity.onPreferenceChanged(true);
                return;
            case 17:
                ShoppingCartFragment cartFragment = (ShoppingCartFragment) this.target;
                cartFragment.confirmClearCart();
                return;
            case 16:
                // The header holder's container goes to FragmentNavigator.navigate, together with
                // a CallbackDispatcher built from id 3, the holder and the clicked view.
                FragmentNavigator.navigate(((ExploreHeaderHolder) this.target).container, new CallbackDispatcher(3, (ExploreHeaderHolder) this.target, view));
                return;
            case 15:
                // The register screen is started through setClassName with the adapter's activity,
                // so this class needs no compile-time reference to that activity.
                Context registerContext = ((RegisterNowAdapter) this.target).activity;
                Intent intent = new Intent();
                intent.setClassName(registerContext, "com.soltator.activities.RegisterActivity");
                registerContext.startActivity(intent);
                return;
            case 14:
                Context feedContext = ((HeaderAdapter) this.target).activity;
                // The "Rate" type is tracked before the wines screen opens, which is also started
                // by class name.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", "Rate");
                Intent intent2 = new Intent();
                intent2.setClassName(feedContext, "com.soltator.activities.MyWinesActivity");
                feedContext.startActivity(intent2);
                return;
            case 13:
                // The popup's listener must be a CallbackAdapter whose target is the checkout
                // review activity; a voucher is applied only when the subscription has an active
                // code, while the popup is dismissed in every case.
                AlertPopup obj2 = (AlertPopup) this.target;
                AlertPopup.PopupListener listener = obj2.listener;
                CheckoutReviewOrderActivity activity2 = (CheckoutReviewOrderActivity) ((CallbackAdapter) listener).target;
                VoucherCode code = activity2.subscription.getActiveVoucherCode();
                if (code != null) {
                    activity2.subscription.trackVoucherEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION, code, "Click CTA", null);
                    // The active code's text is applied to the order summary with true, after the
                    // reminder action has been tracked.
                    activity2.summaryView.applyCoupon(code.voucherCode, true);
                }
                PopupWindow popupWindow = obj2.getPopupWindow();
                popupWindow.dismiss();
                return;
            case 12:
                Fragment fragment = (UserScanFragment) this.target;
                FragmentActivity activity3 = fragment.getActivity();
                Intent intent3 = new Intent();
                intent3.putExtra("action_request", MoodImageDetailsActivity.Action.RATE_NOW);
                // The caller receives the RATE_NOW request together with a success result.
                activity3.setResult(Activity.RESULT_OK, intent3);
                // The result has to be set before the finish starts, or the calling activity would
                // not receive it.
                activity3.supportFinishAfterTransition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_REVIEW);
                return;
            case 11:
                SearchAllSoltatorFragment2 searchFragment = (SearchAllSoltatorFragment2) this.target;
                // Opens wine search prefilled with the fragment's current query; the "from" extra
                // carries SearchWineActivity's own class name.
                Intent searchIntent = new Intent(searchFragment.getActivity(), SearchWineActivity.class);
                searchIntent.putExtra("from", SearchWineActivity.class.getName());
                searchIntent.putExtra("Initial_query", searchFragment.query);
                searchFragment.startActivity(searchIntent);
                return;
            case 10:
                ProfileFragment2 profileFragment = (ProfileFragment2) this.target;
                // Nothing happens when the fragment has no bottom sheet behavior, or when the
                // sheet is in any state other than expanded or collapsed, such as dragging or
                // settling.
                BottomSheetBehavior bottomSheetBehavior = profileFragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    int state = bottomSheetBehavior.getState();
                    // 3 is the Material STATE_EXPANDED constant: the onboarding is shown, and an
                    // OnboardingEventRunnable with id 1 runs on a fresh single-thread executor;
                    // shutdown refuses new tasks but lets the queued one finish.
                    if (3 == state) {
                        profileFragment.showOnboarding();
                        ExecutorService onboardingExecutor = Executors.newSingleThreadExecutor();
                        onboardingExecutor.execute(new OnboardingEventRunnable(profileFragment, 1));
                        onboardingExecutor.shutdown();
                        return;
                    } else if (4 == state) {
                        profileFragment.hideOnboarding(false);
                        ExecutorService dispatchExecutor = Executors.newSingleThreadExecutor();
                        dispatchExecutor.execute(new DispatchRunnable(profileFragment, 19));
                        dispatchExecutor.shutdown();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 9:
                ProfileAdapter.ProfileViewHolder viewHolder = (ProfileAdapter.ProfileViewHolder) this.target;
                User user = viewHolder.adapter.user;
                // A null user makes the click do nothing.
                if (user != null) {
                    // For the signed-in user, the adapter's listener is cast to ProfileFragment2
                    // to read scannedCount for tracking, and the own wishlist opens; a listener of
                    // another type throws ClassCastException here.
                    if (AuthManager.isCurrentUser(user)) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My wishlist", "Number of wines", ((ProfileFragment2) viewHolder.adapter.listener).scannedCount);
                        ProfileAdapter.startActivityWithFab(viewHolder.adapter, new Intent(viewHolder.adapter.fragment.getActivity(), MyWishlistActivity.class));
                        return;
                    }
                    // Another user's wishlist is tracked with an empty count and opened with that
                    // user's id in arg_user_id.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "User wishlist", "Number of wines", "");
                    Intent intent4 = new Intent(viewHolder.adapter.fragment.getActivity(), WishListedWinesActivity.class);
                    intent4.putExtra("arg_user_id", viewHolder.adapter.user.getId());
                    ProfileAdapter.startActivityWithFab(viewHolder.adapter, intent4);
                    return;
                }
                return;
            case 8:
                ((ContinueAccountBaseSlide) this.target).callback.createAccountWithEmail();
                return;
            case 7:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
                confirmDialogFragment.dismiss();
                return;
            case 6:
                DisplayInfoDialogFragment displayInfoDialogFragment = (DisplayInfoDialogFragment) this.target;
                displayInfoDialogFragment.dismiss();
                return;
            case 5:
                CheckoutViewHolder holder2 = (CheckoutViewHolder) this.target;
                holder2.activity.startActivity(new Intent(holder2.activity, Info3DSActivity.class));
                return;
            case 4:
                ImpressumLinkHandler holder3 = (ImpressumLinkHandler) this.target;
                Intent intent5 = new Intent(holder3.activity, CheckoutActivity.class);
                // The cart id goes under ARG_SHOPPING_CART_ID, the same key cases 0 and 3 use, so
                // checkout opens for this cart.
                intent5.putExtra("ARG_SHOPPING_CART_ID", holder3.cart.id);
                holder3.activity.startActivity(intent5);
                return;
            case 3:
                ShippingOptionsLauncher launcher = (ShippingOptionsLauncher) this.target;
                Intent intent6 = new Intent(launcher.activity, ShippingOptionsActivity.class);
                intent6.putExtra("ARG_SHOPPING_CART_ID", launcher.cartId);
                // Started for a result with request code 564, so the answer comes back to the
                // launcher activity's onActivityResult under that code; changing the number also
                // means changing the handler that matches it.
                launcher.activity.startActivityForResult(intent6, 564);
                return;
            case 2:
                // After an order is confirmed, this case finds or creates the merchant's place,
                // collects bottle counts per vintage, and then, for each vintage, ensures a user
                // vintage exists, ties it to the place, adds a cellar entry and queues its sync;
                // finally it reveals the content view. All database work runs on the calling
                // thread.
                OrderConfirmationActivity activity4 = (OrderConfirmationActivity) this.target;
                String name = activity4.cartBackend.merchant.getName();

                // The place is matched by exact merchant name; limit(1) keeps unique() from
                // throwing when several places share that name.
                QueryBuilder placeQueryBuilder = AppDatabase.getPlaceDao().queryBuilder();
                placeQueryBuilder.where(PlaceDao.Properties.Name.eq(name), new WhereCondition[0]);
                placeQueryBuilder.limit(1);
                Place place = (Place) placeQueryBuilder.unique();
                // When no place matches, one is created from the name and the merchant's tos_url,
                // or from a fallback value when that URL is null, and is then loaded by the id
                // addPlace returns.
                if (place == null) {
                    String tosUrl = activity4.cartBackend.merchant.tos_url;
                    place = AppDatabase.getPlaceDao().load(PlaceRepository.addPlace(activity4, name, tosUrl == null ? android.support.v4.media.d_2.m("https://www.google.com/search?", name) : tosUrl));
                }

                // vintage id -> number of bottles ordered
                HashMap hashMap = new HashMap();
                // Items with a null vintage are skipped; if two items share a vintage, the later
                // bottle_count replaces the earlier one, so counts 2 then 3 leave 3.
                for (CartItemBackend cartItemBackend : activity4.cartBackend.items) {
                    Vintage vintage = cartItemBackend.vintage;
                    if (vintage != null) {
                        hashMap.put(vintage.getId(), cartItemBackend.bottle_count);
                    }
                }

                for (Long l : (Set<Long>) hashMap.keySet()) {
                    long longValue = l;
                    // The first user vintage matching this vintage id and the User_id condition is
                    // reused; a null or empty result leaves userVintage null.
                    QueryBuilder queryBuilder2 = AppDatabase.getUserVintageDao().queryBuilder();
                    queryBuilder2.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(longValue)});
                    List list2 = queryBuilder2.list();
                    UserVintage userVintage = null;
                    if (list2 != null && !list2.isEmpty()) {
                        userVintage = (UserVintage) list2.get(0);
                    }
                    // A missing user vintage is created for the current user with a new label scan
                    // for the vintage, stored with insertOrReplace, and announced on the EventBus
                    // by its local id.
                    if (userVintage == null) {
                        userVintage = new UserVintage();
                        userVintage.setUser_id(CoreApplication.getCurrentUserId());
                        userVintage.setVintage_id(longValue);
                        userVintage.setCreated_at(new Date());
                        userVintage.setLocal_label_id(ViewUtils2.createLabelScan(CoreApplication.getCurrentUserId(), AppDatabase.getVintageDao().load(longValue), null).getLocal_id());
                        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
                        EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
                    }
                    // update() writes the scan location, and refresh() then reloads the entity so
                    // its fields match the stored row.
                    if (place != null) {
                        userVintage.setScan_location_id(place.getLocal_id());
                        userVintage.update();
                        userVintage.refresh();
                    }
                    // Each vintage gets a new add-type cellar entry whose count is the bottles
                    // ordered; the map lookup autoboxes the long to a Long, which matches the
                    // stored keys.
                    UserCellar userCellar = new UserCellar();
                    userCellar.setLocal_cellar_id(userVintage.getVintage_id());
                    userCellar.setType(CellarHistoryType.add);
                    userCellar.setCreated_at(new Date());
                    userCellar.setCount((Integer) hashMap.get(longValue));
                    AppDatabase.getUserCellarDao().insert(userCellar);
                    // The new cellar row and its user vintage are handed to
                    // AddCellarRecordWorker.scheduleRecord with false.
                    AddCellarRecordWorker.scheduleRecord(userCellar, userVintage, false);
                    // A new single-thread executor is created for every vintage in the order; it is
                    // shut down once its task is queued.
                    ExecutorService cellarSyncExecutor = Executors.newSingleThreadExecutor();
                    cellarSyncExecutor.execute(new CellarSyncTask(longValue));
                    cellarSyncExecutor.shutdown();
                }

                // The content shows and the loading view hides only after every vintage has been
                // processed.
                activity4.binding.contentView.setVisibility(View.VISIBLE);
                activity4.binding.loadingView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                ((IcePackInfoActivity) this.target).supportFinishAfterTransition();
                return;
            case 0:
                // When the merchant's delivery-instructions support value is 1, the instructions
                // open through ActivityUtils with the current text; any other value starts the
                // bottom-sheet screen for a result under request code 1000, passing the cart id
                // and the current text.
                CheckoutActivity checkoutActivity = (CheckoutActivity) this.target;
                if (checkoutActivity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
                    ActivityUtils.openDeliveryInstructions(checkoutActivity, checkoutActivity.deliveryInstructions.getText());
                    return;
                }
                long shoppingCartId = checkoutActivity.cart.id;
                String deliveryInstructions = checkoutActivity.deliveryInstructions.getText();
                Intent intent7 = new Intent(checkoutActivity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                intent7.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
                intent7.putExtra("delivery_instructions_text", deliveryInstructions);
                checkoutActivity.startActivityForResult(intent7, 1000);
                return;
            case 28:
                IxdaTixSubscriptionManagementActivity2 activity5 = (IxdaTixSubscriptionManagementActivity2) ((BoxBandAdapter) this.target).callbacks;
                // The next box is un-skipped only when the device is online and a next box exists;
                // if either check fails, the no-connection error is shown, including when the
                // device is online but has no next box.
                if (NetworkUtils.isOnline() && activity5.subscriptionInfo.boxNext != null) {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                    // Twelve slots hold six key-value pairs; each status lookup is null-safe, so a
                    // missing status or previous box is tracked as null instead of throwing.
                    Serializable[] trackingValues = new Serializable[12];
                    trackingValues[0] = "Club ID";
                    trackingValues[1] = activity5.ixdaTix.id;
                    trackingValues[2] = "Subscription status";
                    SubscriptionStatus subscriptionStatus = activity5.subscriptionInfo.status;
                    trackingValues[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                    trackingValues[4] = "Previous box status";
                    IxdaTixBox ixdaTixBox = activity5.subscriptionInfo.boxPrevious;
                    trackingValues[5] = (ixdaTixBox == null || ixdaTixBox.status == null) ? null : ixdaTixBox.status.getTrackingName();
                    trackingValues[6] = "Next box status";
                    BoxStatus boxStatus = activity5.subscriptionInfo.boxNext.status;
                    trackingValues[7] = boxStatus != null ? boxStatus.getTrackingName() : null;
                    trackingValues[8] = "Type";
                    trackingValues[9] = "Subscription management";
                    trackingValues[10] = "Action";
                    trackingValues[11] = "Revoke skipping";
                    analytics.track(event, trackingValues);
                    // The progress bar is shown before the request is queued;
                    // BackgroundReloadCallback gets the activity to handle the response.
                    activity5.progressBar.show();
                    activity5.api.unSkipBox(activity5.subscriptionInfo.boxNext.id).enqueue(new BackgroundReloadCallback(activity5));
                    return;
                }
                ErrorDialogHelper.showError(activity5, com.soltator.marketsection.R.string.no_internet_connection);
                return;
            default:
                // Reached for any actionId without its own case; the target must then be a
                // CartItemsAdapter.
                CartItemsAdapter cartAdapter = (CartItemsAdapter) this.target;
                Serializable[] serializableArr = new Serializable[2];
                serializableArr[0] = "Cart ID";
                serializableArr[1] = cartAdapter.cartItem.id;
                // The event depends on the adapter's activity: an UpsellingActivity logs the
                // upsell variant, and any other activity logs the single-cart variant.
                Analytics.getInstance().track(cartAdapter.activity instanceof UpsellingActivity ? Analytics.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_UPSELL : Analytics.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART, serializableArr);
                Intent intent8 = new Intent();
                // Explore results are opened by class name within this app's package and filtered
                // by the cart item's merchant_id.
                intent8.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent8.putExtra("merchant_id", cartAdapter.cartItem.merchant_id);
                cartAdapter.activity.startActivity(intent8);
                return;
        }
    }
}
