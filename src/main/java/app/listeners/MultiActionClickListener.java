/*
 * Dispatches a view click to one of ten behaviours chosen by the integer kind given at
 * construction, and each behaviour casts the stored target to the type that branch expects. One
 * class thus serves as the click handler for onboarding and taste-profile fragments, a
 * subscription price picker, a search results adapter, a correction screen, an error dialog, a
 * merchandizing screen, a quiz and a search view holder. The pairing of kind and target is fixed
 * when the listener is built. A mismatched pair fails with a ClassCastException on the first
 * click, and any kind outside 0 to 8 falls to the default branch.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.feed.ViewTypeAdapter;
import app.util.TextHelpers;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.fragments.OnboardingMessageFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.views.designcomponents.CustomGenericErrorDialog;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.wine_adventure.activities.QuizActivity;

import discover.SearchViewHolder;

import app.analytics.Analytics;

import app.tasteprofile.AnswerFrequency;
import questionnaire.WineColorOption;

import bindings.ExplorerViewHolder;

import java.io.Serializable;

import app.adapters.FilteredResultsAdapter;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Holds no state beyond the two constructor values, so a listener always performs the same action
 * for its target.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 8 each have their own case, and every other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in the branch
     * selected by kind.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, although the fields are assigned in the opposite
     * order.
     */
    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((OnboardingMessageFragment) target).listener.onButtonClicked();
                return;
            case 1:
                TasteProfileQuestionnaireAlternativeStyleFragment tasteProfileQuestionnaireAlternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                // Records the NEVER answer for the clicked view; RoutingClickListener kind 0
                // records OFTEN on the same fragment type.
                tasteProfileQuestionnaireAlternativeStyleFragment.onFrequencySelected(view, AnswerFrequency.NEVER);
                return;
            case 2:
                TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
                // Selects the white style for the clicked view; RoutingClickListener kind 2
                // selects rosé on the same fragment type.
                tasteProfileQuestionnairePreferredStyleFragment.setupStyleSelection(view, WineColorOption.WHITE);
                return;
            case 3:
                final IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragment = (IxdaTixMaximumPricePickerBottomSheetDialogFragment) target;
                IxdaTixOptions ixdaTixOptions = ixdaTixMaximumPricePickerBottomSheetDialogFragment.options;
                // Both the chosen options and the loaded subscription are needed to build the
                // request body. If either is absent, the click only shows a generic error toast
                // and sends nothing, not even the analytics event.
                if (ixdaTixOptions == null || ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo == null) {
                    CoreApplication.showToast(R.string.error);
                    return;
                }
                IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo = ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo;
                // The body reuses the subscription's existing payment ids and its shipping and
                // billing addresses, so only the options change. enqueue returns at once, and
                // SubscriptionUpdateCallback, bound to the same fragment, handles the server's
                // answer later.
                TextHelpers.getRestInterface().updateIxdaTixSubscription(ixdaTixMaximumPricePickerBottomSheetDialogFragment.ixdaTixId, ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.id, new IxdaTixBody(ixdaTixSubscriptionInfo.payment.paymentId, ixdaTixSubscriptionInfo.payment.setupintentId, ixdaTixSubscriptionInfo.shippingAddress, ixdaTixSubscriptionInfo.billingAddress, ixdaTixOptions)).enqueue(new SubscriptionUpdateCallback(ixdaTixMaximumPricePickerBottomSheetDialogFragment));
                // Tracked right after enqueueing, so the event records the attempt whether or not
                // the server later accepts the update.
                Analytics analytics = Analytics.getInstance();
                Serializable[] clubProperties = new Serializable[13];
                clubProperties[0] = "Club ID";
                clubProperties[1] = ixdaTixMaximumPricePickerBottomSheetDialogFragment.ixdaTixId;
                clubProperties[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.status;
                // Each status lookup is null-guarded, so a subscription with no status, or with no
                // previous or next box, still produces the array with null in that slot.
                clubProperties[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
                clubProperties[4] = "";
                clubProperties[5] = "Previous box status";
                IxdaTixBox ixdaTixBox = ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxPrevious;
                clubProperties[6] = (ixdaTixBox == null || ixdaTixBox.status == null) ? null : ixdaTixBox.status.getTrackingName();
                clubProperties[7] = "Next box status";
                clubProperties[8] = (ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxNext != null && ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxNext.status != null) ? ixdaTixMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxNext.status.getTrackingName() : null;
                clubProperties[9] = "Type";
                clubProperties[10] = "Price options";
                clubProperties[11] = "Action";
                clubProperties[12] = "Subscription updated";
                analytics.track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, clubProperties);
                return;
            case 4:
                FilteredResultsAdapter filteredResultsAdapter = (FilteredResultsAdapter) target;
                Analytics searchAnalytics = Analytics.getInstance();
                Serializable[] searchProperties = new Serializable[4];
                searchProperties[0] = "Type";
                // A set grape wins over a wine style, so Type is Grape, else Regional Style, else
                // null. The same precedence picks the object ID below and the detail screen that
                // opens.
                searchProperties[1] = filteredResultsAdapter.grape != null ? "Grape" : filteredResultsAdapter.wineStyle != null ? "Regional Style" : null;
                searchProperties[2] = "Object ID";
                searchProperties[3] = filteredResultsAdapter.grape != null ? (Long) filteredResultsAdapter.grape.getId() : filteredResultsAdapter.wineStyle != null ? filteredResultsAdapter.wineStyle.getId() : null;
                searchAnalytics.track(Analytics.AnalyticsEvent.SEARCH_BUTTON_LEARN, searchProperties);
                Intent intent = null;
                // A grape opens its page with only its id. A style opens its page with the
                // description collapsed and this adapter's simple class name given as the origin.
                if (filteredResultsAdapter.grape != null) {
                    intent = new Intent(filteredResultsAdapter.context, GrapePageDetailActivity.class);
                    intent.putExtra("object_id", filteredResultsAdapter.grape.getId());
                } else if (filteredResultsAdapter.wineStyle != null) {
                    intent = new Intent(filteredResultsAdapter.context, StylePageDetailActivity.class);
                    intent.putExtra("object_id", filteredResultsAdapter.wineStyle.getId());
                    intent.putExtra("IS_DESCRIPTION_EXPANDED", false);
                    intent.putExtra("from", FilteredResultsAdapter.class.getSimpleName());
                }
                // With neither a grape nor a style set, the event is still tracked but no screen
                // opens.
                if (intent != null) {
                    filteredResultsAdapter.context.startActivity(intent);
                    return;
                }
                return;
            case 5:
                EditWineActivity editWineActivity = (EditWineActivity) target;
                // Nothing is sent at this point. Only the positive button, labelled with the same
                // string as the title, hands off to SendToExpertsClickListener.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(editWineActivity);
                int titleRes = com.soltator.usercorrections.R.string.send_to_our_experts;
                dialogBuilder.setTitle(titleRes);
                dialogBuilder.setMessage(com.soltator.usercorrections.R.string.send_to_experts_confirmation);
                dialogBuilder.setPositiveButton(titleRes, new EditWineActivity.SendToExpertsClickListener(editWineActivity));
                dialogBuilder.create().show();
                return;
            case 6:
                // Passes the clicked view along with the dialog so the static handler receives
                // both.
                CustomGenericErrorDialog.handleButtonClick((CustomGenericErrorDialog) target, view);
                return;
            case 7:
                MerchandizingFlurpActivity merchandizingFlurpActivity = (MerchandizingFlurpActivity) target;
                Intent articleIntent = new Intent();
                // The article screen is named by a class string within the app's own package, not
                // by a class reference, and it receives the activity's campaign as an extra.
                articleIntent.setClassName(merchandizingFlurpActivity.getBaseContext().getPackageName(), "com.soltator.activities.EditorialArticleActivity");
                articleIntent.putExtra("merchandizing campaign", merchandizingFlurpActivity.campaign);
                // android.R.anim.fade_in / android.R.anim.fade_out
                merchandizingFlurpActivity.startActivityForResult(articleIntent, 667, ActivityOptionsCompat.makeCustomAnimation(merchandizingFlurpActivity.getBaseContext(), 17432576, 17432577).toBundle());
                // Stores 2 as the flurp status right after the article launches; apply writes the
                // preference asynchronously.
                merchandizingFlurpActivity.preferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 2).apply();
                return;
            case 8:
                ((QuizActivity) target).supportFinishAfterTransition();
                return;
            default:
                // Any kind other than 0 to 8 ends here and requires a SearchViewHolder. The
                // package name and the context that starts the search screen both come from the
                // root view of its binding, and the extra records the explorer fragment as the
                // origin.
                ViewTypeAdapter.BindingViewHolder bindingViewHolder = (SearchViewHolder) target;
                Intent searchIntent = new Intent();
                searchIntent.setClassName(((ExplorerViewHolder) bindingViewHolder.getBinding()).root.getContext().getPackageName(), "com.soltator.activities.SearchWineActivity");
                searchIntent.putExtra("from", "WineExplorerFragment");
                ((ExplorerViewHolder) bindingViewHolder.getBinding()).root.getContext().startActivity(searchIntent);
                return;
        }
    }
}
