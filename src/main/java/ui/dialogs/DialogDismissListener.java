/*
 * Dialog button listener that closes the dialog in one of two ways, chosen by the action number,
 * and ignores the clicked id. Actions 0 to 3 and 6 call dismiss, while 4, 5 and any other value
 * call cancel. On Android, cancel also triggers any cancel listener registered on the dialog
 * before the dialog closes.
 */
package ui.dialogs;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissListener(int n) {
        this.action = n;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.cancel();
                break;
            }
            case 5: {
                dialog.cancel();
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.cancel();
            }
        }
    }
}
