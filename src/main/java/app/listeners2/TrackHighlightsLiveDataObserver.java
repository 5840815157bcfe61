/*
 * LiveData observer for the review host screen whose mode picks how the value is read. Mode 0
 * stores the emitted UserVintage. Any other mode reads a NetworkResult, keeps its body as the
 * highlights list only on success, logs to the crash reporter and calls showHighlights.
 */
package app.listeners2;

import androidx.lifecycle.Observer;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import app.ui2.NetworkResult;
import app.crash.CrashReporter;

public final class TrackHighlightsLiveDataObserver implements Observer {
    public final int type;
    public final ReviewHostActivity activity;

    public TrackHighlightsLiveDataObserver(ReviewHostActivity reviewHostActivity, int type) {
        this.type = type;
        activity = reviewHostActivity;
    }

    @Override
    public final void onChanged(Object entry) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if a mode 0 instance observes LiveData of
                // another type.
                activity.userVintage = (UserVintage) entry;
                return;
            default:
                ReviewHostActivity reviewHostActivity = activity;
                NetworkResult networkResult = (NetworkResult) entry;
                if (networkResult instanceof NetworkResult.Success) {
                    // On a non-success result the previous highlights stay in place, and
                    // showHighlights still runs with them.
                    reviewHostActivity.highlights = (List) ((NetworkResult.Success) networkResult).getBody();
                }
                CrashReporter.getInstance().log("trackHighlights");
                reviewHostActivity.showHighlights();
                return;
        }
    }
}
