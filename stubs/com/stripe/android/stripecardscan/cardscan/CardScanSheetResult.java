// Stand-in for Stripe card scan (com.stripe:stripecardscan), which no registry serves: how a card
// scan ended.
package com.stripe.android.stripecardscan.cardscan;

public abstract class CardScanSheetResult {
    private CardScanSheetResult() {
    }

    public static final class Completed extends CardScanSheetResult {
        public final String pan;

        public Completed(String pan) {
            this.pan = pan;
        }
    }

    public static final class Canceled extends CardScanSheetResult {
    }

    public static final class Failed extends CardScanSheetResult {
        public final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }
}
