// Stand-in for Stripe card image verification (com.stripe:stripecardscan), which no registry
// serves. The scanner is not rebuilt; only the result callback that the code implements is here.
package com.stripe.android.stripecardscan.cardimageverification;

public final class CardImageVerificationSheet {
    private CardImageVerificationSheet() {
    }

    public interface CardImageVerificationResultCallback {
        void onCardImageVerificationSheetResult(CardImageVerificationSheetResult result);
    }
}
