/*
 * Turns a dialog dismissal into one of three follow-ups chosen by kind: 0 tells the login task's
 * activity that its error dialog was dismissed, 1 backs out of a deep-link vintage screen, and any
 * other value finishes an account-deletion screen.
 */
package app.listeners2;

import android.content.DialogInterface;

import app.deeplink.DeepLinkVintageActivity;

import com.soltator.settings.DeleteAccountActivity;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((MagicLinkLoginTask) this.target).activity.onErrorDialogDismissed();
                break;
            case 1:
                ((DeepLinkVintageActivity) this.target).onBackPressed();
                break;
            default:
                ((DeleteAccountActivity) this.target).finish();
                break;
        }
    }
}
