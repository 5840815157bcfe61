package com.facebook;

import app.checkout.LegalTermsHelper;
import app.clicks.CheckoutReviewOrderActivity;
import app.ui2.Debouncer;

import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.fragments.DecimalRatingFragment;

/**
 * R8 lambda group of the app's callbacks: the int picks the case, target is its capture.
 */
public final class CallbackDispatcher implements Runnable, LegalTermsHelper.SuccessCallback, Debouncer.Listener {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void run() {
        onSuccess();
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 22:
                // The payment state is reset: the loading overlay goes away (inferred).
                ((CheckoutReviewOrderActivity) this.target).hideLoading();
                return;
            case 23: {
                // The legal terms are accepted: the voucher reminder shows, and the selected method
                // goes on to its payment as the place-order button does (ClickActionListener 16).
                OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) this.target;
                activity.initPaymentFlow();
                new app.snackbar.ClickActionListener(16, activity, activity.paymentMethodAdapter.getSelectedMethod()).onClick(null);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onText(String text) {
        if (this.kind == 27) {
            // The debounced text is kept as the review text (inferred).
            ((DecimalRatingFragment) this.target).viewModel.reviewText.postValue(text);
        }
    }

    /** The follow-all sync followed this user (case 18). */
    public final void onFriendFollowed(Long userId) {
        if (this.kind == 18) {
            ((TwitterFriendsActivity) this.target).onFriendFollowed(userId);
        }
    }
}
