// Stand-in for Stripe card image verification (com.stripe:stripecardscan), which no registry
// serves: how a verification scan ended.
package com.stripe.android.stripecardscan.cardimageverification;

public abstract class CardImageVerificationSheetResult {
    private CardImageVerificationSheetResult() {
    }

    public static final class Completed extends CardImageVerificationSheetResult {
        public final String last4;

        public Completed(String last4) {
            this.last4 = last4;
        }
    }

    public static final class Canceled extends CardImageVerificationSheetResult {
    }

    public static final class Failed extends CardImageVerificationSheetResult {
        public final Throwable error;

        public Failed(Throwable error) {
            this.error = error;
        }
    }
}
