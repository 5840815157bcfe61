/*
 * Closes the screen behind a dialog when the user cancels that dialog. Type 0 treats the host as
 * an UpsellingActivity, finishes it with its transition and records a "Leave" analytics event for
 * the upsell warning dialog. Any other type treats the host as a DeleteAccountActivity and
 * finishes it.
 */
package app.deeplink;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.settings.DeleteAccountActivity;

import app.analytics.Analytics;

/**
 * Handles dialog cancellation for {@link UpsellingActivity} (type 0) and {@link DeleteAccountActivity}.
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final BaseActivity activity;
    public final int type;

    public CancelDialogListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cast depends only on type, so a host of the wrong class for its type throws
        // ClassCastException when the dialog is cancelled.
        switch (type) {
            case 0:
                UpsellingActivity upsellingActivity = (UpsellingActivity) activity;
                upsellingActivity.supportFinishAfterTransition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND,
                        "Band type", "Warning dialog",
                        "Action", "Leave");
                break;
            default:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) activity;
                deleteAccountActivity.finish();
                break;
        }
    }
}
