/*
 * Implements a single onClick that switches on the integer action and casts the stored target to
 * the type that action expects, so each action number must be paired with a target of the matching
 * class or the click throws ClassCastException. Most cases delegate to the target's own fields and
 * methods: dismissing dialogs, going back or finishing activities, starting screens with intents,
 * posting view-model values and sending analytics events. Both fields are fixed at construction,
 * so an instance always performs the same action on the same target. Numbers 0 to 28 have their
 * own cases, and any other number takes the default branch.
 */
package ui.listeners;

import app.adapters.PickupLocationAdapter;
import app.adapters.IxdaTixListFragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bands.BandType;

import app.compat.ListenerAdapter;

import app.market.cards.LastCardBinder;
import app.market.cards.IxdaTixBand;

import app.cart.CartViewBinder;

import checkout.UpsellActions;

import app.soldalin.BoxBandAdapter;
import app.soldalin.MixedCaseBoxBinder;

import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.fragments.sisu.EnterEmailFragment;
import com.soltator.fragments.sisu.UserLandingFragment;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.fragments.sisu.UserSignupDetailsFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.SignalPriceRangeSelectorActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.deeplink.BaseGrapePageActivity;
import app.deeplink.IxdaTixFadeOutListener;

import app.dialogs.ConfirmDialogFragment;

import app.model.MarketRefreshEvent;

import app.cards.ExpandableCard;

import app.explore.ExploreHeaderHolder;

import app.feed.SearchResultAdapter;

import app.followers.UserFollowersList;

import app.ui2.AccountNavigator;
import app.ui2.FragmentNavigator;
import app.ui2.GoogleSignInHelper;
import app.ui2.ShareEventBuilder;
import app.ui2.SubscribeBandController;
import app.ui2.SubscriptionTrackingEvents;

import java.util.ArrayList;
import java.util.List;

import models.SelectableItem;

import app.util.NetworkUtils;

import activity.feed.OnboardingAdapter;

import payment.PaymentMethod;

import app.ui.FindFriendsFragment2;
import app.ui.ProfileAdapter;

import app.binding2.LoginFormBinding;

import app.social.ui.UserViewHolder;

import tasks.RelationshipTask;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;

// One click listener shared by many screens; the action index selects which click is handled.
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Chooses the switch case; 0 to 28 are explicit and anything else, negatives included, reaches
     * the default case.
     */
    public final int action;
    /**
     * Held as Object and cast only when clicked, so a mismatched type surfaces at click time, not
     * at construction.
     */
    public final Object target;

    public ViewClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object target = this.target;

        switch (action) {
            case 0:
                SelectCountryAndStateWithSearchDialogFragment fragment0 = (SelectCountryAndStateWithSearchDialogFragment) target;
                // Only closes the country-and-state picker; no selection is passed back from here.
                fragment0.dismiss();
                break;
            case 1:
                ConfirmDialogFragment fragment1 = (ConfirmDialogFragment) target;
                fragment1.dismiss();
                // The confirm dialog's callback target must be the HomeActivity that showed it after
                // a magic-link sign-in. The password dialog is shown through that activity's
                // fragment manager, not the dismissed dialog's.
                HomeActivity postLoginActivity = (HomeActivity) fragment1.callback.target;
                postLoginActivity.analytics.track(AnalyticsEvent.SISU_MAGIC_POST_LOGIN_POPUP_CREATE_PWD);
                new CreateNewPasswordDialogFragment()
                        .show(postLoginActivity.getSupportFragmentManager(), CreateNewPasswordDialogFragment.TAG);
                break;
            case 2:
                FindFriendsFragment2 fragment2 = (FindFriendsFragment2) target;
                // Without an access token the click does nothing, not even the button swap.
                if (fragment2.accessToken != null) {
                    // The buttons are swapped before the connection check, so they switch even
                    // when offline.
                    fragment2.followAllButton.setVisibility(View.GONE);
                    fragment2.unfollowAllButton.setVisibility(View.VISIBLE);

                    UserFollowersList ufl = fragment2.friendsAdapter.followers;
                    List<UserFollowersList.FollowerEntry> entries = ufl.entries;
                    FragmentActivity activity = ufl.activity;

                    // Offline shows a message and skips every entry; a null entries list is
                    // skipped silently, and refresh still runs in both cases.
                    if (!NetworkUtils.isOnline()) {
                        NetworkUtils.showOfflineMessage();
                    } else if (entries != null) {
                        for (UserFollowersList.FollowerEntry entry : entries) {
                            // Visibility is resolved per entry from its id and stored visibility;
                            // a null result is treated like authorized below.
                            UserVisibility visibility = UserViewHolder.resolveViewerVisibility(entry.getId(), entry.getVisibility());

                            UserRelationship relationship = entry.getRelationship();
                            final boolean isFollowRequested = relationship != null && relationship.getFollow_requested();
                            final boolean isFollowedByMe = relationship != null && relationship.getIs_followed_by_me();

                            final boolean shouldSendUnfollow, shouldFollow, shouldRequestFollow, shouldUnblock;

                            // The branches set exactly one flag, checked in order: pending
                            // request, already followed, authorized or null visibility, then
                            // anything else. For example, an entry with no relationship and null
                            // visibility gets shouldFollow.
                            if (isFollowRequested) {
                                shouldRequestFollow = true;
                                shouldSendUnfollow = false;
                                shouldFollow = false;
                                shouldUnblock = false;
                            } else if (isFollowedByMe) {
                                shouldSendUnfollow = true;
                                shouldFollow = false;
                                shouldRequestFollow = false;
                                shouldUnblock = false;
                            } else if (visibility == null || visibility.equals(UserVisibility.authorized)) {
                                shouldFollow = true;
                                shouldSendUnfollow = false;
                                shouldRequestFollow = false;
                                shouldUnblock = false;
                            } else {
                                shouldUnblock = true;
                                shouldSendUnfollow = false;
                                shouldFollow = false;
                                shouldRequestFollow = false;
                            }

                            // Entries with a pending request or an existing follow are left
                            // untouched; the others are queued through runWhenReady on the
                            // followers list's activity, each task built with 5, the relationship
                            // (possibly null) and the entry.
                            if (!shouldRequestFollow && !shouldSendUnfollow) {
                                if (shouldFollow) {
                                    FragmentNavigator.runWhenReady(activity, new com.facebook.login.CallbackDispatcher(5, relationship, entry));
                                }
                                if (shouldUnblock) {
                                    FragmentNavigator.runWhenReady(activity, new RelationshipTask(5, relationship, entry));
                                }
                            }
                        }
                    }

                    // Runs right after the tasks are queued, not after they finish, and also after
                    // the offline branch.
                    ufl.refresh();
                }
                break;
            case 3:
                ProfileAdapter.ProfileViewHolder holder = (ProfileAdapter.ProfileViewHolder) target;
                // Without a loaded user nothing is tracked and no screen opens.
                if (holder.adapter.user != null) {
                    // The purchase order count is sent as the Number of wines value of the event.
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My orders",
                            "Number of wines", holder.adapter.user.getPurchase_order_count());
                    holder.adapter.fragment.startActivity(new Intent(holder.adapter.fragment.getActivity(), OrderHistoryActivity.class));
                }
                break;
            case 4:
                StoryCaptureCameraFragment fragment4 = (StoryCaptureCameraFragment) target;
                fragment4.onCaptureClick();
                break;
            case 5:
                VintageBaseFragment fragment5 = (VintageBaseFragment) target;
                ShowImageActivity.VintageParams params = fragment5.vintageParams;
                // Prefers the vintage id from the price availability: vintage.id 42 with vintageId
                // 7 gives wineId 42 and fallbackId 7, while a null priceAvailability or vintage
                // gives 7 for both.
                long wineId = (params.priceAvailability == null || params.priceAvailability.vintage == null)
                        ? params.vintageId : params.priceAvailability.vintage.id;

                ShareEventBuilder builder = new ShareEventBuilder(fragment5.getActivity());
                builder.wineName = params.wineName;
                builder.wineId = wineId;
                builder.fallbackId = params.vintageId;
                builder.imageUrl = params.imageUrl;
                builder.country = params.country;
                builder.winery = params.winery;
                builder.wineType = params.wineType;
                builder.share();

                // Tracked after share() returns, under the buy event.
                Analytics.getInstance().track(AnalyticsEvent.WINE_BUTTON_BUY);
                break;
            case 6:
                EnterEmailFragment fragment6 = (EnterEmailFragment) target;
                ComponentActivity emailActivity = fragment6.getActivity();
                // A fragment no longer attached has no activity, so the click is ignored.
                if (emailActivity != null) {
                    emailActivity.onBackPressed();
                }
                break;
            case 7:
                UserLandingFragment fragment7 = (UserLandingFragment) target;

                fragment7.getAnalytics().track(AnalyticsEvent.SISU_START_SCREEN_CLICK_FB);
                // Tracked before the connection check, so offline taps are counted too.
                if (NetworkUtils.isConnected()) {
                    fragment7.getViewModel().setLoading(true);
                    // postValue hands the value to observers on the main thread later, so loading
                    // is already set when they see it.
                    fragment7.getViewModel().facebookLoginRequested.postValue(Boolean.TRUE);
                } else {
                    // When offline no loading state is set; only the error value is posted.
                    fragment7.getViewModel().errorMessage.postValue("NO_INTERNET");
                }
                break;
            case 8:
                UserSignInFragment fragment8 = (UserSignInFragment) target;

                fragment8.getAnalytics().track(AnalyticsEvent.SISU_LOGIN_SCREEN_GOOGLE_CLICK);
                if (NetworkUtils.isConnected()) {
                    LoginFormBinding binding = fragment8.binding;
                    // The email field is emptied before the Google flow starts.
                    binding.emailField.setText("");
                    // Loading is turned on even if the fragment has no activity and signIn is
                    // never called.
                    fragment8.getViewModel().setLoading(true);
                    FragmentActivity activity = fragment8.getActivity();
                    if (activity != null) {
                        GoogleSignInHelper helper = GoogleSignInHelper.getInstance();
                        helper.signIn(activity, fragment8);
                    }
                } else {
                    fragment8.getViewModel().errorMessage.postValue("NO_INTERNET");
                }
                break;
            case 9:
                UserSignupDetailsFragment fragment9 = (UserSignupDetailsFragment) target;

                // The keyboard is hidden for the edit text inside the field bound as closeIcon
                // before navigating back.
                AccountNavigator.hideKeyboard(fragment9.getActivity(), ((CustomTextInputFieldWithError) fragment9.binding.closeIcon).getBinding().editText);

                ComponentActivity activity = fragment9.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case 10:
                DealSubscribeFragment fragment10 = (DealSubscribeFragment) target;
                // Finishes the activity, reversing its activity transition first when one is set.
                fragment10.getActivity().supportFinishAfterTransition();
                break;
            case 11:
                WinePromoFragment fragment11 = (WinePromoFragment) target;
                // Opens the promo held by the fragment itself.
                fragment11.openPromo(fragment11.promo);
                break;
            case 12:
                SubscribeBandController controller = (SubscribeBandController) target;
                // With no listener the click does nothing; otherwise the listener must be a
                // ListenerAdapter whose target is a DealsSubscribeLandingActivity.
                if (controller.listener != null) {
                    ((DealsSubscribeLandingActivity) ((ListenerAdapter) controller.listener).target).openMainTabAndFinish();
                }
                break;
            case 13:
                OnboardingAdapter adapter = (OnboardingAdapter) target;
                // Passes a fixed mode string; nothing from the clicked view is used.
                adapter.openFindFriends("LAUNCH_FACEBOOK_FRIENDS");
                break;
            case 14:
                ExploreHeaderHolder exploreHolder = (ExploreHeaderHolder) target;
                // Wraps the holder in a ListenerAdapter with action 22 and runs it through
                // runWhenReady on the holder's activity rather than at once.
                FragmentNavigator.runWhenReady(exploreHolder.activity, new ListenerAdapter(exploreHolder, 22));
                break;
            case 15:
                MixedCaseActivity mixedCaseActivity = (MixedCaseActivity) target;
                // Always processes the mixed case with credit card and false, whatever the current
                // selection.
                mixedCaseActivity.processMixedCaseAsync(PaymentMethod.CREDIT_CARD, false);
                break;
            case 16:
                BaseGrapePageActivity grapePage = (BaseGrapePageActivity) target;
                ArrayList<Long> wineIds = new ArrayList<>();
                wineIds.add(grapePage.objectId);
                // Reloads the page content for the same object.
                grapePage.refreshContent();
                break;
            case 17:
                ReferralCodeActivity refCodeActivity = (ReferralCodeActivity) target;
                refCodeActivity.copyReferralLink();
                break;
            case 18:
                SignalPriceRangeSelectorActivity priceRangeActivity = (SignalPriceRangeSelectorActivity) target;
                Intent resultIntent = new Intent();
                PriceRange priceRange = priceRangeActivity.priceRange;
                // Currency is null when no price range was set; the min and max come from the
                // activity's getters.
                resultIntent.putExtra("CurrencyCode", priceRange != null ? priceRange.currency : null);
                resultIntent.putExtra("ARG_MIN_PRICE", priceRangeActivity.getMinPrice());
                resultIntent.putExtra("ARG_MAX_PRICE", priceRangeActivity.getMaxPrice());
                // The result is set before finishing so the caller receives RESULT_OK with these
                // extras.
                priceRangeActivity.setResult(Activity.RESULT_OK, resultIntent);
                priceRangeActivity.supportFinishAfterTransition();
                break;
            case 19:
                UGCReportTypeWithBottomSheetBehaviour ugcActivity = (UGCReportTypeWithBottomSheetBehaviour) target;
                // Closes the report screen without setting a result.
                ugcActivity.supportFinishAfterTransition();
                break;
            case 20:
                IxdaTixMainActivity ixdaTixActivity = (IxdaTixMainActivity) target;
                // The event takes alternating keys and values: club id, type, page and action.
                ixdaTixActivity.analytics.track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixActivity.ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Join");
                Intent ixdaTixIntent = new Intent(ixdaTixActivity, IxdaTixPreviewActivity.class);
                // The preview receives the club id under wine_club_id, and this main screen
                // finishes right after starting it.
                ixdaTixIntent.putExtra("wine_club_id", ixdaTixActivity.ixdaTixId);
                ixdaTixActivity.startActivity(ixdaTixIntent);
                ixdaTixActivity.supportFinishAfterTransition();
                break;
            case 21:
                IxdaTixPresentationActivity presentationActivity = (IxdaTixPresentationActivity) target;
                float startX = 0.0f;
                // endX moves the clicked view's centre onto the button's centre: a button at x 100
                // with width 200 and a view at x 300 with width 100 give 100 + 100 - (300 + 50) =
                // -150.
                float endX = ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getX() +
                        (((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getWidth() / 2f) -
                        (v.getX() + (v.getWidth() / 2f));
                // endY lines up the top edges.
                float endY = ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getY() - v.getY();
                float scale = 1.0f;
                // The width ratio, 200 / 100 = 2 in the example above; only scaleX is animated, so
                // the view's height keeps its size.
                float scaleEnd = ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getWidth() / (float) v.getWidth();

                PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("translationX", startX, endX);
                PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, endY);
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", scale, scaleEnd);

                // Translation and horizontal scale run together on the clicked view over 250 ms.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, xHolder, yHolder, scaleXHolder);
                animator.setDuration(250);
                animator.start();
                animator.addListener(new IxdaTixFadeOutListener(presentationActivity, v));
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", presentationActivity.clubId, "Type", "Signup", "Page", "Get to know the basics", "Action", "Next USP");
                break;
            case 22:
                IxdaTixListFragment listFragment = (IxdaTixListFragment) target;
                SearchResultAdapter resultAdapter = listFragment.searchAdapter;
                // Clears every selection flag, then reports the whole list to the host before
                // redrawing; a missing adapter or item list makes the click do nothing.
                if (resultAdapter != null && resultAdapter.items != null) {
                    for (SelectableItem selectableItem : resultAdapter.items) {
                        if (selectableItem.selected) {
                            selectableItem.selected = false;
                        }
                    }
                    resultAdapter.host.onItemsChanged(resultAdapter.items);
                    resultAdapter.notifyDataSetChanged();
                }
                break;
            case 23:
                PickupLocationAdapter pickupAdapter = (PickupLocationAdapter) target;
                // TextUtils.isEmpty covers both null and empty, so no intent is built without a
                // map link.
                if (!TextUtils.isEmpty(pickupAdapter.pickupLocation.map)) {
                    // ACTION_VIEW with the parsed link lets the system choose an app to show it,
                    // started from the adapter's context.
                    Intent mapIntent = new Intent("android.intent.action.VIEW", Uri.parse(pickupAdapter.pickupLocation.map));
                    pickupAdapter.context.startActivity(mapIntent);
                }
                break;
            case 24:
                MixedCaseBoxBinder binder = (MixedCaseBoxBinder) target;

                // Each status is sent as its tracking name, or null when the status or its box is
                // missing; the Club ID value is the binder's timestamp field.
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", binder.timestamp,
                        "Subscription status", binder.subscriptionInfo.status != null ? binder.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", (binder.subscriptionInfo.boxPrevious != null && binder.subscriptionInfo.boxPrevious.status != null) ? binder.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", (binder.subscriptionInfo.boxNext != null && binder.subscriptionInfo.boxNext.status != null) ? binder.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management", "Action", "Box content");

                Intent mixedCaseIntent = new Intent(binder.activity, MixedCaseActivity.class);
                // The binder's mixed case is passed as the mixed_case extra to MixedCaseActivity.
                mixedCaseIntent.putExtra("mixed_case", binder.mixedCase);
                binder.activity.startActivity(mixedCaseIntent);
                break;
            case 25:
                BoxBandAdapter boxBandAdapter = (BoxBandAdapter) target;
                ((IxdaTixSubscriptionManagementActivity2) boxBandAdapter.callbacks).trackAndOpenOrderHistory();
                break;
            case 26:
                ExpandableCard.ExpandableCardHolder expandableHolder = (ExpandableCard.ExpandableCardHolder) target;
                expandableHolder.textView.setLines(-1);
                // Lifting the maximum line count lets the full text show.
                expandableHolder.textView.setMaxLines(Integer.MAX_VALUE);
                expandableHolder.moreButton.setVisibility(View.GONE);
                // The more button is hidden and its listener dropped, so it cannot run this
                // expansion again.
                expandableHolder.moreButton.setOnClickListener(null);
                break;
            case 27:
                CartViewBinder.ErrorMessage errorMessage = (CartViewBinder.ErrorMessage) target;
                // The same target must also be an UpsellingFragment; its cart data and navigation
                // source go to UpsellActions.proceed.
                UpsellingFragment upsellingFragment = (UpsellingFragment) errorMessage;
                UpsellActions.proceed(upsellingFragment.cartData, upsellingFragment.navigationSource);
                break;
            case 28:
                RecyclerView.ViewHolder lastCardHolder = (LastCardBinder.LastCardHolder) target;
                // The refresh event is posted to the default EventBus before the click is tracked.
                EventBus.getDefault().post(new MarketRefreshEvent());

                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
                // bound, and that value is tracked as is.
                int adapterPosition = lastCardHolder.getAdapterPosition();
                Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", adapterPosition);
                break;
            default:
                // Handles every action outside 0 to 28. The band's first item must be a IxdaTix.
                IxdaTixBand ixdaTixBand = (IxdaTixBand) target;
                SubscriptionTrackingEvents.TrackingEvent.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(BandType.WINE_CLUB_BANNER, ixdaTixBand.title);
                IxdaTix ixdaTix = (IxdaTix) ixdaTixBand.getItem(0);
                Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Wine club banner", "Club ID", ixdaTix.id, "Action", "Open");

                Intent openClubIntent = new Intent(ixdaTixBand.activity, IxdaTixMainActivity.class);
                openClubIntent.putExtra("wine_club_id", ixdaTix.id);
                openClubIntent.putExtra("wine_club", ixdaTix);
                openClubIntent.putExtra("show_usp_campaign", true);
                // The result comes back to the band's activity under request code 7653.
                ixdaTixBand.activity.startActivityForResult(openClubIntent, 7653);
                // The same zoom_enter animation is used for both the entering and the exiting
                // screen.
                ixdaTixBand.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
                break;
        }
    }
}
