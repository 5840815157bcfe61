package com.stripe.android.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.HomeActivity;
import com.soltator.activities.SplashActivity;

import ui.dialogs.DialogClickHandler;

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
            case 1: {
                // "Update now" opens the app's store page.
                HomeActivity home = (HomeActivity) this.target;
                try {
                    home.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName())));
                } catch (Exception ignored) {
                }
                return;
            }
            case 2:
                // "No" to restoring the other account found at start.
                new DialogClickHandler((SplashActivity) this.target, 1).onClick(dialog, which);
                return;
            case 3:
                // The failure dialog's OK only closes it; its dismiss listener does the rest.
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
