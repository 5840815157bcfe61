/*
 * Finishes a user-content report submission. The progress bar is hidden on every outcome. Success
 * opens the confirmation screen and closes the report screen. An error status shows the server's
 * message, and a transport failure shows a generic try-again message.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.util.ErrorParser;
import app.ui2.ErrorDialogHelper;
import retrofit2.Response;
import retrofit2.Call;

/**
 * API callback response for Report submitted action
 */
public final class ReportCallback implements retrofit2.Callback<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour behaviour;

    public ReportCallback(UGCReportTypeWithBottomSheetBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Hidden before branching so it never stays visible after any response.
        behaviour.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The confirmation screen is started before this one finishes, so it opens on top
            // before the report screen goes.
            behaviour.startActivity(new Intent(behaviour, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            behaviour.supportFinishAfterTransition();
        } else {
            // parseError may yield null, or an error without a nested error. Both cases fall back
            // to oops_error instead of risking a null message.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            ErrorDialogHelper.showError(behaviour, errorResponse != null && errorResponse.getError() != null ?
                    errorResponse.getError().getMessage() :
                    behaviour.getString(R.string.oops_error));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable error) {
        behaviour.progressBar.setVisibility(View.GONE);
        ErrorDialogHelper.showError(behaviour, behaviour.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
