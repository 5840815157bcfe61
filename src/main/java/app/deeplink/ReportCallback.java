package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.errors.ErrorParser;
import app.ui2.ErrorDialogHelper;

/**
 * API callback response for Report submitted action
 */
public final class ReportCallback implements z20.d_2<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour behaviour;

    /**
     * Callback for submitting a user-content report.
     */
    public ReportCallback(UGCReportTypeWithBottomSheetBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public void d(z20.b_2<Void> call, z20.a0_2<Void> response) {
        // Progress is hidden first on every outcome.
        behaviour.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            // Opens the submitted screen and finishes the report screen.
            behaviour.startActivity(new Intent(behaviour, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            behaviour.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            // Shows the server message when the parsed error carries one, otherwise the generic
            // oops text.
            ErrorDialogHelper.showError(behaviour, errorResponse != null && errorResponse.getError() != null ?
                    errorResponse.getError().getMessage() :
                    behaviour.getString(R.string.oops_error));
        }
    }

    @Override
    public void f(z20.b_2<Void> call, Throwable error) {
        behaviour.progressBar.setVisibility(View.GONE);
        ErrorDialogHelper.showError(behaviour, behaviour.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
