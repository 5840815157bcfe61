/*
 * Handles clicks for many unrelated screens through one listener class. Each instance pairs an
 * integer that picks one branch of the switch in onClick with an untyped target object that the
 * branch casts to the class it expects. Each branch then acts through that target: it launches
 * activities, dismisses dialogs or popups, sends analytics events, or calls a callback on the
 * target. A type and target that do not match fail with ClassCastException at click time, not at
 * construction. Any type outside 0 to 28 falls to the default branch, which treats the target as a
 * RegionItemBinder.
 */
package app.checkout;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ProfileTabsAdapter;
import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.auth.AuthManager;
import app.compat.ListenerAdapter;
import app.compat.PermissionRequester;
import app.explore.ExploreHeaderHolder;
import activity.feed.HeaderAdapter;
import activity.feed.OnboardingAdapter;
import app.region.RegionItemBinder;
import app.support.ActivityHelper;
import api.Tracker;
import app.ui.ProfileAdapter;
import app.ui.ProfileFragment2;
import app.ui.SearchAllSoltatorFragment2;
import app.ui2.AccountNavigator;
import app.ui2.AlertPopup;
import app.ui2.FragmentNavigator;
import app.ui2.CensusSurveyPrompter;
import app.soldalin.BoxBandAdapter;
import app.soldalin.IssueShippingBinder;
import app.soldalin.MixedCaseBoxBinder;
import app.ixdatix.PaymentOptionBinder;
import app.ixdatix.IxdaTixBandBinder;

import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.SoltatorLogoGameFragment;
import com.soltator.fragments.sisu.MagicLinkFragment;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixManagementPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields are final, so a given instance always runs the same branch against the same object
 * for every click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; the value must agree with the runtime class of target that the
     * chosen branch casts to.
     */
    public final int type;
    /**
     * The object each branch casts and reads from; every branch dereferences it, so a null target
     * ends in NullPointerException when the view is clicked.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the field order, so callers must
     * not swap the two arguments.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int action = type;
        // Stays null on purpose: case 0 passes it as the cart id when the holder has no cart.
        Long noCartId = null;
        // Fallback count for case 5 when the viewed user has no statistics object.
        int noRatings = 0;

        switch (action) {
            // Records the cart action first, then opens billing info. A cart with id 42 sends Long
            // 42 as the id; a null cart sends noCartId, which is null.
            case 0:
                CheckoutViewHolder checkoutViewHolder = (CheckoutViewHolder) target;
                ActivityUtils.trackCartAction("Review order", "Billing info", checkoutViewHolder.cart);
                AppCompatActivity appCompatActivity = checkoutViewHolder.activity;
                String title = checkoutViewHolder.title;
                String subTitle = checkoutViewHolder.subtitle;
                CartBackend cart = checkoutViewHolder.cart;
                Long cartId = cart != null ? Long.valueOf(cart.id) : noCartId;
                // Passes the holder's billing details and order summary through unchanged, with
                // the title and subtitle shown on the holder.
                ActivityUtils.openBillingInfo(appCompatActivity, title, subTitle, cartId, checkoutViewHolder.billingDetails, checkoutViewHolder.orderSummary, false);
                return;
            case 1:
                TermsAndConditionsDialogFragment termsAndConditionsDialogFragment = (TermsAndConditionsDialogFragment) target;
                int termsDefault = TermsAndConditionsDialogFragment.DEFAULT_VALUE;
                // The callback runs before dismiss(), so it executes while the dialog is still
                // attached; a null mCallback throws here and leaves the dialog open.
                TermsAndConditionsDialogFragment.Callback callback = termsAndConditionsDialogFragment.mCallback;
                callback.onConfirm();
                termsAndConditionsDialogFragment.dismiss();
                return;
            case 2:
                CensusDialogFragment censusDialogFragment = (CensusDialogFragment) target;
                int censusDefault = CensusDialogFragment.DEFAULT_VALUE;
                censusDialogFragment.getClass();
                CensusSurveyPrompter previousInstance = CensusSurveyPrompter.instance;
                CensusSurveyPrompter placeAction;
                // Creates the shared instance on first use
                synchronized (CensusSurveyPrompter.class) {
                    if (CensusSurveyPrompter.instance == null) {
                        CensusSurveyPrompter.instance = new CensusSurveyPrompter();
                    }
                    placeAction = CensusSurveyPrompter.instance;
                }
                placeAction.getClass();
                // Logs the "later" choice before dismissing, while the fragment is still attached.
                censusDialogFragment.logSurveyAction("later");
                censusDialogFragment.dismiss();
                return;
            case 3:
                ((DecimalReviewFragment) target).callback.onCloseClicked();
                return;
            case 4:
                ((FilterTypeFragment.Adapter.SearchHolder) target).searchField.setText("");
                return;
            case 5:
                ProfileAdapter.ProfileViewHolder profileViewHolder = (ProfileAdapter.ProfileViewHolder) target;
                User user = profileViewHolder.adapter.user;
                // A holder whose adapter has no user yet ignores the click.
                if (user != null) {
                    // Viewing your own profile opens the rating list. Any other user opens
                    // RatedWinesActivity, with that user's id in the "arg_user_id" extra.
                    if (AuthManager.isCurrentUser(user)) {
                        // Requires the adapter's listener to be a ProfileFragment2, because the
                        // rating count for the event is read from it.
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My ratings", "Number of wines", ((ProfileFragment2) profileViewHolder.adapter.listener).ratingCount);
                        ProfileAdapter profileAdapter = profileViewHolder.adapter;
                        ProfileAdapter.startActivityWithFab(profileAdapter, new Intent(profileAdapter.fragment.getActivity(), RatingListActivity.class));
                    } else {
                        Analytics analytics = Analytics.getInstance();
                        AnalyticsEvent analyticsEvent = AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM;
                        // With statistics reporting 12 ratings the event carries 12; with no
                        // statistics object it carries noRatings, which is 0.
                        int ratingsCount = user.getUserStatistics() != null ? user.getUserStatistics().getRatings_count().intValue() : noRatings;
                        analytics.track(analyticsEvent, "List", "User reviews", "Number of wines", ratingsCount);
                        ProfileAdapter profileAdapter2 = profileViewHolder.adapter;
                        Intent intent = new Intent(profileAdapter2.fragment.getActivity(), RatedWinesActivity.class);
                        intent.putExtra("arg_user_id", user.getId());
                        ProfileAdapter.startActivityWithFab(profileAdapter2, intent);
                    }
                }
                return;
            case 6:
                SearchAllSoltatorFragment2 searchAllSoltatorFragment2 = (SearchAllSoltatorFragment2) target;
                // Runs the query handler again with the current query text, so results are
                // recomputed without the user typing anything.
                searchAllSoltatorFragment2.onQueryTextChange(searchAllSoltatorFragment2.query);
                return;
            case 7:
                StoryCaptureCameraFragment storyCaptureCameraFragment = (StoryCaptureCameraFragment) target;
                int storyCameraDefault = StoryCaptureCameraFragment.DEFAULT_VALUE;
                // A fragment no longer attached to an activity ignores the click.
                if (storyCaptureCameraFragment.getActivity() != null) {
                    // When Android says a rationale should be shown, the camera permission is
                    // requested again with request code 1. Otherwise it returns false, as after a
                    // permanent denial, and the user is sent to this app's system settings page to
                    // grant it by hand.
                    if (storyCaptureCameraFragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        PermissionRequester.requestPermissions(storyCaptureCameraFragment.getActivity(), new String[]{"android.permission.CAMERA"}, 1);
                    } else {
                        Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The settings action needs a URI in the package scheme naming this app,
                        // built from the activity's package name.
                        intent2.setData(Uri.parse(android.support.v4.media.e_2.j("package:")
                                .append(storyCaptureCameraFragment.getActivity().getPackageName()).toString()));
                        storyCaptureCameraFragment.startActivity(intent2);
                    }
                }
                return;
            case 8:
                SoltatorLogoGameFragment soltatorLogoGameFragment = (SoltatorLogoGameFragment) target;
                int logoGameDefault = SoltatorLogoGameFragment.DEFAULT_VALUE;
                // The logo is made visible before it is reset.
                soltatorLogoGameFragment.getBinding().logoView.setVisibility(View.VISIBLE);
                soltatorLogoGameFragment.getBinding().logoView.resetLogo();
                return;
            case 9:
                MagicLinkFragment magicLinkFragment = (MagicLinkFragment) target;
                int magicLinkDefault = MagicLinkFragment.DEFAULT_VALUE;
                // Back navigation runs only while the fragment still has an activity; once it is
                // detached the click does nothing.
                ComponentActivity activity = magicLinkFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 10:
                UserSignInFragment userSignInFragment = (UserSignInFragment) target;
                int signInDefault = UserSignInFragment.DEFAULT_VALUE;
                // Hides the keyboard from the password field's edit text before going back, so the
                // keyboard is closed while that field still exists.
                AccountNavigator.hideKeyboard(userSignInFragment.getActivity(), userSignInFragment.binding.passwordField.getBinding().editText);
                ComponentActivity activity2 = userSignInFragment.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                    return;
                }
                return;
            case 11:
                SurveyFragment surveyFragment = (SurveyFragment) target;
                int surveyDefault = SurveyFragment.defaultValue4;
                // Unlike cases 9 and 10, the activity is not null-checked here, so a detached
                // fragment throws on click.
                surveyFragment.getActivity().supportFinishAfterTransition();
                return;
            case 12:
                AlertPopup alertPopup = (AlertPopup) target;
                // Notifies the listener first, then dismisses the popup window itself.
                alertPopup.listener.onClose();
                alertPopup.getPopupWindow().dismiss();
                return;
            case 13:
                HeaderAdapter headerAdapter = (HeaderAdapter) target;
                int headerDefault = HeaderAdapter.ZERO;
                // Hands the header adapter to the navigator wrapped in a ListenerAdapter; the 21
                // is that adapter's own argument.
                FragmentNavigator.navigate(headerAdapter.activity, new ListenerAdapter(headerAdapter, 21));
                return;
            case 14:
                OnboardingAdapter onboardingAdapter = (OnboardingAdapter) target;
                int onboardingDefault = OnboardingAdapter.ZERO;
                // The string is passed as-is to openFindFriends, which decides what to do with it.
                onboardingAdapter.openFindFriends("LAUNCH_GMAIL_CONTACTS");
                return;
            case 15:
                ExploreHeaderHolder exploreHeaderHolder = (ExploreHeaderHolder) target;
                exploreHeaderHolder.listener.onHeaderClicked(exploreHeaderHolder.item);
                return;
            case 16:
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) target;
                // The event is tracked before navigation, so it is recorded even if the launch
                // fails.
                shoppingCartFragment.analyticsTracker.track(AnalyticsEvent.CART_BUTTON_BROWSER_MERCHANT);
                Intent intent3 = new Intent();
                // The results screen is named by a string, not a class literal; if no component by
                // that name exists in the package, startActivity throws ActivityNotFoundException.
                intent3.setClassName(shoppingCartFragment.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                // The merchant id of the fragment's current cart tells the results screen what to
                // show.
                intent3.putExtra("merchant_id", shoppingCartFragment.cart.merchant_id);
                shoppingCartFragment.startActivity(intent3);
                return;
            case 17:
                BoxedContentActivity boxedContentActivity = (BoxedContentActivity) target;
                int boxedContentDefault = BoxedContentActivity.DEFAULT_VALUE;
                Tracker tracker = boxedContentActivity.tracker;
                // Tracking parameters alternate key and value: club id, tracking type, page and
                // action.
                tracker.track(boxedContentActivity.getTrackingEvent(), "Club ID", boxedContentActivity.ixdaTixId, "Type", boxedContentActivity.getTrackingType(), "Page", "Box content", "Action",
                        "Why these wines?");
                Intent intent4 = new Intent(boxedContentActivity, EditYourSelectionActivity.class);
                intent4.putExtra("wine_club_id", boxedContentActivity.ixdaTixId);
                intent4.putExtra("mixed_case", boxedContentActivity.mixedCase);
                // Launched through the activity's registered result launcher, so the edited
                // selection comes back to the callback registered with it, not to
                // onActivityResult.
                boxedContentActivity.selectionLauncher.launch(intent4);
                return;
            case 18:
                ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) target;
                int referralDefault = ReferralCodeActivity.DEFAULT_ITEM;
                referralCodeActivity.showEmailEntry();
                // The email entry is shown before the event is tracked.
                Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Different email");
                return;
            case 19:
                ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour = (ReportSubmittedActivityWithBottomSheetBehaviour) target;
                int reportSubmittedDefault = ReportSubmittedActivityWithBottomSheetBehaviour.DEFAULT_VALUE;
                reportSubmittedActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            case 20:
                StyleDetailActivity styleDetailActivity = (StyleDetailActivity) target;
                int styleDetailDefault = StyleDetailActivity.DEFAULT_VALUE;
                styleDetailActivity.updateContent(true);
                return;
            case 21:
                ViewPager2 viewPager = ((UserPreferenceActivity) target).binding.viewPager;
                // Looks up the position of the LIKE tab from the adapter instead of using a fixed
                // index, so reordering tabs keeps this working; the last argument makes the switch
                // scroll smoothly.
                viewPager.setCurrentItem(((ProfileTabsAdapter) viewPager.getAdapter()).indexOf(ProfileTabsAdapter.Tab.LIKE), true);
                return;
            case 22:
                IxdaTixManagementPreviewActivity ixdaTixManagementPreviewActivity = (IxdaTixManagementPreviewActivity) target;
                int managementPreviewDefault = IxdaTixManagementPreviewActivity.UNUSED_INDEX;
                Tracker tracker2 = ixdaTixManagementPreviewActivity.tracker;
                // Twelve slots hold six key/value pairs. A missing subscription status, box or box
                // status puts null in that pair's value slot; for example, no previous box makes
                // slot 5 null.
                Serializable[] params2 = new Serializable[12];

                params2[0] = "Club ID";
                params2[1] = ixdaTixManagementPreviewActivity.ixdaTix.id;
                params2[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixManagementPreviewActivity.subscriptionInfo.status;
                params2[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                params2[4] = "Previous box status";
                IxdaTixBox previousBox = ixdaTixManagementPreviewActivity.subscriptionInfo.boxPrevious;
                params2[5] = (previousBox == null || previousBox.status == null) ? null : previousBox.status.getTrackingName();
                params2[6] = "Next box status";
                IxdaTixBox nextBox = ixdaTixManagementPreviewActivity.subscriptionInfo.boxNext;
                params2[7] = (nextBox == null || nextBox.status == null) ? null : nextBox.status.getTrackingName();
                params2[8] = "Type";
                params2[9] = "Subscription management";
                params2[10] = "Action";
                params2[11] = "Contact Soltator";

                tracker2.track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, params2);
                // Contact support is opened after the event has been tracked.
                ActivityHelper.openContactSupport(ixdaTixManagementPreviewActivity, null);
                return;
            case 23:
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) target;
                List<IxdaTixPreviewBaseActivity.PreviewItem> previewItems = IxdaTixPreviewBaseActivity.PREVIEW_ITEMS;
                // The primary button's action is defined by the preview activity.
                ixdaTixPreviewBaseActivity.onPrimaryAction();
                return;
            case 24:
                IxdaTixBandBinder ixdaTixBandBinder = (IxdaTixBandBinder) target;
                // Opens subscription management for the band's club id and its subscription info.
                ActivityUtils.openSubscriptionManagement(ixdaTixBandBinder.activity, ixdaTixBandBinder.ixdaTix.id, ixdaTixBandBinder.subscriptionInfo);
                return;
            case 25:
                // The PaymentOptionBinder is held as a BoxBandAdapter so the club, subscription
                // info and activity fields are read the same way as in case 26.
                BoxBandAdapter boxBandAdapter = (PaymentOptionBinder) target;
                boxBandAdapter.getClass();

                Analytics analytics4 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Same six-pair layout as case 22, but sent through the Analytics singleton and
                // with "Payment option" as the action.
                Serializable[] params4 = new Serializable[12];

                params4[0] = "Club ID";
                params4[1] = boxBandAdapter.ixdaTix.id;
                params4[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus6 = boxBandAdapter.subscriptionInfo.status;
                params4[3] = subscriptionStatus6 != null ? subscriptionStatus6.getTrackingName() : null;
                params4[4] = "Previous box status";
                IxdaTixBox previousBox2 = boxBandAdapter.subscriptionInfo.boxPrevious;
                params4[5] = (previousBox2 == null || previousBox2.status == null) ? null : previousBox2.status.getTrackingName();
                params4[6] = "Next box status";
                IxdaTixBox nextBox2 = boxBandAdapter.subscriptionInfo.boxNext;
                params4[7] = (nextBox2 == null || nextBox2.status == null) ? null : nextBox2.status.getTrackingName();
                params4[8] = "Type";
                params4[9] = "Subscription management";
                params4[10] = "Action";
                params4[11] = "Payment option";

                analytics4.track(analyticsEvent2, params4);
                // Opens payment options for the band's subscription from its hosting activity.
                ActivityUtils.openPaymentOptions(boxBandAdapter.activity, boxBandAdapter.subscriptionInfo, true);
                return;
            case 26:
                // IssueShippingBinder's address button opens the same management screen as the
                // club band, read through its BoxBandAdapter fields.
                BoxBandAdapter boxBandAdapter2 = (IssueShippingBinder) target;
                ActivityUtils.openSubscriptionManagement(boxBandAdapter2.activity, boxBandAdapter2.ixdaTix.id, boxBandAdapter2.subscriptionInfo);
                return;
            case 27:
                MixedCaseBoxBinder mixedCaseBoxBinder = (MixedCaseBoxBinder) target;
                // Opens order history from the binder's activity, without extras.
                mixedCaseBoxBinder.activity.startActivity(new Intent(mixedCaseBoxBinder.activity, OrderHistoryActivity.class));
                return;
            case 28:
                // The binder's activity must be an IxdaTixSubscriptionManagementActivity2; any
                // other host throws ClassCastException here.
                IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2 = (IxdaTixSubscriptionManagementActivity2) ((BoxBandAdapter) target).activity;

                // Clears the reason, sub-reason and feedback left from an earlier flow before a
                // new skip flow starts, so stale answers are not reused when the result comes
                // back.
                ixdaTixSubscriptionManagementActivity2.selectedReason = null;
                ixdaTixSubscriptionManagementActivity2.selectedSubReason = null;
                ixdaTixSubscriptionManagementActivity2.feedbackText = null;
                ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
                ixdaTixSubscriptionManagementActivity2.reasonType = reasonType;

                Analytics analytics5 = Analytics.getInstance();

                Analytics.AnalyticsEvent analyticsEvent3 = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
                // Ten slots: the same status pairs as the management actions, but a SHOW event
                // with type "Skipping reasons" and no action pair.
                Serializable[] params5 = new Serializable[10];

                params5[0] = "Club ID";
                params5[1] = ixdaTixSubscriptionManagementActivity2.ixdaTix.id;
                params5[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus4 = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.status;
                params5[3] = subscriptionStatus4 != null ? subscriptionStatus4.getTrackingName() : null;
                params5[4] = "Previous box status";
                IxdaTixBox previousBox3 = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.boxPrevious;
                params5[5] = (previousBox3 == null || previousBox3.status == null) ? null : previousBox3.status.getTrackingName();
                params5[6] = "Next box status";
                IxdaTixBox nextBox3 = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.boxNext;
                params5[7] = (nextBox3 == null || nextBox3.status == null) ? null : nextBox3.status.getTrackingName();

                params5[8] = "Type";
                params5[9] = "Skipping reasons";

                analytics5.track(analyticsEvent3, params5);
                Intent intent5 = new Intent(ixdaTixSubscriptionManagementActivity2, ReasonActivityWithBottomSheetBehaviour.class);
                // The reason screen is told through the extra that it is collecting reasons for a
                // skip.
                intent5.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
                // The result returns to this activity's onActivityResult with request code 9006,
                // where reasonType set above is still SKIP.
                ixdaTixSubscriptionManagementActivity2.startActivityForResult(intent5, 9006);
                return;
            default:
                // Catches every type not listed above, so any unrecognised value is treated as a
                // region item click.
                RegionItemBinder regionItemBinder = (RegionItemBinder) target;
                regionItemBinder.getClass();
                Intent intent6 = new Intent(regionItemBinder.context, RegionPageDetailActivity.class);
                // The region's id goes in the "object_id" extra, and the binder's context starts
                // the detail screen.
                intent6.putExtra("object_id", regionItemBinder.region.getId());
                regionItemBinder.context.startActivity(intent6);
                return;
        }
    }
}
