/*
 * Handles the server's reply to a maximum price change in the subscription sheet. A successful
 * reply only closes the sheet, and only while it is still attached. An error reply shows the
 * server's message when one can be parsed, and a generic text otherwise. A transport failure
 * always shows the generic text.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import app.util.ErrorParser;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The maximum price picker's subscription update. On success the sheet closes, and its host
 * reloads the subscription when it is detached; otherwise the server's error is shown.
 */
public final class SubscriptionUpdateCallback implements Callback<ResponseBody> {

    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public SubscriptionUpdateCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Skips the dismiss when the fragment is already gone. dismissAllowingStateLoss also
            // lets the close happen after state has been saved.
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
            return;
        }
        // The parser may return null, or an error without a message; both cases fall through to
        // the generic toast.
        ErrorResponse error = ErrorParser.parseError(response);
        if (error != null && error.getError() != null) {
            CoreApplication.showToastMessage(error.getError().message);
        } else {
            CoreApplication.showToast(R.string.something_went_wrong);
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network or conversion failures have no server message to show.
        CoreApplication.showToast(R.string.something_went_wrong);
    }
}
