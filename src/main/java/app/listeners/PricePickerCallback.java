package app.listeners;

import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import kx.g0_2;

import z20.a0_2;

/**
 * Closes the price picker once the request ends, whatever the outcome; the response body is
 * ignored. The state-loss variant allows dismissal after the host's state was saved.
 */
public final class PricePickerCallback implements z20.d_2<g0_2> {
    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public PricePickerCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragmentVar) {
        this.fragment = ixdaTixMaximumPricePickerBottomSheetDialogFragmentVar;
    }

    @Override
    public final void d(z20.b_2<g0_2> apiCall, a0_2<g0_2> apiResponse) {
        int defaultIndex3;
        defaultIndex3 = IxdaTixMaximumPricePickerBottomSheetDialogFragment.DEFAULT_INDEX;
        this.fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void f(z20.b_2<g0_2> apiCall, Throwable th) {
        this.fragment.dismissAllowingStateLoss();
    }
}
