// Stand-in for Stripe card scan (com.stripe:stripecardscan), which no registry serves. The card
// scanner (camera and model) is not rebuilt; only the result callback that the code implements is
// here.
package com.stripe.android.stripecardscan.cardscan;

public final class CardScanSheet {
    private CardScanSheet() {
    }

    public interface CardScanResultCallback {
        void onCardScanSheetResult(CardScanSheetResult result);
    }
}
