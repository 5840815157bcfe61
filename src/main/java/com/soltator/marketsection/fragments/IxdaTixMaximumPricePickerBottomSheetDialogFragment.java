/*
 * Shows a bottom sheet where the user picks a maximum price for one club subscription. onCreate
 * reads the club id and subscription info from the arguments, and dismisses at once when there is
 * no network connection. setupDialog inflates the layout and fetches the club list for the user's
 * state code. It fills the price options, shipping line and description only for the club whose id
 * matches, and dismisses on any failed or unmatched response. A sheet callback dismisses the
 * dialog once the sheet is dragged hidden, and onDetach passes work for the host activity to a
 * background thread.
 */
package com.soltator.marketsection.fragments;

import app.util.NetworkUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import app.bridge.IndexedAction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import app.analytics.Analytics;

import app.listeners.MultiActionClickListener;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.AcquisitionTracker;


import app.session.UserSession;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import app.deeplink.TaskRunnable2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class IxdaTixMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "wine_club_id" argument in onCreate and compared with each fetched club's id.
     * A missing key reads as 0.
     */
    public long ixdaTixId;
    public IxdaTixOptions options;
    /**
     * Comes from the arguments and is dereferenced without a null check in the analytics call, so
     * the fragment must always be created with it set.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;

    /**
     * Attached to the sheet's behavior in setupDialog. Only the hidden state matters here, so
     * onSlide does nothing.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
        new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The isAdded check keeps dismiss from running after the fragment has left its
                // host.
                if (BottomSheetBehavior.STATE_HIDDEN == newState && isAdded()) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the transparent-background theme reaches
        // the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        // getArguments must be non-null here, so the caller has to supply both keys.
        ixdaTixId = getArguments().getLong("wine_club_id");
        subscriptionInfo =
            (IxdaTixSubscriptionInfo) getArguments().getSerializable("wine club sub info");
        if (!NetworkUtils.isConnected()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            // dismissAllowingStateLoss does not throw if the host has already saved its instance
            // state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only when the host already holds both the club and its subscription info, this runs
     * TaskRunnable2 on a new single-thread executor, off the main thread. Any exception is
     * swallowed, including a host that is not a IxdaTixSubscriptionManagementActivity.
     */
    @Override public final void onDetach() {
        super.onDetach();
        try {
            IxdaTixSubscriptionManagementActivity activity =
                (IxdaTixSubscriptionManagementActivity) getActivity();
            if (activity.ixdaTix != null && activity.subscriptionInfo != null) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new TaskRunnable2(activity, 1));
                // shutdown lets the one queued task finish and then frees the thread, so each
                // detach leaves no idle executor behind.
                executor.shutdown();
            }
        } catch (Exception e) {
            // no-op
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Custom view
        View contentView =
            View.inflate(getContext(), R.layout.bottom_sheet_wine_club_maximum_price_picker, null);
        // The content view must be set before the try block below, because its parent only exists
        // once the dialog has attached it to the sheet container.
        dialog.setContentView(contentView);

        final ContentLoadingProgressBar progressBar =
            contentView.findViewById(R.id.progress_bar);
        final ViewGroup nestedScrollView = contentView.findViewById(R.id.nested_scroll_view);
        contentView.findViewById(R.id.done)
            .setOnClickListener(new MultiActionClickListener(this, 3));

        // Load the wine clubs and show the price options of this club
        UserSession.getInstance();
        // The request is asynchronous, so the callbacks may arrive after the sheet has closed.
        // Each callback checks isAdded before touching views or dismissing.
        UserSession.getRestInterface()
            .getWineClubs(UserSession.getStateCode(), AcquisitionTracker.ixdaTixSource)
            .enqueue(
                new Callback<List<IxdaTix>>() {
                    @Override
                    public final void onResponse(Call<List<IxdaTix>> call,
                        Response<List<IxdaTix>> response) {
                        if (isAdded()) {
                            if (response.isSuccessful() && (response.body() != null)) {
                                for (IxdaTix ixdaTix : response.body()) {
                                    // Only the club whose id equals ixdaTixId fills the sheet;
                                    // the return skips the dismiss below.
                                    if (ixdaTixId == ixdaTix.id) {
                                        // The index is computed from this club and the
                                        // subscription, then handed with the club's options to
                                        // populatePriceOptions.
                                        final int priceIndex =
                                            AcquisitionTracker.getMaximumPriceIndex(ixdaTix,
                                                subscriptionInfo);
                                        // Setup maximum price option fields
                                        AcquisitionTracker.populatePriceOptions(nestedScrollView,
                                            ixdaTix.options, priceIndex,
                                            new IndexedAction(
                                                11, IxdaTixMaximumPricePickerBottomSheetDialogFragment.this, ixdaTix));
                                        // The scroll view is made visible only after the options
                                        // are filled, so it never shows an empty list.
                                        nestedScrollView.setVisibility(View.VISIBLE);

                                        // Shipping info per club
                                        TextView shippingView =
                                            contentView.findViewById(R.id.maximum_price_shipping);
                                        // Each time the sheet is filled, the shipping line is
                                        // either shown with text or removed from layout; it never
                                        // keeps an earlier state.
                                        if (AcquisitionTracker.getShippingInfo(ixdaTix).available) {
                                            shippingView.setVisibility(View.VISIBLE);
                                            shippingView.setText(AcquisitionTracker.getShippingText());
                                        } else {
                                            shippingView.setVisibility(View.GONE);
                                        }

                                        // Price description per club
                                        AcquisitionTracker.setPriceDescription(
                                            contentView.findViewById(
                                                R.id.maximum_price_container_description),
                                            R.string.wine_club_price_description, ixdaTix);

                                        // The progress bar is hidden only on this success path.
                                        // Every other path dismisses the whole sheet instead.
                                        progressBar.hide();
                                        return;
                                    }
                                }
                            }
                            // Reached when the response fails its checks or no club matches
                            // ixdaTixId, so the sheet never stays open empty.
                            dismiss();
                        }
                    }

                    @Override public final void onFailure(Call<List<IxdaTix>> call, Throwable t) {
                        if (isAdded()) {
                            // On a network or conversion failure the sheet closes, as with an
                            // unmatched response.
                            dismiss();
                        }
                    }
                });

        // Dismiss the dialog once the bottom sheet is hidden
        try {
            // BottomSheetBehavior.from throws IllegalArgumentException when the parent's layout
            // params carry no BottomSheetBehavior. The error is recorded to Crashlytics, and the
            // sheet then simply lacks auto-dismiss on hide.
            View parent = (View) contentView.getParent();
            BottomSheetBehavior.from(parent).addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Analytics on dialog shown
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                new Serializable[] { "Club ID",
                    ixdaTixId,
                    "Subscription status",
                    (subscriptionInfo.status != null)
                        ? subscriptionInfo.status.getTrackingName()
                        : null,
                    "Previous box status",
                    (subscriptionInfo.boxPrevious != null) && (subscriptionInfo.boxPrevious.status
                        != null) ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                    "Next box status",
                    (subscriptionInfo.boxNext != null) && (subscriptionInfo.boxNext.status != null)
                        ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                    "Type", "Price options" });
    }
}
