// Stand-in for Stripe card scan's scanning fragment (com.stripe:stripecardscan is served by no
// registry). The scanner (camera and model) is not rebuilt. The app's R8 lambda group calls the
// library's own lambda body under the name below; with no camera there is no scan for it to act on.
package com.stripe.android.stripecardscan.cardscan;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public class CardScanFragment extends Fragment {
    public static void Q(CardScanFragment fragment, Function0 action) {
    }
}
