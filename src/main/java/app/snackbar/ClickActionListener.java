/*
 * Routes a view click to one branch picked by the integer type set at construction: twenty-nine
 * numbered cases (0 to 28) and a default that takes every other value. Each branch casts target
 * and argument to the classes it expects, so whoever creates a listener must pair each type with
 * objects of those classes or the click throws ClassCastException. Most branches open another
 * screen through an Intent or a builder, post or track an analytics event, change selection state
 * held by an adapter, or return a result to the calling activity and finish it. The listener
 * itself keeps no state beyond its three final fields, so one instance can be reused for repeated
 * clicks.
 */
package app.snackbar;

import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageListTypes;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.models.Img;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.workers.DeleteWinePreferenceWorker;

import java.util.Iterator;
import java.util.List;

import app.ui.ProfileAdapter;

import app.adapters.IxdaTixListFragment;
import app.bridge.DeferredAction;
import app.camera.ScanSource;
import app.cards.CurrentUserReviewAdapter;
import app.cards.DrinkingWindowHost;
import app.cards.GrapeListAdapter;
import app.cards.RecommendedVintagesAdapter;
import app.cards.ReviewTabsAdapter;
import app.cards.SummaryTabsBinder;
import app.checkout.ActivityUtils;
import app.compat.ListenerAdapter;
import app.feed.BandFragment;
import app.feed.CartDataLoader;
import app.deeplink.FilterRunnable;
import app.feed.ImageGridAdapter;
import app.feed.UnifiedVintageAdapter;
import app.listeners2.WineViewHolder;
import app.ui2.ActivityActions;
import app.ui2.BandSource;
import app.ui2.BandTracker;
import app.ui2.CartOperations;
import app.ui2.FragmentNavigator;
import app.ui2.Onboarding;
import app.ui2.PriceUtils;
import app.ui2.ShareEventBuilder;
import app.ui2.SubscriptionTrackingEvents;
import app.ui2.UserVintageUtils;
import app.ui2.VintageComparisonAdapter;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageOpener;
import activity.feed.ActivityFeedAdapter;
import activity.feed.CommentFeedAdapter;
import activity.feed.FeedItemAdapter;
import activity.feed.WishlistAdapter;
import binder.ExpandableElementAdapter;
import app.analytics.Analytics;
import app.bands.BandType;
import app.pricing.PriceTappedEvent;
import holders.CarrierServiceViewHolder;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.payment.PaymentMethod2;
import selection.CarrierServiceAdapter;
import selection.OptionsAdapter;
import ui.keyboard.CameraConfig;
import app.database.AppDatabase;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.widget.PopupMenu;
import androidx.work.ExistingWorkPolicy;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Click listener whose action is chosen by {@code type}; {@code target} and
 * {@code argument} hold the objects that action works on.
 */
public final class ClickActionListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; values 0 through 28 each have their own case, and any other
     * value, negative or larger, reaches the default branch that opens the sort menu.
     */
    public final int type;
    /**
     * First object the branch works on, usually an adapter, fragment, activity or view holder; its
     * required class depends on type and is only checked by the cast at click time.
     */
    public final Object target;
    /**
     * Second object for the branch, often a view holder whose adapter position selects the clicked
     * item, or the model item itself; some branches read it only after a null check on target.
     */
    public final Object argument;

    public ClickActionListener(final int type, final Object target, final Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0: {
                // The wrapped listener in argument runs first and the snackbar is dismissed only
                // after it returns, so an exception from that listener leaves the snackbar on
                // screen.
                final BaseTransientBottomBar snackbar = (Snackbar)target;
                ((View.OnClickListener)argument).onClick(view);
                snackbar.dismiss();
                break;
            }
            case 1: {
                final ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = (ReviewsByTasteActivity.ReviewsAdapter)target;
                CameraConfig.openUserProfile(reviewsAdapter.activity, ((ReviewBackend)argument).user.getId());
                break;
            }
            case 2: {
                final CartDataLoader cartDataLoader = (CartDataLoader)target;
                final CartDataLoader.ItemViewHolder itemViewHolder = (CartDataLoader.ItemViewHolder)argument;
                // The holder's current adapter position is resolved against the cart's item list
                // by CartDataLoader.itemAt, so the item reflects the list at click time rather
                // than at bind time.
                final CartItemBackend item = CartDataLoader.itemAt(itemViewHolder.getAdapterPosition(), cartDataLoader.cart.items);
                // The builder gets the cart, the clicked item and its price, the item's vintage as
                // both vintageId and selectedVintageId, the cart's merchant and bottle count, and
                // fromCart plus editMode set to true before open is called.
                final ShareEventBuilder shareEventBuilder = new ShareEventBuilder(cartDataLoader.activity);
                shareEventBuilder.cart = cartDataLoader.cart;
                shareEventBuilder.cartItem = item;
                shareEventBuilder.price = item.price;
                shareEventBuilder.vintageId = item.vintage.getId();
                shareEventBuilder.selectedVintageId = item.vintage.getId();
                shareEventBuilder.merchantId = cartDataLoader.cart.merchant_id;
                shareEventBuilder.bottleCount = item.bottle_count;
                shareEventBuilder.source = "Merchant Storefront";
                shareEventBuilder.fromCart = true;
                shareEventBuilder.editMode = true;
                shareEventBuilder.open();
                break;
            }
            case 3: {
                final ImageGridAdapter imageGridAdapter = (ImageGridAdapter)target;
                // The holder's adapter position indexes images directly, with no offset mapping,
                // so the grid's positions must match the list indexes one to one.
                final Img img = (Img)imageGridAdapter.images.get(((ImageGridAdapter.ImageViewHolder)argument).getAdapterPosition());
                img.getContentUrl();
                final FragmentActivity activity = imageGridAdapter.activity;
                // Only an activity that implements MediaStoreListener receives the selected image
                // URL; in any other activity the click has no visible effect.
                if (activity instanceof MediaStoreFragment.MediaStoreListener) {
                    ((MediaStoreFragment.MediaStoreListener)activity).onGalleryImageSelected(img.getContentUrl());
                    break;
                }
                break;
            }
            case 4: {
                final BandFragment bandFragment = (BandFragment)target;
                final WineViewHolder wineViewHolder = (WineViewHolder)argument;
                // getVintageAt may return null; then no price action happens, but the band click
                // below is still tracked.
                final Vintage vintage = bandFragment.getVintageAt(wineViewHolder.getAdapterPosition());
                if (vintage != null) {
                    // With no priceHandler the tap is posted on the default EventBus as a
                    // PriceTappedEvent for a subscriber to handle; with one, the tap is tracked
                    // for subscriptions and a builder opens directly with the price found for this
                    // vintage.
                    if (bandFragment.priceHandler == null) {
                        EventBus.getDefault().post(new PriceTappedEvent(PriceUtils.findPrice(vintage.getId(), bandFragment.prices), vintage.getId(), vintage.getId(), bandFragment.merchantId, bandFragment.source, bandFragment.bandType));
                    }
                    else {
                        SubscriptionTrackingEvents.Event.PRICE_TAPPED.track(bandFragment.bandType, bandFragment.trackingContext);
                        final ShareEventBuilder shareEventBuilder = new ShareEventBuilder(bandFragment.activity);
                        shareEventBuilder.price = PriceUtils.findPrice(vintage.getId(), bandFragment.prices);
                        shareEventBuilder.vintageId = vintage.getId();
                        shareEventBuilder.selectedVintageId = vintage.getId();
                        shareEventBuilder.merchantId = bandFragment.merchantId;
                        shareEventBuilder.source = bandFragment.source;
                        shareEventBuilder.bandType = bandFragment.bandType;
                        shareEventBuilder.open();
                    }
                }
                // Runs for every click in this branch, whether or not a vintage was found,
                // provided the fragment has a band type.
                final BandType bandType = bandFragment.bandType;
                if (bandType != null) {
                    BandTracker.trackClick(bandType);
                }
                break;
            }
            case 5: {
                final UnifiedVintageAdapter unifiedVintageAdapter = (UnifiedVintageAdapter)target;
                final UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend)argument;
                // Navigation is not done here: a DeferredAction built with 3, the adapter and the
                // item is handed to FragmentNavigator together with the adapter's activity.
                FragmentNavigator.navigate(unifiedVintageAdapter.activity, new DeferredAction(3, unifiedVintageAdapter, userVintageUnifiedBackend));
                break;
            }
            case 6: {
                final ExpandableElementAdapter adapter = (ExpandableElementAdapter)target;
                final ExpandableElementAdapter.ElementHolder elementHolder = (ExpandableElementAdapter.ElementHolder)argument;
                // The holder position is mapped through host.toDataPosition before indexing
                // currentItems, because view positions and list indexes can differ.
                final int position = adapter.host.toDataPosition(elementHolder.getAdapterPosition());
                // In single-select mode a click on the already selected item is ignored; otherwise
                // every item is cleared and the adapter refreshed before the clicked one toggles.
                // Example with A selected and B clicked: A and B become unselected, then B's view
                // toggles to checked and B.selected becomes true. Multi-select skips the clearing
                // and only toggles.
                if (!adapter.multiSelect) {
                    if (adapter.currentItems.get(position).selected) {
                        break;
                    }
                    final Iterator<FilterRunnable> iterator = adapter.currentItems.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().selected = false;
                    }
                    adapter.refresh();
                }
                elementHolder.textView.toggle();
                // The model copies the view's checked state after the toggle, so the item's
                // selected flag and the checkbox stay in step.
                adapter.currentItems.get(position).selected = elementHolder.textView.isChecked();
                break;
            }
            case 7: {
                final GrapeListAdapter.GrapeViewHolder grapeViewHolder = (GrapeListAdapter.GrapeViewHolder)target;
                final Grape grape = (Grape)argument;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_GRAPES);
                // The grape detail screen is started from the holder's item view context with the
                // grape id under object_id, after the grapes button is tracked.
                final Intent intent = new Intent(grapeViewHolder.itemView.getContext(), GrapePageDetailActivity.class);
                intent.putExtra("object_id", grape.getId());
                grapeViewHolder.itemView.getContext().startActivity(intent);
                break;
            }
            case 8: {
                final CurrentUserReviewAdapter currentUserReviewAdapter = (CurrentUserReviewAdapter)target;
                final Review review = (Review)argument;
                // Looks up the local UserVintage whose Review_id equals the review's local id;
                // limit(1) keeps unique() to at most one row, and the result is null when no row
                // matches.
                final QueryBuilder query = AppDatabase.userVintageDao().queryBuilder();
                final WhereCondition condition = UserVintageDao.Properties.Review_id.eq(review.getLocal_id());
                final WhereCondition[] conditions = new WhereCondition[0];
                query.where(condition, conditions);
                query.limit(1);
                final UserVintage userVintage = (UserVintage)query.unique();
                // intValue drops any fraction of the rating, so a rating of 3.5 is passed on as 3.
                final int rating = review.getRating().intValue();
                // The review screen gets the looked-up user vintage, the user vintage found for
                // the adapter's vintage id, and the rating, with null and false for the remaining
                // arguments.
                CameraConfig.openReview(currentUserReviewAdapter.activity, userVintage, UserVintageUtils.findByVintage(currentUserReviewAdapter.vintage.getId()), rating, null, null, false);
                break;
            }
            case 9: {
                final RecommendedVintagesAdapter.VintageItemsAdapter vintageItemsAdapter = (RecommendedVintagesAdapter.VintageItemsAdapter)target;
                final WineHighlightBackend wineHighlightBackend = (WineHighlightBackend)argument;
                final BaseActivity activity = vintageItemsAdapter.owner.activity;
                final ShareEventBuilder shareEventBuilder2 = new ShareEventBuilder(activity);
                // The chained assignment sets both vintageId and selectedVintageId to the
                // highlight's vintage_id.
                shareEventBuilder2.selectedVintageId = (shareEventBuilder2.vintageId = wineHighlightBackend.vintage_id);
                shareEventBuilder2.source = "Wine Page - Recommended vintages";
                shareEventBuilder2.open();
                break;
            }
            case 10: {
                final ReviewTabsAdapter reviewTabsAdapter = (ReviewTabsAdapter)target;
                final ReviewTabsAdapter.TabsViewHolder tabsViewHolder = (ReviewTabsAdapter.TabsViewHolder)argument;
                // The friends tab is selected before the tab change is tracked with Tab set to
                // Friends.
                reviewTabsAdapter.selectFriendsTab(tabsViewHolder);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_TAB_CHANGE, "Tab", "Friends");
                break;
            }
            case 11: {
                final UserVintage userVintage2 = (UserVintage)target;
                final Vintage vintage = (Vintage)argument;
                // A user vintage in target takes priority; the plain vintage in argument is opened
                // only when target is null.
                if (userVintage2 != null) {
                    new VintageOpener(userVintage2).open();
                    break;
                }
                new VintageOpener(vintage, null, false).open();
                break;
            }
            case 12: {
                final DrinkingWindowHost drinkingWindowHost = (DrinkingWindowHost)target;
                final List list = (List)argument;
                // The first entry is read before the size check, so the list must hold at least
                // one item; an empty list throws IndexOutOfBoundsException here.
                final UserVintage firstVintage = (UserVintage)list.get(0);
                final Context context = view.getContext();
                // A single entry opens its details screen directly with MYLOG as the source; two
                // or more entries open MyLogRelatedWines for the whole group.
                if (list.size() == 1) {
                    // The clicked view's context must be an AppCompatActivity for this cast to
                    // succeed.
                    final VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder((AppCompatActivity)context);
                    vintageDetailsIntentBuilder.setUserVintage(firstVintage);
                    vintageDetailsIntentBuilder.fromScreen = BandSource.MYLOG;
                    vintageDetailsIntentBuilder.launch();
                    break;
                }
                final Intent intent2 = new Intent(context, MyLogRelatedWines.class);
                String name = null;
                // The year prefers a non-empty corrected vintage year and otherwise falls back to
                // the local vintage's year; for example a correction year of 2015 overrides a
                // vintage year of 2014.
                final String year = (firstVintage.getLocal_corrections() == null || TextUtils.isEmpty(firstVintage.getLocal_corrections().getVintage_year())) ? firstVintage.getLocal_vintage().getYear() : firstVintage.getLocal_corrections().getVintage_year();
                // The name prefers a non-empty corrected wine name, then the local wine's name,
                // and stays null when neither exists.
                if (firstVintage.getLocal_corrections() != null && !TextUtils.isEmpty(firstVintage.getLocal_corrections().getWine_name())) {
                    name = firstVintage.getLocal_corrections().getWine_name();
                }
                else if (firstVintage.getLocal_vintage().getLocal_wine() != null) {
                    name = firstVintage.getLocal_vintage().getLocal_wine().getName();
                }
                String title;
                // When the year is empty the title is just the name, which can itself be null;
                // otherwise a helper combines the name, a space and the year.
                if (!TextUtils.isEmpty(year)) {
                    title = android.support.v4.media.f_2.k(name, " ", year);
                }
                else {
                    title = name;
                }
                intent2.putExtra("title", title);
                intent2.putExtra("arg_vintage_detail_type", VintageListTypes.Type.TYPE_LOG_WISHLIST_OTHER);
                intent2.putExtra("VINTAGE_ID", firstVintage.getVintage_id());
                final Vintage local_vintage = firstVintage.getLocal_vintage();
                // wine_id is added only when both the local vintage and its wine are present, so
                // the receiving screen must handle its absence.
                if (local_vintage != null && local_vintage.getLocal_wine() != null) {
                    intent2.putExtra("wine_id", local_vintage.getLocal_wine().getId());
                }
                // Started for result from the host activity with request code 2010, so that
                // activity's onActivityResult receives the outcome under this code.
                drinkingWindowHost.activity.startActivityForResult(intent2, 2010);
                break;
            }
            case 13: {
                final SummaryTabsBinder summaryTabsBinder = (SummaryTabsBinder)target;
                final SummaryTabsBinder.ChipsViewHolder chipsViewHolder = (SummaryTabsBinder.ChipsViewHolder)argument;
                // autoSelectTab is switched off before the Facts tab is selected and the action
                // tracked.
                summaryTabsBinder.autoSelectTab = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Facts");
                summaryTabsBinder.selectFactsTab(chipsViewHolder);
                break;
            }
            case 14: {
                final FragmentActivity fragmentActivity = (FragmentActivity)target;
                final User user = (User)argument;
                CameraConfig.openUserProfile(fragmentActivity, user.getId());
                break;
            }
            case 15: {
                final IcePackInfoActivity icePackInfoActivity = (IcePackInfoActivity)target;
                final CartBackend cartBackend = (CartBackend)argument;
                final Intent intent3 = new Intent();
                intent3.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
                intent3.putExtra("ARG_ICE_PACK_ACCEPTED", true);
                // RESULT_OK is returned with the cart id and the accepted flag set to true.
                icePackInfoActivity.setResult(Activity.RESULT_OK, intent3);
                // supportFinishAfterTransition closes the screen after setResult, so the caller
                // receives the extras above.
                icePackInfoActivity.supportFinishAfterTransition();
                break;
            }
            case 16: {
                final OrderSummaryBaseActivity orderSummaryBaseActivity = (OrderSummaryBaseActivity)target;
                final PaymentMethod2 paymentMethod2 = (PaymentMethod2)argument;
                // getCart may return null; the payment method still receives it, but amounts are
                // set only from a non-null cart, using its total, coupon discount, id and a
                // reference derived from that id.
                final CartBackend cart = orderSummaryBaseActivity.getCart();
                paymentMethod2.cart = cart;
                if (cart != null) {
                    paymentMethod2.setAmounts(cart.total_amount, cart.coupon_discount, PaymentMethod2.referenceFor(cart.id), cart.id);
                }
                // The offline check runs after the payment method was updated, so an offline click
                // keeps those amounts but only shows the no-network alert and skips the change.
                if (!NetworkUtils.isOnline()) {
                    orderSummaryBaseActivity.showErrorAlert(orderSummaryBaseActivity.getString(com.soltator.checkout.R.string.no_network));
                    break;
                }
                // The launching activity's simple class name is stored in preferences under
                // ARG_PAYMENT_FLOW_LAUNCHED_FROM before the activity is told about the new payment
                // method.
                CoreApplication.instance.getWinePreferences().edit().putString("ARG_PAYMENT_FLOW_LAUNCHED_FROM", orderSummaryBaseActivity.getClass().getSimpleName()).apply();
                orderSummaryBaseActivity.onPaymentMethodChanged(paymentMethod2);
                break;
            }
            case 17: {
                final OptionsAdapter optionsAdapter = (OptionsAdapter)target;
                // The binding adapter position is mapped through positionHelper to an index in
                // options, since view positions and list indexes can differ.
                final OptionBackend optionBackend = optionsAdapter.options.get(optionsAdapter.positionHelper.toDataPosition(((OptionsAdapter.OptionViewHolder)argument).getBindingAdapterPosition()));
                // An option whose id equals Integer.MAX_VALUE opens the other-option flow with its
                // name instead of returning a result.
                if (optionBackend.id == Integer.MAX_VALUE) {
                    ActivityUtils.openOtherOption(optionsAdapter.activity, optionBackend.name);
                    break;
                }
                final Intent intent4 = new Intent();
                // Any other option is returned under ARG_SELECTED_OPTION with RESULT_OK, and the
                // activity then finishes.
                intent4.putExtra("ARG_SELECTED_OPTION", optionBackend);
                optionsAdapter.activity.setResult(Activity.RESULT_OK, intent4);
                optionsAdapter.activity.finish();
                break;
            }
            case 18: {
                final CarrierServiceAdapter carrierServiceAdapter = (CarrierServiceAdapter)target;
                final CarrierService carrierService = carrierServiceAdapter.services.get(carrierServiceAdapter.positionHelper.toDataPosition(((CarrierServiceViewHolder)argument).getAdapterPosition()));
                // The listener is notified only when the clicked service's system id differs from
                // the one already on the shipping; tapping the current service does nothing.
                // equals is called on the clicked service's id, so that id must be non-null.
                if (!carrierService.carrierServiceSystemId.equals(carrierServiceAdapter.shipping.carrier_service_system_id)) {
                    carrierServiceAdapter.listener.onCarrierServiceSelected(carrierService);
                    break;
                }
                break;
            }
            case 19: {
                final FilterSpecialFragment.WsaYearAdapter wsaYearAdapter = (FilterSpecialFragment.WsaYearAdapter)target;
                final int adapterPosition = ((FilterSpecialFragment.WsaYearViewHolder)argument).getAdapterPosition();
                // Position 0 clears the year filter by passing null; position n selects years at n
                // minus 1, for example position 3 picks years.get(2).
                if (adapterPosition == 0) {
                    wsaYearAdapter.setWsaYear(null);
                    break;
                }
                wsaYearAdapter.setWsaYear(wsaYearAdapter.years.get(adapterPosition - 1).intValue());
                break;
            }
            case 20: {
                final ProfileAdapter profileAdapter = (ProfileAdapter)target;
                final IxdaTix ixdaTix = (IxdaTix)argument;
                // The join is tracked with the band type, the club id and the action before the
                // club screen opens.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Wine Club", "Club ID", ixdaTix.id, "Action", "Join");
                // The intent carries both the club id and the club object, and is started from the
                // fragment's activity.
                final Intent intent5 = new Intent(profileAdapter.fragment.getContext(), IxdaTixMainActivity.class);
                intent5.putExtra("wine_club_id", ixdaTix.id);
                intent5.putExtra("wine_club", ixdaTix);
                profileAdapter.fragment.getActivity().startActivity(intent5);
                break;
            }
            case 21: {
                final ProfileOnboardingPagerFragment profileOnboardingPagerFragment = (ProfileOnboardingPagerFragment)target;
                final Onboarding.OnboardingStep onboardingStep = (Onboarding.OnboardingStep)argument;
                // The step acts only while the fragment has a non-finishing activity and a
                // context; otherwise the click is ignored, tracking included.
                if (profileOnboardingPagerFragment.getActivity() != null && !profileOnboardingPagerFragment.getActivity().isFinishing() && profileOnboardingPagerFragment.getContext() != null) {
                    // Branches on the step's enum ordinal, so reordering the enum changes the
                    // action: 0 register, 1 single scan, 2 main screen with show_tab 2, 3 and 8 my
                    // wines for the current user, 4 preferences, 5 wine list scan, 6 quick compare
                    // scan, 7 find friends; other ordinals start nothing but are still tracked.
                    switch (onboardingStep.ordinal()) {
                        case 7: {
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), FindFriendsActivity.class));
                            break;
                        }
                        case 6: {
                            profileOnboardingPagerFragment.openScanner(ScanSource.QUICK_COMPARE);
                            break;
                        }
                        case 5: {
                            profileOnboardingPagerFragment.openScanner(ScanSource.WINE_LIST);
                            break;
                        }
                        case 4: {
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), UserPreferenceActivity.class));
                            break;
                        }
                        case 3:
                        case 8: {
                            final Intent intent6 = new Intent(profileOnboardingPagerFragment.getContext(), MyWinesActivity.class);
                            intent6.putExtra("arg_user_id", CoreApplication.getCurrentUserId());
                            profileOnboardingPagerFragment.startActivity(intent6);
                            break;
                        }
                        case 2: {
                            final Intent intent7 = new Intent(profileOnboardingPagerFragment.getContext(), MainActivity.class);
                            intent7.putExtra("show_tab", 2);
                            profileOnboardingPagerFragment.startActivity(intent7);
                            break;
                        }
                        case 1: {
                            profileOnboardingPagerFragment.openScanner(ScanSource.SINGLE);
                            break;
                        }
                        case 0: {
                            profileOnboardingPagerFragment.startActivity(new Intent(profileOnboardingPagerFragment.getContext(), RegisterActivity.class));
                            break;
                        }
                    }
                    final Analytics analytics = Analytics.getInstance();
                    final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                    final String typeKey = "Type";
                    // The Type value is built by a helper from the step category's title and the
                    // text " expanded".
                    final String typeValue = android.support.v4.media.c_2.h(new StringBuilder(), onboardingStep.category.title, " expanded");
                    final String cardKey = "Card";
                    final String stepTitle = Onboarding.getStepTitle(onboardingStep);
                    final String actionKey = "Action";
                    String actionValue;
                    // The action label also follows the ordinal; ordinal 0 and any ordinal above 8
                    // fall to the default label, which matches the register screen opened for
                    // ordinal 0.
                    switch (onboardingStep.ordinal()) {
                        default: {
                            actionValue = "CTA create profile";
                            break;
                        }
                        case 8: {
                            actionValue = "CTA wishlist wine";
                            break;
                        }
                        case 7: {
                            actionValue = "CTA follow user";
                            break;
                        }
                        case 6: {
                            actionValue = "CTA compare wines";
                            break;
                        }
                        case 5: {
                            actionValue = "CTA scan list";
                            break;
                        }
                        case 4: {
                            actionValue = "CTA set preferences";
                            break;
                        }
                        case 3: {
                            actionValue = "CTA rate wine";
                            break;
                        }
                        case 2: {
                            actionValue = "CTA search wine";
                            break;
                        }
                        case 1: {
                            actionValue = "CTA scan label";
                            break;
                        }
                    }
                    analytics.track(event, typeKey, typeValue, cardKey, stepTitle, actionKey, actionValue);
                    break;
                }
                break;
            }
            case 22: {
                final CartOperations.CartPresenter cartPresenter = (CartOperations.CartPresenter)target;
                final CartOperations.CartPresenter.CartInfo cartInfo = (CartOperations.CartPresenter.CartInfo)argument;
                final Context context = cartPresenter.context;
                // Only a FragmentActivity context can open the zip code sheet; with any other
                // context the click is ignored.
                if (context instanceof FragmentActivity) {
                    final FragmentActivity fragmentActivity2 = (FragmentActivity)context;
                    final String countryCode = cartInfo.getCountryCode();
                    final Long cartId = cartInfo.getCartId();
                    final Intent intent8 = new Intent(fragmentActivity2, InputZipCodeBottomSheetActivity.class);
                    // Country code and cart id are added only when non-null, so the sheet must
                    // work without them; source_string and ARG_FROM_PILL are always set.
                    if (countryCode != null) {
                        intent8.putExtra("countryCode", countryCode);
                    }
                    intent8.putExtra("source_string", "Cart");
                    intent8.putExtra("ARG_FROM_PILL", false);
                    if (cartId != null) {
                        intent8.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    }
                    fragmentActivity2.startActivity(intent8);
                    break;
                }
                break;
            }
            case 23: {
                // Both the activity and the action to run on it are passed straight to
                // ActivityActions.perform.
                ActivityActions.perform((Activity)target, (ActivityActions.Action)argument);
                break;
            }
            case 24: {
                final VintageComparisonAdapter.VintageViewHolder vintageViewHolder = (VintageComparisonAdapter.VintageViewHolder)target;
                final Vintage vintage2 = (Vintage)argument;
                // The holder's item view context must be an AppCompatActivity for this cast to
                // succeed.
                final AppCompatActivity appCompatActivity = (AppCompatActivity)vintageViewHolder.itemView.getContext();
                final VintageDetailsIntentBuilder vintageDetailsIntentBuilder2 = new VintageDetailsIntentBuilder(appCompatActivity);
                vintageDetailsIntentBuilder2.setVintageId(vintage2.getId());
                vintageDetailsIntentBuilder2.fromScreen = BandSource.VINTAGE_COMPARISON;
                // The user vintage found for the same vintage id is attached, with
                // VINTAGE_COMPARISON as the source screen.
                vintageDetailsIntentBuilder2.setUserVintage(UserVintageUtils.findByVintage(vintage2.getId()));
                vintageDetailsIntentBuilder2.launch();
                break;
            }
            case 25: {
                final CommentFeedAdapter commentFeedAdapter = (CommentFeedAdapter)target;
                ActivityFeedAdapter.openUserProfile(commentFeedAdapter.activity, ((CommentBasic)argument).user.getId());
                break;
            }
            case 26: {
                final WishlistAdapter wishlistAdapter = (WishlistAdapter)target;
                final WishlistAdapter.WishlistItem wishlistItem = (WishlistAdapter.WishlistItem)argument;
                try {
                    // The holder position is mapped to an item index before the activity item is
                    // fetched; comments open only when the adapter has no callback, and any
                    // exception thrown while doing so is caught and discarded, leaving the click
                    // with no effect.
                    final ActivityItemBase item2 = wishlistAdapter.getActivityItem(wishlistAdapter.getItemIndex(wishlistItem.getAdapterPosition()));
                    if (wishlistAdapter.callback == null) {
                        ActivityFeedAdapter.openComments(wishlistItem.itemView.getContext(), item2.id);
                    }
                }
                catch (Exception ex) {}
                break;
            }
            case 27: {
                final FeedItemAdapter feedItemAdapter = (FeedItemAdapter)target;
                // Comments open for the activity item's id from the adapter's activity.
                ActivityFeedAdapter.openComments(feedItemAdapter.activity, ((ActivityItem)argument).id);
                break;
            }
            case 28: {
                final TasteProfileSearchUserWinePreferenceActivity tasteProfileSearchUserWinePreferenceActivity = (TasteProfileSearchUserWinePreferenceActivity)target;
                final UserWinePreference userWinePreference = (UserWinePreference)argument;
                // The removal is tracked with the activity's event, type, filter key and value,
                // preference name and page name before any work starts.
                Analytics.getInstance().track(tasteProfileSearchUserWinePreferenceActivity.getActionTrackingEvent(), "Type", tasteProfileSearchUserWinePreferenceActivity.getTrackingType(), "Action", "Remove", tasteProfileSearchUserWinePreferenceActivity.getFilterKey(), tasteProfileSearchUserWinePreferenceActivity.getFilterValue(), "Name", tasteProfileSearchUserWinePreferenceActivity.preferenceName, "Page", tasteProfileSearchUserWinePreferenceActivity.getTrackingPageName());
                // Deletion is queued as background work with the APPEND policy, so it is chained
                // after existing work of the same unique name instead of replacing it.
                DeleteWinePreferenceWorker.enqueue(userWinePreference, ExistingWorkPolicy.APPEND);
                // RESULT_OK is set before the transition finish, so the caller learns a preference
                // was removed.
                tasteProfileSearchUserWinePreferenceActivity.setResult(Activity.RESULT_OK);
                tasteProfileSearchUserWinePreferenceActivity.supportFinishAfterTransition();
                break;
            }
            default: {
                // Every type not matched above lands here, so an unexpected type casts target to
                // IxdaTixListFragment.
                final IxdaTixListFragment ixdaTixListFragment = (IxdaTixListFragment)target;
                final IxdaTixListFragment.SortViewHolder sortViewHolder = (IxdaTixListFragment.SortViewHolder)argument;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT, "Action", "Open");
                // The popup is anchored to the holder's sort button with gravity 0, after the sort
                // button open is tracked.
                final PopupMenu popupMenu = new PopupMenu(ixdaTixListFragment.context, sortViewHolder.sortButton, 0);
                final Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.we_sort_options, menu);
                // The best-picks item is made visible only when showBestPicks is true and the
                // inflated menu actually contains that item.
                if (ixdaTixListFragment.showBestPicks) {
                    final MenuItem item3 = menu.findItem(R.id.action_best_picks);
                    if (item3 != null) {
                        item3.setVisible(true);
                    }
                }
                // Menu item clicks are routed to a ListenerAdapter constructed with the fragment
                // and 26.
                popupMenu.setOnMenuItemClickListener(new ListenerAdapter(ixdaTixListFragment, 26));
                popupMenu.show();
                break;
            }
        }
    }
}
