package com.stripe.android.view;

import android.content.DialogInterface;

/**
 * R8 lambda group of the app's dialog buttons that only close their dialog; the int picks the case.
 */
public final class b_2 implements DialogInterface.OnClickListener {
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.a) {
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
