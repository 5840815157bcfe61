/*
 * Previews a changed selection for an existing club subscription and sends the change when it is
 * confirmed. It builds on IxdaTixPreviewBaseActivity by overriding its hooks: the four required
 * extras, the labels and analytics events, the start index, and the confirm action. onCreate hides
 * the price until showPrice is called, applies the chosen option to the view model, and reads the
 * subscription info that the submit and tracking code use later.
 */
package com.soltator.marketsection.activities;

import app.analytics.Analytics.AnalyticsEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.checkout.ActionClickListener;

import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.FancyPriceView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import app.deeplink.IxdaTixSaveCallback;

import java.util.ArrayList;

import app.ui2.ErrorDialogHelper;

import app.util.TextHelpers;

public class IxdaTixManagementPreviewActivity extends IxdaTixPreviewBaseActivity {

    /**
     * Read from the "wine_club_subscription_info" extra in onCreate. submitSubscriptionChange uses
     * it for the subscription id and for the statuses it tracks.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    @Override
    public final boolean hasMissingArguments() {
        Intent args = getIntent();
        // A missing intent, or any one of the four extras absent, counts as missing.
        return args == null
                || !args.hasExtra("wine_club_id")
                || !args.hasExtra("wine_club_subscription_info")
                || !args.hasExtra("selected_wine_club_option_index")
                || !args.hasExtra("pref_key_state");
    }

    @Override
    public final void submitSubscriptionChange() {
        // A case is sent only when it has at least one content entry; otherwise an error dialog is
        // shown. The confirm action is tracked in both branches.
        if (mixedCase != null && mixedCase.contents != null && !mixedCase.contents.isEmpty()) {
            ((ProgressBarFullscreenBinding) previewBinding.progressBarFullscreen).getRoot().setVisibility(View.VISIBLE);
            BoxPreview ixdaTixCheckContainer = new BoxPreview();
            ixdaTixCheckContainer.merchantId = mixedCase.merchantId;
            ArrayList<IxdaTixItem> items = new ArrayList<>();
            // Each entry with an item and a price becomes one IxdaTixItem made of the price id and
            // the quantity. Entries lacking either are skipped, so two entries where one has no
            // price send a list of one.
            for (MixedContent content : mixedCase.contents) {
                if (content != null && content.item != null && content.item.price != null) {
                    items.add(new IxdaTixItem(content.item.price.id, content.quantity));
                }
            }
            ixdaTixCheckContainer.items = items;
            IxdaTixBody ixdaTixBody = new IxdaTixBody(ixdaTixCheckContainer);
            // The result of the update is handled by IxdaTixSaveCallback.
            TextHelpers.getRestInterface().updateIxdaTixSubscription(ixdaTix.id, subscriptionInfo.id, ixdaTixBody)
                    .enqueue(new IxdaTixSaveCallback(this));
        } else {
            ErrorDialogHelper.showError(this, R.string.something_went_wrong_please_try_again_later);
        }
        // Each box status is sent only when both the box and its status exist; otherwise the value
        // is null.
        tracker.track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                "Club ID", ixdaTixId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview",
                "Action", "Confirm change");
    }
    @Override
    public final boolean isBackNavigationAllowed() {
        // Back navigation is turned off for this screen.
        return false;
    }

    /**
     * Replaces the base hook with an empty body, so nothing is hidden here.
     */
    @Override
    public final void hideOptions() {
    }

    @Override
    public final int getNewSelectionTitle() {
        return R.string.wine_club_your_new_selection;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FancyPriceView) previewBinding.priceView).setVisibility(View.GONE);
        // The price view was just hidden and reappears only through showPrice. Without a view
        // model from the base class, the screen closes.
        if (previewViewModel == null) {
            supportFinishAfterTransition();
            return;
        }
        // The "pref_key_state" extra is passed as the option id to updateRegion.
        String optionId = getIntent().getStringExtra("pref_key_state");
        previewViewModel.updateRegion(optionId, false);
        subscriptionInfo = (IxdaTixSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        tracker.track(getShowEvent(),
                "Club ID", ixdaTixId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview");
    }

    @Override
    public final void showPrice() {
        ((FancyPriceView) previewBinding.priceView).setVisibility(View.VISIBLE);
    }

    @Override
    public final int getConfirmLabel() {
        return R.string.confirm_change;
    }

    @Override
    public final AnalyticsEvent getActionEvent() {
        return AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
    }

    @Override
    public final AnalyticsEvent getShowEvent() {
        return AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
    }

    @Override
    public final int getSelectedOptionIndex(Bundle extras) {
        // The extras argument is not read. The index comes from the intent and is 0 when the extra
        // is absent.
        return getIntent().getIntExtra("selected_wine_club_option_index", 0);
    }

    /**
     * Makes the confirm button visible and attaches its click handler.
     */
    @Override
    public final void showConfirmButton() {
        ((Button) previewBinding.confirmButton).setVisibility(View.VISIBLE);
        ((Button) previewBinding.confirmButton).setOnClickListener(new ActionClickListener(this, 22));
    }

    /**
     * Replaces the base hook with an empty body.
     */
    @Override
    public final void hideProgress() {
    }

    @Override
    public final String getFailureMessage() {
        return getString(R.string.wine_club_preview_management_failure);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes through the transition instead of going to the base class.
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
