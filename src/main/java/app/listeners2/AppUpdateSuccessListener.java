/*
 * Handles the AppUpdateInfo result from Play's in-app update API for an InAppUpdateActivity, in
 * one of two modes picked by the constructor's type. Type 0 reacts to an update that has already
 * been downloaded by calling back into the activity. Any other type starts a flexible update flow,
 * but only when an update is available and the flexible type is allowed.
 */
package app.listeners2;

import android.content.IntentSender;

import app.analytics.Analytics;
import com.google.android.gms.tasks.OnSuccessListener;
import com.soltator.activities.InAppUpdateActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class AppUpdateSuccessListener implements OnSuccessListener {

    public final int type;
    public final InAppUpdateActivity activity;

    public AppUpdateSuccessListener(InAppUpdateActivity updateActivity, int type) {
        this.type = type;
        this.activity = updateActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both branches cast the result to AppUpdateInfo, so this listener must only be attached
        // to a task that yields that type.
        switch (this.type) {
            case 0:
                InAppUpdateActivity updateActivity = this.activity;
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                // Install status 11: the update has been downloaded
                if (updateInfo.installStatus() == 11) {
                    updateActivity.onUpdateDownloaded();
                    return;
                }
                return;
            default:
                InAppUpdateActivity updateActivity2 = this.activity;
                AppUpdateInfo updateInfo2 = (AppUpdateInfo) obj;
                // Update availability 2: an update is available
                if (updateInfo2.updateAvailability() == 2 && updateInfo2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                    try {
                        // The banner event is logged before the flow is started, so it is recorded
                        // even when startUpdateFlowForResult throws.
                        updateActivity2.analytics.trackEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Update Android app");
                        // The flow's result comes back to the activity's onActivityResult with
                        // request code 1.
                        updateActivity2.appUpdateManager.startUpdateFlowForResult(updateInfo2, updateActivity2, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 1);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
