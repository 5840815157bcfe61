/*
 * Turns a successful image scan into a ScanResultEvent and delivers it directly to
 * WineListScanActivity.
 */
package app.listeners2;

import android.text.TextUtils;

import app.events.ScanResultEvent;
import app.ui2.ImageScanner;
import com.soltator.activities.WineListScanActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

public final class MenuScanCallback implements ImageScanner.Callback {
    public final WineListScanActivity activity;

    @Override
    public void onFailure(Exception exc) {
        // Failures are ignored.
    }

    @Override
    public void onSuccess(String str) {
        // Null or empty text produces no event. The text itself is not copied into the result;
        // only a fresh MenuScanFull with id -1 is sent.
        if (!TextUtils.isEmpty(str)) {
            MenuScanFull menuScanFull = new MenuScanFull();
            menuScanFull.setId(-1);
            this.activity.onEventMainThread(new ScanResultEvent(menuScanFull));
        }
    }

    public MenuScanCallback(WineListScanActivity wineListScanActivity) {
        this.activity = wineListScanActivity;
    }
}
