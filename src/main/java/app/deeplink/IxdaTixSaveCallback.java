package app.deeplink;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixManagementPreviewActivity;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import app.ui2.ErrorDialogHelper;

public final class IxdaTixSaveCallback implements z20.d_2<kx.g0_2>
{
    public final IxdaTixManagementPreviewActivity activity;

    public IxdaTixSaveCallback(IxdaTixManagementPreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void d(z20.b_2<kx.g0_2> call, z20.a0_2<kx.g0_2> response)
    {
        // When response.a() is false, the error dialog is shown and the overlay hidden (8 is
        // View.GONE). The screen stays open.
        if (!response.a()) {
            ErrorDialogHelper.show(
                this.activity,
                R.string.something_went_wrong_please_try_again_later);
            ((ProgressBarFullscreenBinding) this.activity.binding.progressOverlay).getRoot()
                .setVisibility(8);
            return;
        }
        // -1 is RESULT_OK, and it is set before the screen closes so the caller receives it.
        this.activity.setResult(-1);
        this.activity.supportFinishAfterTransition();
    }

    @Override
    public final void f(z20.b_2<kx.g0_2> call, Throwable t)
    {
        // Same handling as a failed response; the screen stays open.
        ErrorDialogHelper.show(
            this.activity,
            R.string.something_went_wrong_please_try_again_later);
        ((ProgressBarFullscreenBinding) this.activity.binding.progressOverlay).getRoot()
            .setVisibility(8);
    }
}
