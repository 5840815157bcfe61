package com.soltator;

import android.widget.Toast;

/**
 * Shows a toast with the given text on the thread it runs on, keeping it in CoreApplication.toast
 * so that the next one can cancel it.
 */
public final class ShowToastRunnable implements Runnable {
    public final int stringRes;

    public ShowToastRunnable(int stringRes) {
        this.stringRes = stringRes;
    }

    @Override
    public void run() {
        CoreApplication.toast = Toast.makeText(CoreApplication.instance, stringRes, Toast.LENGTH_SHORT);
        CoreApplication.toast.show();
    }
}
