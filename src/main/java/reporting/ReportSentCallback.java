/*
 * Retrofit calls back on either outcome, and both paths finish the sheet with its transition, so
 * it never stays open. A response outside the success range is not treated as a failure: the sheet
 * closes without a result being set.
 */
package reporting;

import android.app.Activity;
import android.util.Log;

import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Closes the report sheet once the report signal has been sent; RESULT_OK only when it went through.
public final class ReportSentCallback implements Callback<Void> {
    public final UGCReportTypeWithBottomSheetBehaviour reportSheet;

    public ReportSentCallback(UGCReportTypeWithBottomSheetBehaviour reportSheet) {
        this.reportSheet = reportSheet;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Retrofit counts only HTTP codes 200 to 299 as successful.
        if (response.isSuccessful()) {
            reportSheet.setResult(Activity.RESULT_OK);
        }
        reportSheet.supportFinishAfterTransition();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Reached on a network or conversion error rather than on an HTTP error code.
        Log.w("ReportSentCallback", "Report not sent", t);
        reportSheet.supportFinishAfterTransition();
    }
}
