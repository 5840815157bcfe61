/*
 * Closes the dialog whenever any of its buttons is clicked, whatever the index.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
