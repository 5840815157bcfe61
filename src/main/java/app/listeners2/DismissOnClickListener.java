/*
 * Dismisses the dialog on any button click, whichever button was pressed.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
