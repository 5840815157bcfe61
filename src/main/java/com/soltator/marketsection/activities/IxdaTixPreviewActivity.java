/*
 * Drives the price-picker step of a club signup on top of a shared preview base activity, whose
 * binding, ixdaTix, currentIndex, viewModel and tracker these overrides use. onCreate closes the
 * screen if the base left no view model. Otherwise it observes the preview source and request
 * state, fills the FAQ list and logs a show event. onResume refreshes the ship-to area and the
 * region from the session's state code. Continue opens the order summary with the club, mixed-case
 * flag and chosen tier, closes this screen and logs the action.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.Analytics.AnalyticsEvent;
import market.ActivityListener;
import app.ui2.AddressChecks;
import app.ui2.BandSource;
import app.session.UserSession;
import app.checkout.AcquisitionTracker;
import app.deeplink.IxdaTixPreviewObserver;
import app.faq.FaqTopic;
import in.HomeActivity;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.views.FancyPriceView;
import com.soltator.views.databinding.ShipToWhiteBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IxdaTixPreviewActivity extends IxdaTixPreviewBaseActivity {
    public static final int DEFAULT_MODE = 0;
    public final AddressChecks statePicker = new AddressChecks();

    @Override
    public final int getContinueButtonText() {
        return R.string.continue_button;
    }

    @Override
    public final String getFailureMessage() {
        // The message formats the first option's bottle count, e.g. 6 for a six-bottle first
        // option; it is null without a club or any options.
        if (ixdaTix != null) {
            List opts = ixdaTix.options;
            if (opts != null && !opts.isEmpty()) {
                Resources res = getResources();
                int string = R.string.wine_club_preview_failure;
                return res.getString(string, Integer.valueOf(ixdaTix.options.get(0).bottleCount));
            }
        }
        return null;
    }

    @Override
    public final int getInitialIndex(Bundle savedInstanceState) {
        // A recreated screen restores the saved tier; a fresh one starts at index 1.
        return savedInstanceState != null ? savedInstanceState.getInt("current_index") : 1;
    }

    @Override
    public final int getTitleResId() {
        return R.string.wine_club_set_your_price;
    }

    @Override
    public final AnalyticsEvent getActionEvent() {
        return AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    @Override
    public final AnalyticsEvent getShowEvent() {
        return AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }

    @Override
    public final boolean isNewSignup() {
        // Counts as a new signup when there is no intent or the intent carries no club id.
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    @Override
    public final void onOptionsLoaded() {
    }

    @Override
    public final void onPriceSelected() {
    }

    @Override
    public final void showOptions() {
        ((Group) binding.optionsGroup).setVisibility(View.VISIBLE);
        // Options are bound with the current tier preselected.
        AcquisitionTracker.bindOptions((CoordinatorLayout) binding.coordinatorLayout, ixdaTix.options, currentIndex,
                new ActivityListener(this, 5)
        );
    }

    @Override
    public final void showPrice() {
        ((FancyPriceView) binding.priceView).setVisibility(View.VISIBLE);
    }

    public final void updateShipTo(IxdaTix club) {
        ((ShipToWhiteBinding) binding.shipTo).getRoot().setVisibility(View.GONE);
        Map<String, String> states;

        // The state picker appears only for a club listing more than one state; with one state,
        // none or a null club, nothing is shown.
        if (club != null && (states = club.states) != null && states.size() > 1) {
            this.statePicker.show(
                    BandSource.WINE_CLUB, this, null,
                    (CoordinatorLayout) binding.coordinatorLayout, null,
                    club.states
            );
        }
    }

    @Override
    public final void goToOrderSummary() {
        // The summary gets the club both by id and as the whole serialized object, plus the
        // mixed-case flag and the tier index.
        Intent intent = new Intent(this, IxdaTixOrderSummaryActivity.class);
        intent.putExtra("wine_club_id", ixdaTix.id);
        intent.putExtra("wine_club", ixdaTix);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("price_tier", currentIndex);
        startActivity(intent);
        // This screen closes after the summary starts, so back from the summary does not return
        // here.
        supportFinishAfterTransition();
        tracker.track(
                AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview",
                "Action", "Continue"
        );
    }

    @Override
    public final boolean shouldShowProgress() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base setup produced no view model, the screen closes before the observers below
        // could dereference it.
        if (viewModel == null) {
            supportFinishAfterTransition();
            return;
        }
        viewModel.previewSource.observe(this, new com.stripe.android.ObserverDispatcher(this, 27));
        viewModel.requestState.observe(this, new IxdaTixPreviewObserver(this, 0));
        // The club's FAQ topics; a topic opens the FAQ on its page (MultiActionClickListener kind 2)
        binding.faqList.setAdapter(new HomeActivity(clubId, Arrays.asList(FaqTopic.values())));
        tracker.track(
                AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview"
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the ship-to area and region
        // follow changes made elsewhere.
        updateShipTo(ixdaTix);
        viewModel.updateRegion(UserSession.getStateCode(), false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written before super so the saved bundle holds the tier that getInitialIndex reads back.
        outState.putInt("current_index", currentIndex);
        super.onSaveInstanceState(outState);
    }
}
