/*
 * Implements a single View.OnClickListener that runs one of fourteen click actions. The integer
 * kind given at construction picks the action, and the type of the target object depends on that
 * kind. Each branch casts target to the type it expects, then does some mix of posting analytics
 * events, starting an activity, showing a dialog or changing view state. Kinds 0 to 12 have their
 * own branches, and any other value falls to the review-band branch. Whoever creates the listener
 * must therefore pair kind and target correctly, because a mismatch only shows up as a
 * ClassCastException when the view is tapped.
 */
package app.soldalin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.adapters.BinderActions;
import app.market.cards.ReferralBannerBinder;
import app.market.cards.IxdaTixBand;
import app.ui2.SubscriptionTrackingEvents;

import app.model.MarketRefreshEvent;
import app.promo.DefaultDates;

import com.soltator.activities.FriendsReviewActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import app.cards.ExpandableCard;
import bands.StyleBand;
import app.analytics.Analytics;
import questionnaire.WineColorOption;
import app.bands.BandType;
import app.support.ActivityHelper;
import app.adventure.AdventureManager;
import app.bands.AdventureLibraryBand;
import adventure.AdventureCardHolder;
import app.reviews.ReviewBand;
import org.greenrobot.eventbus.EventBus;

public final class BandClickHandler implements View.OnClickListener {

    /**
     * Branch selector read on every click: values 0 to 12 pick a specific branch, and every other
     * value, negative ones included, runs the default review branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on; the listener holds it for its whole
     * lifetime, so it stays reachable as long as the view keeps this listener.
     */
    public final Object target;

    public BandClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                // Kind 0 opens the maximum-price bottom sheet for this box band. The club id and
                // subscription info travel in the fragment arguments Bundle, which the framework
                // restores with the fragment if it is recreated.
                final BoxBandAdapter cancellationReasonHolder = (BoxBandAdapter) this.target;
                long ixdaTixId = cancellationReasonHolder.ixdaTix.id;
                IxdaTixSubscriptionInfo subscriptionInfo = cancellationReasonHolder.subscriptionInfo;
                IxdaTixMaximumPricePickerBottomSheetDialogFragment sheetDialogFragment = new IxdaTixMaximumPricePickerBottomSheetDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("wine_club_id", ixdaTixId);
                // putSerializable accepts only Serializable values, so the subscription info type
                // has to stay Serializable for this line to compile.
                bundle.putSerializable("wine club sub info", subscriptionInfo);
                sheetDialogFragment.setArguments(bundle);
                // The tag passed to show() is the name under which the fragment manager records
                // the sheet, so it can be looked up later with findFragmentByTag.
                sheetDialogFragment.show(cancellationReasonHolder.activity.getSupportFragmentManager(), "Select Sub Price");
                break;
            }
            case 1: {
                // Kind 1 posts a refresh event on the default EventBus, reaching every subscriber
                // registered for MarketRefreshEvent, then records the tap with the band's category
                // as its position value.
                final BoxBandBase boxBandBase = (BoxBandBase) this.target;
                EventBus.getDefault().post(new MarketRefreshEvent());
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", boxBandBase.getBandCategory());
                break;
            }
            case 2: {
                final MixedCaseBoxBinder mixedCaseBoxBinder = (MixedCaseBoxBinder) this.target;
                // Kind 2 does nothing at all when the binder has no label; with a label it records
                // the management action and then hands the label to DefaultDates.
                if (mixedCaseBoxBinder.label != null) {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent wine_club_management_action = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                    String club_id = "Club ID";
                    IxdaTixSubscriptionInfo subscriptionInfo1 = mixedCaseBoxBinder.subscriptionInfo;
                    String subscription_status = "Subscription status";
                    SubscriptionStatus status = subscriptionInfo1.status;
                    // Each tracking value falls back to null when its status, or the box holding
                    // that status, is missing, so analytics receives null for that property.
                    String tracking_name = status != null ? status.getTrackingName() : null;
                    String previous_box = "Previous box status";
                    String prev_tracking;
                    IxdaTixSubscriptionInfo subInfo = mixedCaseBoxBinder.subscriptionInfo;
                    IxdaTixBox prev_box = subInfo.boxPrevious;
                    BoxStatus prev_box_status = prev_box != null ? prev_box.status : null;
                    if (prev_box_status != null) {
                        prev_tracking = prev_box_status.getTrackingName();
                    } else {
                        prev_tracking = null;
                    }
                    String next_box = "Next box status";
                    String next_tracking = null;
                    IxdaTixBox next_box_status = subInfo.boxNext;
                    if (next_box_status != null) {
                        BoxStatus boxStatus = next_box_status.status;
                        if (boxStatus != null) {
                            next_tracking = boxStatus.getTrackingName();
                        }
                    }

                    // Arguments after the event alternate key then value, six pairs here, so
                    // adding a property means adding both a key and a value in that order.
                    analytics.track(wine_club_management_action, club_id, mixedCaseBoxBinder.timestamp, subscription_status,
                            tracking_name, previous_box, prev_tracking, next_box, next_tracking, "Type",
                            "Subscription management", "Action", "Track order");

                    BinderActions.BinderCallbacks binderCallbacks = mixedCaseBoxBinder.clickListener;
                    String label = mixedCaseBoxBinder.label;
                    // The binder's click listener must be the subscription management activity;
                    // any other BinderCallbacks implementation throws at this cast.
                    IxdaTixSubscriptionManagementActivity2 manageSubscriptionActivity = (IxdaTixSubscriptionManagementActivity2) binderCallbacks;
                    // DefaultDates.track runs only when the activity reports shipments, and it
                    // receives the activity's shipment list together with the label.
                    if (manageSubscriptionActivity.hasShipments()) {
                        DefaultDates.track(manageSubscriptionActivity, label, manageSubscriptionActivity.shipments.shipments);
                    }
                }
                break;
            }
            case 3: {
                final BoxBandAdapter boxBandAdapter = (BoxBandAdapter) this.target;
                // Kind 3 is attached to the contact button by BoxBandAdapter. The adapter's
                // callbacks must be the subscription management activity, whose subscription info
                // supplies the same three statuses kind 2 reports before the support contact
                // screen opens with a null second argument.
                final IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) boxBandAdapter.callbacks;
                Analytics analytics = Analytics.getInstance();
                SubscriptionStatus status = activity.subscriptionInfo.status;
                String tracking_name = status != null ? status.getTrackingName() : null;
                IxdaTixBox prev_box = activity.subscriptionInfo.boxPrevious;
                BoxStatus prev_box_status;
                String prev_tracking;
                // The assignment inside the condition only runs when a previous box exists, so the
                // status is only read from a non-null box; the next-box check below works the same
                // way.
                if (prev_box != null && (prev_box_status = prev_box.status) != null) {
                    prev_tracking = prev_box_status.getTrackingName();
                } else {
                    prev_tracking = null;
                }
                IxdaTixBox next_box = activity.subscriptionInfo.boxNext;
                BoxStatus next_box_status;
                String next_tracking;
                if (next_box != null && (next_box_status = next_box.status) != null) {
                    next_tracking = next_box_status.getTrackingName();
                } else {
                    next_tracking = null;
                }
                analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", activity.ixdaTix.id,
                        "Subscription status", tracking_name, "Previous box status", prev_tracking,
                        "Next box status", next_tracking, "Type", "Subscription management",
                        "Action", "Contact Cellarly");
                ActivityHelper.openContactSupport(activity, null);
                break;
            }
            case 4: {
                // Kind 4 forwards the tap on the card content to the expand button, running its
                // listener as if it had been tapped, and then hides the content.
                final ExpandableCard.ExpandableCardHolder expandableCardHolder = (ExpandableCard.ExpandableCardHolder) this.target;
                expandableCardHolder.expandButton.performClick();
                expandableCardHolder.contentView.setVisibility(View.GONE);
                // Detaching the listener stops the hidden content view from forwarding further
                // taps to the expand button.
                expandableCardHolder.contentView.setOnClickListener(null);
                break;
            }
            case 5: {
                final StyleBand styleBand = (StyleBand) this.target;
                // Kind 5 opens the style detail screen for the band's style, passing its id under
                // object_id and starting it from the band's own context.
                final Intent intent = new Intent(styleBand.context, StylePageDetailActivity.class);
                intent.putExtra("object_id", styleBand.style.getId());
                styleBand.context.startActivity(intent);
                break;
            }
            case 6: {
                final ReferralBannerBinder referralBannerBinder = (ReferralBannerBinder) this.target;
                // Kind 6 reports the referral banner tap to subscription tracking with the band
                // id, starts the referral code screen and then records a market band action.
                SubscriptionTrackingEvents.TrackingEvent.LETS_DO_IT_BUTTON_TAPPED.track(BandType.REFERRAL_BANNER, referralBannerBinder.bandId);
                referralBannerBinder.activity.startActivity(new Intent(referralBannerBinder.activity, ReferralCodeActivity.class));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", "Referral program",
                        "Action", "Open");
                break;
            }
            case 7: {
                final IxdaTixBand ixdaTixBand = (IxdaTixBand) this.target;
                // Kind 7 reports the tap for the club banner, then opens the preview screen for
                // the club taken from the band's first item.
                SubscriptionTrackingEvents.TrackingEvent.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(BandType.WINE_CLUB_BANNER, ixdaTixBand.bandId);
                // Item 0 of the band must be a IxdaTix; any other item makes the cast throw.
                final IxdaTix club = (IxdaTix) ixdaTixBand.getItem(0);
                Intent intent = new Intent(ixdaTixBand.activity, IxdaTixPreviewActivity.class);
                intent.putExtra("wine_club_id", club.id);
                ixdaTixBand.activity.startActivity(intent);
                break;
            }
            case 8: {
                final TasteProfileQuestionnairePreferredStyleFragment quesFrag = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                // Kind 8 targets a questionnaire fragment: the tapped view is passed on with the
                // sparkling option, and the fragment handles the selection.
                quesFrag.setupStyleSelection(view, WineColorOption.SPARKLING);
                break;
            }
            case 9: {
                final Context context = (Context) this.target;
                // Kind 9 records the carts overview event and opens order history from the given
                // context.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent intent = new Intent(context, OrderHistoryActivity.class);
                // NEW_TASK lets the start succeed when the context is not an Activity. CLEAR_TOP
                // brings an existing order history instance in that task to the front and finishes
                // the activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case 10: {
                MerchandizingFlurpActivity flurpActivity = (MerchandizingFlurpActivity) this.target;
                // Kind 10 makes the tap behave exactly like the back button for that activity.
                flurpActivity.onBackPressed();
                break;
            }
            case 11: {
                final AdventureCardHolder adventureCardHolder = (AdventureCardHolder) this.target;
                // Kind 11 marks the user adventure as voted through the adventure manager, then
                // turns voting off on the holder and hides the vote button.
                AdventureManager.getInstance().updateProgress(adventureCardHolder.userAdventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
                adventureCardHolder.setVotingEnabled(false);
                AnimationUtils.hideView(adventureCardHolder.voteButton);
                break;
            }
            case 12: {
                final AdventureLibraryBand adventureLibraryBand = (AdventureLibraryBand) this.target;
                final Intent intent2 = new Intent();
                // The library activity is named by a string rather than a class reference, so it
                // is only resolved when the intent is started. A wrong name then throws
                // ActivityNotFoundException at run time instead of failing to compile.
                intent2.setClassName(adventureLibraryBand.activity, "com.soltator.activities.WineAdventureLibraryActivity");
                adventureLibraryBand.activity.startActivity(intent2);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
                break;
            }
            default: {
                // The default branch is reached by every kind above 12 or below 0 and opens the
                // friends review screen for the band's vintage.
                final ReviewBand reviewBand = (ReviewBand) this.target;
                final Bundle reviewBandBundle = new Bundle();
                // The local id is a boxed value that may be null, so it is only added when present
                // and the receiver then sees no LOCAL_USER_VINTAGE_ID key.
                if (reviewBand.localUserVintageId != null) {
                    reviewBandBundle.putLong("LOCAL_USER_VINTAGE_ID", reviewBand.localUserVintageId);
                }
                reviewBandBundle.putLong("VINTAGE_ID", reviewBand.vintageId);
                // The band's host must be a ReviewHostActivity, or this cast throws.
                final ReviewHostActivity activity2 = (ReviewHostActivity) reviewBand.host;
                final Intent intent3 = new Intent(activity2, FriendsReviewActivity.class);
                intent3.putExtras(reviewBandBundle);
                // Because the screen is started for a result, its outcome returns to the host's
                // onActivityResult with this request code, and the handler there must check the
                // same value.
                activity2.startActivityForResult(intent3, 20011);
                break;
            }
        }
    }
}
