/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: the integer kind
 * given at construction picks a branch in onClick, and target is cast to the screen, dialog,
 * adapter or holder that branch expects. Most branches read state the target already holds. Some
 * record an Analytics event as alternating key and value pairs. They then start or finish an
 * activity, dismiss a dialog or call a reload-style method on the target. No state is kept between
 * clicks besides the two final fields, so one instance serves every click on its view. Kinds 0 to
 * 28 have their own branch, and any other value falls through to the explore search branch.
 */
package app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.adapters.BinderActions;
import app.analytics.Analytics;
import app.callbacks2.CallbackHandler;
import app.soldalin.BoxBandAdapter;
import app.soldalin.PreviewIssueBinder;
import app.soldalin.TasteProfileSection;
import app.compat.PermissionRequester;
import app.deeplink.BaseGrapePageActivity;
import app.deeplink.ShoppingCartActivity2;
import app.dialogs.ConfirmDialogFragment;
import app.explore.ExploreHeaderHolder;
import app.faq.FaqTopic;
import app.adapters.FilteredResultsAdapter;
import app.followers.UserFollowersList;
import app.listeners2.AccountDialogCallback;
import app.listeners2.CallbackDispatcher;
import app.market.cards.ShoppingCartFragment;
import app.market.cards.UserPreferenceFragment;
import app.util.NetworkUtils;
import app.pricing.PriceRangeProvider;
import app.promo.OnboardingCampaign;
import app.social.ui.UserViewHolder;
import app.tasteprofile.AnswerFrequency;
import app.explore.ExploreFilterType;
import app.ui.FindFriendsFragment2;
import app.ui.ProfileAdapter;
import app.ui.ProfileFragment2;
import app.ui.SearchAllSoltatorFragment2;
import app.ui2.ArticleRecyclerHolder;
import app.ui2.CartRepository;
import app.ui2.ExploreSearchParams;
import app.ui2.FragmentNavigator;
import app.ui2.GoogleSignInHelper;

import com.facebook.appevents.codeless.CodelessActionHandler;

import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.dialogfragments.ChangeAccountDialogFragment;
import com.soltator.fragments.BubbleGameFragment;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.UserScanFragment;
import com.soltator.fragments.WineObjectTypeDetailsFragment;
import com.soltator.fragments.sisu.UserLandingFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.BaseMixedCaseActivity;
import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixManagementPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.marketsection.fragments.OnboardingMessageFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance pairs a target with a kind, and that pairing is fixed, so every click re-runs the
 * same branch. The caller must pass a target whose runtime type matches the cast in that kind's
 * branch. Otherwise the click throws ClassCastException instead of acting.
 */
public final class TaggedClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 map to their own cases. Every other value,
     * including negatives, reaches the default branch, which expects a FilteredResultsAdapter.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and works on. The listener holds it strongly for its
     * whole lifetime, so the screen or adapter stays reachable while the view keeps this listener.
     */
    public final Object target;

    /**
     * Stores both arguments as given with no checks, so a mismatched or null target only surfaces
     * when the view is clicked.
     */
    public TaggedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind. Every case returns right after its work, so no case falls through into
     * the next. The clicked view is used only by kind 28; all other branches work from the target
     * alone.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CheckoutViewHolder checkoutViewHolder = (CheckoutViewHolder) this.target;
                // A support value of 1 edits the instructions inline through ActivityUtils, using
                // the inner edit text's current contents. Any other value opens the bottom-sheet
                // instructions screen. support is unboxed with intValue(), so it must be non-null.
                if (checkoutViewHolder.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
                    ActivityUtils.openInstructions(checkoutViewHolder.activity, checkoutViewHolder.instructionsView.getEditText().getText().toString());
                    return;
                } else {
                    ComponentActivity componentActivity = checkoutViewHolder.activity;
                    long mShoppingCartId = checkoutViewHolder.cart.id;
                    String text = checkoutViewHolder.instructionsView.getText();
                    int activityUtilsCode = ActivityUtils.REQUEST_CODE;
                    // This path reads instructionsView.getText(), while the inline path reads the
                    // inner edit text. The cart id and the text travel as extras, and request code
                    // 1000 routes the outcome back to this activity's onActivityResult.
                    Intent intent = new Intent(componentActivity, (Class<?>) DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", mShoppingCartId);
                    intent.putExtra("delivery_instructions_text", text);
                    componentActivity.startActivityForResult(intent, 1000);
                    return;
                }
            case 1:
                ((IcePackLoader) this.target).presenter.refresh();
                return;
            case 2:
                ChangeAccountDialogFragment changeAccountDialogFragment = (ChangeAccountDialogFragment) this.target;
                int changeAccountCode = ChangeAccountDialogFragment.REQUEST_CODE;
                ChangeAccountDialogFragment.ChangeAccountCallback changeAccountCallback = changeAccountDialogFragment.mCallback;
                ((AccountDialogCallback) changeAccountCallback).owner.onConfirm();
                changeAccountDialogFragment.dismiss();
                return;
            case 3:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
                int confirmDialogCode = ConfirmDialogFragment.REQUEST_CODE;
                // Dismissing is the whole action for this button, and no callback is notified.
                confirmDialogFragment.dismiss();
                return;
            case 4:
                BubbleGameFragment bubbleGameFragment = (BubbleGameFragment) this.target;
                int bubbleGameCode = BubbleGameFragment.REQUEST_CODE;
                // The fragment's views are reached through getViews() each time. gameView,
                // restartButton and messageView must be a BubblesGameTextureView, a KenBurnsButton
                // and a TextView, as the casts require.
                BubblesGameTextureView bubblesGameTextureView = (BubblesGameTextureView) bubbleGameFragment.getViews().gameView;
                bubblesGameTextureView.restartGame();
                // The game restarts and is shown again,
                // while the restart button and the message are hidden.
                bubblesGameTextureView.setVisibility(View.VISIBLE);
                ((KenBurnsButton) bubbleGameFragment.getViews().restartButton).setVisibility(View.GONE);
                ((TextView) bubbleGameFragment.getViews().messageView).setVisibility(View.GONE);
                return;
            case 5:
                DecimalRatingFragment decimalRatingFragment = (DecimalRatingFragment) this.target;
                // A rating of exactly 0.0f makes the click do nothing. Any nonzero value submits
                // through the callback and only then tracks the Add a review action.
                if (decimalRatingFragment.binding.ratingBar.getRating() != 0.0f) {
                    decimalRatingFragment.callback.onSubmit();
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Add a review");
                    return;
                }
                return;
            case 6:
                FindFriendsFragment2 findFriendsFragment2 = (FindFriendsFragment2) this.target;
                // Nothing happens until a network is selected. Once one is, the buttons flip to
                // show Follow all and hide Unfollow all before the entries are processed.
                if (findFriendsFragment2.selectedNetwork != null) {
                    findFriendsFragment2.followAllButton.setVisibility(View.VISIBLE);
                    findFriendsFragment2.unfollowAllButton.setVisibility(View.GONE);
                    UserFollowersList userFollowersList = findFriendsFragment2.friendsAdapter.followersList;
                    List<UserFollowersList.FollowerEntry> entries = userFollowersList.entries;
                    FragmentActivity activity = userFollowersList.activity;
                    int viewHolderIndex = UserViewHolder.DEFAULT_INDEX;
                    // When offline, only the no-connection message is shown and no entry is
                    // touched, but the list is still refreshed below. A null entry list is skipped
                    // the same way.
                    if (!NetworkUtils.isConnected()) {
                        NetworkUtils.showNoConnection();
                    } else if (entries != null) {
                        for (UserFollowersList.FollowerEntry followerEntry : entries) {
                            UserVisibility resolveViewerVisibility = UserViewHolder.resolveViewerVisibility(followerEntry.getId(), followerEntry.getVisibility());
                            UserRelationship relationship = followerEntry.getRelationship();
                            // A missing relationship counts as neither requested nor followed, so
                            // that entry is left alone.
                            boolean followRequested = relationship != null && relationship.getFollow_requested();
                            boolean followedByMe = relationship != null && relationship.getIs_followed_by_me();
                            // A pending follow request takes precedence over an existing follow.
                            // Each entry produces at most one navigation, and entries with neither
                            // flag produce none.
                            if (followRequested) {
                                FragmentNavigator.navigate(activity, new CodelessActionHandler(relationship, followerEntry));
                            } else if (followedByMe) {
                                // Entries already followed go through CallbackDispatcher with kind
                                // 2 and the same relationship and entry.
                                FragmentNavigator.navigate(activity, new CallbackDispatcher(2, relationship, followerEntry));
                            }
                        }
                    }
                    // Refresh runs on every path past the selected-network check, including
                    // offline and null lists, so the list redraws whatever the loop did.
                    userFollowersList.refresh();
                    return;
                }
                return;
            case 7:
                MediaStoreFragment mediaStoreFragment = (MediaStoreFragment) this.target;
                int mediaStoreCode = MediaStoreFragment.PERMISSION_REQUEST;
                // A detached fragment has no activity, so the click is ignored rather than
                // building intents against null.
                if (mediaStoreFragment.getActivity() != null) {
                    // On Android, shouldShowRequestPermissionRationale returns true when the user
                    // has denied the permission before without choosing not to be asked again. In
                    // that case the permission is requested again with request code 1.
                    if (mediaStoreFragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        PermissionRequester.request(mediaStoreFragment.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                    // Otherwise the user is sent to this app's system details page, built from a
                    // package: URI of the activity's package name, where the permission can be
                    // granted by hand.
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    settingsIntent.setData(Uri.parse("package:" + mediaStoreFragment.getActivity().getPackageName()));
                    mediaStoreFragment.startActivity(settingsIntent);
                    return;
                }
                return;
            case 8:
                ProfileAdapter.ProfileViewHolder profileViewHolder = (ProfileAdapter.ProfileViewHolder) this.target;
                // Without a loaded user the row does nothing. The adapter's listener must be a
                // ProfileFragment2, since its favoriteCount supplies the Number of wines value.
                if (profileViewHolder.adapter.user != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My cellar", "Number of wines", ((ProfileFragment2) profileViewHolder.adapter.listener).favoriteCount);
                    // The cellar screen starts through startActivityWithFab, with an intent built
                    // from the adapter's fragment activity.
                    ProfileAdapter.startActivityWithFab(profileViewHolder.adapter, new Intent(profileViewHolder.adapter.fragment.getActivity(), (Class<?>) CellarListActivity.class));
                    return;
                }
                return;
            case 9:
                SearchAllSoltatorFragment2.finishSearch((SearchAllSoltatorFragment2) this.target);
                return;
            case 10:
                StoryCaptureCameraFragment storyCaptureCameraFragment = (StoryCaptureCameraFragment) this.target;
                int storyCaptureCode = StoryCaptureCameraFragment.REQUEST_CODE;
                // supportFinishAfterTransition lets a shared-element return transition play before
                // the activity finishes. getActivity() must be non-null, so the fragment must
                // still be attached.
                storyCaptureCameraFragment.getActivity().supportFinishAfterTransition();
                return;
            case 11:
                UserScanFragment userScanFragment = (UserScanFragment) this.target;
                int userScanCode = UserScanFragment.REQUEST_CODE;
                // getActivity() must be non-null here, or setting the result throws.
                FragmentActivity scanActivity = userScanFragment.getActivity();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("action_request", MoodImageDetailsActivity.ActionRequest.SEE_REVIEW);
                // The result is set before finishing so that the caller
                // receives the SEE_REVIEW request.
                scanActivity.setResult(Activity.RESULT_OK, resultIntent);
                scanActivity.supportFinishAfterTransition();
                return;
            case 12:
                WineObjectTypeDetailsFragment wineObjectTypeDetailsFragment = (WineObjectTypeDetailsFragment) this.target;
                int wineObjectTypeCode = WineObjectTypeDetailsFragment.REQUEST_CODE;
                wineObjectTypeDetailsFragment.reload();
                return;
            case 13:
                UserLandingFragment userLandingFragment = (UserLandingFragment) this.target;
                int userLandingCode = UserLandingFragment.REQUEST_CODE;
                // The Google sign-in click is tracked first, before and regardless of the
                // connectivity check.
                userLandingFragment.getTracker().track(Analytics.AnalyticsEvent.SISU_START_SCREEN_CLICK_GOOGLE);
                if (NetworkUtils.hasInternet()) {
                    // Loading is switched on before sign-in starts. The fragment itself is passed
                    // to signIn together with its activity.
                    userLandingFragment.getViewModel().setLoading(true);
                    FragmentActivity landingActivity = userLandingFragment.getActivity();
                    if (landingActivity != null) {
                        GoogleSignInHelper.getInstance().signIn(landingActivity, userLandingFragment);
                        return;
                    }
                    return;
                }
                // When offline, no sign-in is attempted. NO_INTERNET is posted to the view model's
                // status instead, and loading is left untouched.
                userLandingFragment.getViewModel().status.postValue("NO_INTERNET");
                return;
            case 14:
                ExploreHeaderHolder exploreHeaderHolder = (ExploreHeaderHolder) this.target;
                // Navigation runs from the holder's parent, with a CallbackHandler that wraps the
                // holder itself.
                FragmentNavigator.navigate(exploreHeaderHolder.parent, new CallbackHandler(exploreHeaderHolder));
                return;
            case 15:
                com.soltator.marketsection.ShoppingCartFragment marketCartFragment = (com.soltator.marketsection.ShoppingCartFragment) this.target;
                int marketCartCode = com.soltator.marketsection.ShoppingCartFragment.NO_REQUEST_CODE;
                // This is the marketsection ShoppingCartFragment, a different class from the
                // market.cards one used by kind 25. Its activity and cart are handed to
                // MarketFragmentHelper.launch.
                MarketFragmentHelper.launch(marketCartFragment.getActivity(), marketCartFragment.cart);
                return;
            case 16:
                BaseMixedCaseActivity baseMixedCaseActivity = (BaseMixedCaseActivity) this.target;
                int mixedCaseCode = BaseMixedCaseActivity.REQUEST_CODE;
                // Finishes the mixed-case activity, letting any return transition play first.
                baseMixedCaseActivity.supportFinishAfterTransition();
                return;
            case 17:
                EditYourSelectionActivity editYourSelectionActivity = (EditYourSelectionActivity) this.target;
                int editSelectionCode = EditYourSelectionActivity.REQUEST_CODE;
                editYourSelectionActivity.saveSelection();
                return;
            case 18:
                BaseGrapePageActivity baseGrapePageActivity = (BaseGrapePageActivity) this.target;
                ArticleRecyclerHolder articleRecyclerHolder = BaseGrapePageActivity.gridSpec;
                // onPreferenceChanged(false) is the only call made on the activity.
                baseGrapePageActivity.onPreferenceChanged(false);
                return;
            case 19:
                ShoppingCartActivity2 shoppingCartActivity2 = (ShoppingCartActivity2) this.target;
                // Re-shows the cart using the activity's current cart and fromSummary values.
                shoppingCartActivity2.showCart(shoppingCartActivity2.cart, shoppingCartActivity2.fromSummary);
                return;
            case 20:
                TasteProfileSearchSignalBaseActivity tasteProfileSearchSignalBaseActivity = (TasteProfileSearchSignalBaseActivity) this.target;
                ExploreFilterType exploreFilterType = tasteProfileSearchSignalBaseActivity.filterType;
                tasteProfileSearchSignalBaseActivity.reloadResults();
                return;
            case 21:
                IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = (IxdaTixPreviewBaseActivity) this.target;
                List<IxdaTixPreviewBaseActivity.Step> list = IxdaTixPreviewBaseActivity.STEPS;
                // Moves the preview activity on to its next step.
                ixdaTixPreviewBaseActivity.advance();
                return;
            case 22:
                // The target is a BoxBandAdapter, and its activity must be an
                // IxdaTixSubscriptionManagementActivity2 for this cast to hold.
                IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2 = (IxdaTixSubscriptionManagementActivity2) ((BoxBandAdapter) this.target).activity;
                // Any reason, sub-reason and feedback left from an earlier pass are cleared, and
                // the type is set to CANCEL, before the reason screen opens. Nothing from an
                // earlier pass remains on the activity while that screen is open.
                ixdaTixSubscriptionManagementActivity2.selectedReason = null;
                ixdaTixSubscriptionManagementActivity2.selectedSubReason = null;
                ixdaTixSubscriptionManagementActivity2.feedbackText = null;
                ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
                ixdaTixSubscriptionManagementActivity2.reasonType = reasonType;
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
                // Ten slots hold five key and value pairs. A missing status, box or box status
                // yields a null value rather than a skipped pair. subscriptionInfo itself must be
                // non-null, since status is read from it directly.
                Serializable[] showParams = new Serializable[10];
                showParams[0] = "Club ID";
                showParams[1] = ixdaTixSubscriptionManagementActivity2.ixdaTix.id;
                showParams[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.status;
                showParams[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                showParams[4] = "Previous box status";
                IxdaTixBox previousBox = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.boxPrevious;
                BoxStatus previousBoxStatus = previousBox != null ? previousBox.status : null;
                showParams[5] = previousBoxStatus != null ? previousBoxStatus.getTrackingName() : null;
                showParams[6] = "Next box status";
                IxdaTixBox nextBox = ixdaTixSubscriptionManagementActivity2.subscriptionInfo.boxNext;
                BoxStatus nextBoxStatus = nextBox != null ? nextBox.status : null;
                showParams[7] = nextBoxStatus != null ? nextBoxStatus.getTrackingName() : null;
                showParams[8] = "Type";
                showParams[9] = "Cancellation reasons";
                analytics.track(analyticsEvent, showParams);
                // The same CANCEL type kept on the activity is sent in the WINE_CLUB_REASON_TYPE
                // extra, and the result returns under request code 9006.
                Intent reasonIntent = new Intent(ixdaTixSubscriptionManagementActivity2, (Class<?>) ReasonActivityWithBottomSheetBehaviour.class);
                reasonIntent.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
                ixdaTixSubscriptionManagementActivity2.startActivityForResult(reasonIntent, 9006);
                return;
            case 23:
                PreviewIssueBinder previewIssueBinder = (PreviewIssueBinder) this.target;
                BinderActions.BinderCallbacks binderCallbacks = previewIssueBinder.callbacks;
                IxdaTix ixdaTix = previewIssueBinder.ixdaTix;
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = previewIssueBinder.subscriptionInfo;
                // The callbacks are cast to IxdaTixSubscriptionManagementActivity2. Any other
                // BinderCallbacks implementation throws here.
                IxdaTixSubscriptionManagementActivity2 managementActivity = (IxdaTixSubscriptionManagementActivity2) binderCallbacks;
                // getClass() throws NullPointerException on null callbacks, so a null callback
                // stops the click before anything is tracked.
                managementActivity.getClass();
                Analytics actionAnalytics = Analytics.getInstance();
                Analytics.AnalyticsEvent actionEvent = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // Twelve slots hold six key and value pairs: the same three status pairs and Club
                // ID as the cancel flow, plus Type and Action for this button. For example, with
                // no next box, the pair reads Next box status and null.
                Serializable[] actionParams = new Serializable[12];
                actionParams[0] = "Club ID";
                actionParams[1] = ixdaTix.id;
                actionParams[2] = "Subscription status";
                SubscriptionStatus currentStatus = ixdaTixSubscriptionInfo.status;
                actionParams[3] = currentStatus != null ? currentStatus.getTrackingName() : null;
                actionParams[4] = "Previous box status";
                IxdaTixBox previousClubBox = ixdaTixSubscriptionInfo.boxPrevious;
                BoxStatus previousClubBoxStatus = previousClubBox != null ? previousClubBox.status : null;
                actionParams[5] = previousClubBoxStatus != null ? previousClubBoxStatus.getTrackingName() : null;
                actionParams[6] = "Next box status";
                IxdaTixBox nextClubBox = ixdaTixSubscriptionInfo.boxNext;
                BoxStatus nextClubBoxStatus = nextClubBox != null ? nextClubBox.status : null;
                actionParams[7] = nextClubBoxStatus != null ? nextClubBoxStatus.getTrackingName() : null;
                actionParams[8] = "Type";
                actionParams[9] = "Subscription management";
                actionParams[10] = "Action";
                actionParams[11] = "See your new selection";
                actionAnalytics.track(actionEvent, actionParams);
                Intent previewIntent = new Intent(managementActivity, (Class<?>) IxdaTixManagementPreviewActivity.class);
                previewIntent.putExtra("wine_club_id", ixdaTix.id);
                // The whole subscription info object goes into the intent, so it has to be a type
                // that putExtra accepts, such as Serializable or Parcelable.
                previewIntent.putExtra("wine_club_subscription_info", ixdaTixSubscriptionInfo);
                IxdaTixBox lastBox = ixdaTixSubscriptionInfo.boxPrevious;
                // The issue-flow flag is added only when a previous box exists and its status is
                // PREVIEW_ERROR. equals on the enum constant returns false for a null status, so a
                // box without a status skips the flag.
                if (lastBox != null && BoxStatus.PREVIEW_ERROR.equals(lastBox.status)) {
                    previewIntent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                previewIntent.putExtra("selected_wine_club_option_index", AcquisitionTracker.selectedOptionIndex(ixdaTix, ixdaTixSubscriptionInfo));
                // shippingAddress must be non-null, and its state entry is passed along as
                // pref_key_state.
                previewIntent.putExtra("pref_key_state", ixdaTixSubscriptionInfo.shippingAddress.get("state"));
                // The preview starts through the activity's previewLauncher rather than
                // startActivityForResult.
                managementActivity.previewLauncher.launch(previewIntent);
                return;
            case 24:
                TasteProfileSection tasteProfileAdapter = (TasteProfileSection) this.target;
                tasteProfileAdapter.getClass();
                // When the onboarding campaign applies, the questionnaire opens with its taste
                // profile extra set to false. Otherwise the taste-profile search screen opens.
                if (OnboardingCampaign.shouldShowOnboardingCampaign()) {
                    Intent questionnaireIntent = new Intent(tasteProfileAdapter.activity, (Class<?>) TasteProfileQuestionnaireActivity.class);
                    questionnaireIntent.putExtra("taste profile", false);
                    tasteProfileAdapter.activity.startActivity(questionnaireIntent);
                } else {
                    tasteProfileAdapter.activity.startActivity(new Intent(tasteProfileAdapter.activity, (Class<?>) TasteProfileSearchActivity.class));
                }
                // The signup action is tracked after either launch with identical values, so the
                // event does not record which screen opened. Club ID is filled with the section's
                // userId.
                Analytics signupAnalytics = Analytics.getInstance();
                Analytics.AnalyticsEvent signupEvent = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
                FaqTopic faqTopic = FaqTopic.HOW_DOES_IT_WORK;
                signupAnalytics.track(signupEvent, "Club ID", tasteProfileAdapter.userId, "Type", "Signup", "Page", "FAQ - What\u2019s my taste profile", "Action", "Shop onboarding");
                return;
            case 25:
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) this.target;
                int shoppingCartCode = ShoppingCartFragment.REQUEST_CODE;
                shoppingCartFragment.getClass();
                Intent cartIntent = new Intent(shoppingCartFragment.activity, (Class<?>) ShoppingCartActivity.class);
                // The cart id comes from CartRepository.getId and is sent under the same
                // ARG_SHOPPING_CART_ID key that kind 0 uses.
                cartIntent.putExtra("ARG_SHOPPING_CART_ID", CartRepository.getId(shoppingCartFragment.cart));
                shoppingCartFragment.activity.startActivity(cartIntent);
                return;
            case 26:
                UserPreferenceFragment userPreferenceFragment = (UserPreferenceFragment) this.target;
                int userPreferenceCode = UserPreferenceFragment.REQUEST_CODE;
                userPreferenceFragment.getClass();
                // The band action is tracked before the preference screen starts.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                Intent preferenceIntent = new Intent(userPreferenceFragment.activity, (Class<?>) UserPreferenceActivity.class);
                userPreferenceFragment.activity.startActivity(preferenceIntent);
                return;
            case 27:
                ((OnboardingMessageFragment) this.target).pager.next();
                return;
            case 28:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) this.target;
                int alternativeStyleCode = TasteProfileQuestionnaireAlternativeStyleFragment.REQUEST_CODE;
                // The clicked view is passed to selectStyle together with the fixed answer RARELY.
                tasteProfileQuestionnaireAlternativeStyleFragment.selectStyle(view, AnswerFrequency.RARELY);
                return;
            default:
                // Reached by every kind outside 0 to 28. Builds an explore search from the single
                // filter the adapter holds.
                FilteredResultsAdapter filteredResultsAdapter = (FilteredResultsAdapter) this.target;
                filteredResultsAdapter.getClass();
                ArrayList styleIds = new ArrayList();
                ArrayList grapeIds = new ArrayList();
                ArrayList countryCodes = new ArrayList();
                Grape grape = filteredResultsAdapter.grape;
                // Only the first non-null filter is used, in the order grape, style, country, so
                // at most one list receives an id. For example, an adapter holding both a style
                // and a country searches by style only.
                if (grape != null) {
                    grapeIds.add(grape.getId());
                } else {
                    WineStyle wineStyle = filteredResultsAdapter.wineStyle;
                    if (wineStyle != null) {
                        styleIds.add(wineStyle.getId());
                    } else {
                        Country country = filteredResultsAdapter.country;
                        if (country != null) {
                            countryCodes.add(country.getCode());
                        }
                    }
                }
                Analytics exploreAnalytics = Analytics.getInstance();
                Analytics.AnalyticsEvent exploreEvent = Analytics.AnalyticsEvent.SEARCH_BUTTON_EXPLORE;
                Serializable[] exploreParams = new Serializable[4];
                exploreParams[0] = "Type";
                WineStyle trackedStyle = filteredResultsAdapter.grape != null ? null : filteredResultsAdapter.wineStyle;
                // Tracking follows the same order as the search lists above: grape first, then
                // style, then country. With both grape and style set, the event reports the grape.
                exploreParams[1] = trackedStyle != null ? "Regional Style" : filteredResultsAdapter.grape != null ? "Grape" : "Country";
                exploreParams[2] = "Object ID";
                // With no grape, no style and a country set, Type is Country and Object ID is the
                // country code. With none of the three set, Type still reads Country and Object ID
                // is null.
                exploreParams[3] = trackedStyle != null ? trackedStyle.getId() : filteredResultsAdapter.grape != null ? filteredResultsAdapter.grape.getId() : filteredResultsAdapter.country != null ? filteredResultsAdapter.country.getCode() : null;
                exploreAnalytics.track(exploreEvent, exploreParams);
                // The default price range may be null, in which case no price bounds are set
                // below.
                PriceRange priceRange = PriceRangeProvider.getPriceRange(false);
                AppCompatActivity appCompatActivity = filteredResultsAdapter.activity;
                ExploreSearchParams exploreSearchParams = new ExploreSearchParams(appCompatActivity);
                // Empty lists are replaced by null before being stored, so only the dimension that
                // received an id carries a list.
                if (styleIds.isEmpty()) {
                    styleIds = null;
                }
                exploreSearchParams.styles = styleIds;
                if (grapeIds.isEmpty()) {
                    grapeIds = null;
                }
                exploreSearchParams.grapes = grapeIds;
                if (countryCodes.isEmpty()) {
                    countryCodes = null;
                }
                exploreSearchParams.countries = countryCodes;
                // A merchant narrows the search to that merchant: minRating, priceMin and priceMax
                // become null and merchantId is set. Without one, minRating is 3.0 and the price
                // bounds take the range's defaults when a range exists. For example, no merchant
                // and no range gives minRating 3.0 with both price bounds null.
                exploreSearchParams.minRating = filteredResultsAdapter.merchant != null ? null : Float.valueOf(3.0f);
                exploreSearchParams.priceMin = (filteredResultsAdapter.merchant != null || priceRange == null) ? null : Float.valueOf(priceRange.defaults.minimum);
                exploreSearchParams.priceMax = (filteredResultsAdapter.merchant != null || priceRange == null) ? null : Float.valueOf(priceRange.defaults.maximum);
                Merchant merchant = filteredResultsAdapter.merchant;
                exploreSearchParams.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;
                // launchResults runs last, after every field on the params has been set.
                exploreSearchParams.launchResults();
                return;
        }
    }
}
