/*
 * Retrofit callback for a save request made from IxdaTixManagementPreviewActivity. A successful
 * HTTP status returns RESULT_OK to the caller and closes the screen. A non-success status or a
 * transport failure shows the generic error dialog and hides the fullscreen progress overlay
 * instead.
 */
package app.deeplink;

import android.app.Activity;
import android.view.View;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixManagementPreviewActivity;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import app.ui2.ErrorDialogHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import okhttp3.ResponseBody;

public final class IxdaTixSaveCallback implements Callback<ResponseBody>
{
    /**
     * Screen that owns the progress overlay, receives the result, and is closed on success.
     */
    public final IxdaTixManagementPreviewActivity activity;

    public IxdaTixSaveCallback(IxdaTixManagementPreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        // When response.isSuccessful() is false, the error dialog is shown and the overlay hidden.
        // The screen stays open.
        if (!response.isSuccessful()) {
            // Both the dialog and the overlay change run here, so the callback must be delivered
            // on the main thread, as Retrofit does by default on Android.
            ErrorDialogHelper.showError(
                this.activity,
                R.string.something_went_wrong_please_try_again_later);
            ((ProgressBarFullscreenBinding) this.activity.binding.progressOverlay).getRoot()
                .setVisibility(View.GONE);
            return;
        }
        // RESULT_OK is set before the screen closes so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.supportFinishAfterTransition();
    }

    /**
     * Reached when no HTTP response exists, for example a network or conversion error. It is
     * handled the same way as a non-success status: the overlay is hidden and the screen is not
     * closed.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t)
    {
        ErrorDialogHelper.showError(
            this.activity,
            R.string.something_went_wrong_please_try_again_later);
        ((ProgressBarFullscreenBinding) this.activity.binding.progressOverlay).getRoot()
            .setVisibility(View.GONE);
    }
}
