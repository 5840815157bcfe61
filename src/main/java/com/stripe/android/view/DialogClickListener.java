package com.stripe.android.view;

import android.content.DialogInterface;

/**
 * R8 lambda group of the app's dialog buttons that only close their dialog; the int picks the case.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2:
                // "OK" on the error dialog; its dismiss listener does the rest.
            case 5:
                // "Stay" on the leaving-cart warning keeps the screen.
            default:
                dialog.dismiss();
                return;
        }
    }
}
