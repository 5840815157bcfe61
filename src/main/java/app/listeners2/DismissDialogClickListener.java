/*
 * Dialog button listener that closes the dialog for any button index it receives, and does nothing
 * else.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
