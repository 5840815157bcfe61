package app.clicks;

import com.soltator.jsonModels.address.AddressFormat;

import app.ui2.CartRepository;

/**
 * The address format fetched after a payment method was picked on the review-order screen: a
 * loaded format replaces the screen's one; a failure is shown at the address section.
 */
public final class ViewUtils2 implements CartRepository.AddressFormatCallback {
    public final CheckoutReviewOrderActivity.FeedbackCallback feedbackCallback;
    public final CheckoutReviewOrderActivity activity;
    public final String countryCode;

    public ViewUtils2(CheckoutReviewOrderActivity.FeedbackCallback feedbackCallback, CheckoutReviewOrderActivity activity, String countryCode) {
        this.feedbackCallback = feedbackCallback;
        this.activity = activity;
        this.countryCode = countryCode;
    }

    @Override
    public void onSuccess(AddressFormat addressFormat) {
        activity.hideLoading();
        if (addressFormat != null) {
            activity.addressFormat = addressFormat;
        }
    }

    @Override
    public void onFailure(String message) {
        activity.hideLoading();
        CheckoutReviewOrderActivity.showMessageAndScrollTop(feedbackCallback, activity, message);
    }
}
