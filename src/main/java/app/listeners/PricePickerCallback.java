/*
 * Retrofit callback that closes the maximum price picker sheet once the request ends, whether it
 * succeeded, returned an error status or failed.
 */
package app.listeners;

import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PricePickerCallback implements Callback<ResponseBody> {
    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public PricePickerCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragmentVar) {
        this.fragment = ixdaTixMaximumPricePickerBottomSheetDialogFragmentVar;
    }

    @Override
    public final void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> apiResponse) {
        int defaultIndex3;
        defaultIndex3 = IxdaTixMaximumPricePickerBottomSheetDialogFragment.DEFAULT_INDEX;
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the reply
        // arrives after the host has saved its state.
        this.fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void onFailure(Call<ResponseBody> apiCall, Throwable th) {
        this.fragment.dismissAllowingStateLoss();
    }
}
