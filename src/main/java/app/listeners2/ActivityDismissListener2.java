/*
 * Forwards a dialog's dismiss event to the outer object of the stored DialogHost.Controller by
 * calling its onDialogDismissed, whichever dialog was dismissed.
 */
package app.listeners2;

import android.content.DialogInterface;

// Dialog dismiss listener
public final class ActivityDismissListener2 implements DialogInterface.OnDismissListener {

    // Host for onDismiss call
    public final DialogHost.Controller dismissHost;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dismissHost.outer.onDialogDismissed();
    }

    public ActivityDismissListener2(DialogHost.Controller dismissHost) {
        this.dismissHost = dismissHost;
    }

}
