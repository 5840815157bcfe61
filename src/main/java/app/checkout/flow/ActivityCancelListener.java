/*
 * Ends a screen when its dialog is cancelled by calling the activity's back handling. Mode 0
 * treats the activity as a VintageLinkActivity, and any other mode treats it as a
 * DeepLinkVintageActivity.
 */
package app.checkout.flow;

import android.content.DialogInterface;

import app.deeplink.DeepLinkVintageActivity;

import com.soltator.activities.BaseActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final BaseActivity activity;
    public final int mode;

    public ActivityCancelListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            // The activity passed in must match the mode, or the cast throws ClassCastException.
            case 0:
                ((VintageLinkActivity) activity).onBackPressed();
                break;
            default:
                int cancelCount = DeepLinkVintageActivity.NONE;

                ((DeepLinkVintageActivity) activity).onBackPressed();
                break;
        }
    }
}
