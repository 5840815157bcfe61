/*
 * Maps a dialog's cancel event to one of three exits on the activity given with it, chosen by
 * kind: 0 runs a camera-retake screen's back-press path, 1 finishes a checkout review with its
 * transition, and any other value finishes an account-deletion screen.
 */
package app.listeners2;

import android.content.DialogInterface;

import app.clicks.CheckoutReviewOrderActivity;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.settings.DeleteAccountActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BaseActivity activity;

    public ActivityCancelListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The activity's real type must match kind, since each branch casts it; a mismatch throws
        // ClassCastException only when the dialog is cancelled.
        switch (kind) {
            case 0:
                ((CaptureCameraActivityForRetake) this.activity).onBackPressed();
                break;
            case 1:
                ((CheckoutReviewOrderActivity) this.activity).supportFinishAfterTransition();
                break;
            default:
                ((DeleteAccountActivity) this.activity).finish();
                break;
        }
    }
}
