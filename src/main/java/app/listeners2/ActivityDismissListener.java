/*
 * Routes a dialog's dismissal to one of four activity responses chosen by the mode given at
 * construction: 0 notifies a DialogHost, 1 cancels and finishes an ImportPictureActivity, 2
 * finishes a CheckoutReviewOrderActivity after its exit transition, and any other value finishes a
 * DeleteAccountActivity. The stored activity must be of the type its mode expects, or the cast
 * throws ClassCastException when the dialog closes.
 */
package app.listeners2;

import android.app.Activity;
import android.content.DialogInterface;

import app.clicks.CheckoutReviewOrderActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.settings.DeleteAccountActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final BaseActivity activity;

    public ActivityDismissListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override
    public final void onDismiss(DialogInterface arg) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ((DialogHost) this.activity).onDialogDismissed();
                break;
            case 1:
                ImportPictureActivity importPictureActivity = (ImportPictureActivity) this.activity;

                // RESULT_CANCELED is reported before finishing.
                importPictureActivity.setResult(Activity.RESULT_CANCELED);
                importPictureActivity.finish();
                break;
            case 2:
                CheckoutReviewOrderActivity checkOutActivity = (CheckoutReviewOrderActivity) this.activity;

                // Finishing after the transition lets any shared-element exit animation play
                // first.
                checkOutActivity.supportFinishAfterTransition();
                break;
            default:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.activity;

                deleteAccountActivity.finish();
                break;
        }
    }
}
