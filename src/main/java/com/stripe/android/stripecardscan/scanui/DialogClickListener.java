package com.stripe.android.stripecardscan.scanui;

import android.content.DialogInterface;

import app.listeners2.ActivityCallback;
import app.ui2.AccountNavigator;

import com.soltator.activities.HomeActivity;

/**
 * R8 lambda group of the app's dialog buttons: the int picks the case, target is its capture.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2: {
                // "No" on the welcome-back dialog goes home and closes the screen.
                ActivityCallback activity = (ActivityCallback) this.target;
                AccountNavigator.openHome(activity);
                activity.supportFinishAfterTransition();
                return;
            }
            case 3:
                // Restart installs the downloaded update.
                ((HomeActivity) this.target).appUpdateManager.completeUpdate();
                return;
            case 6:
                // Close on the feedback prompt only closes it.
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
