/*
 * Forwards a click on whatever view it is attached to into the static scan-processing start of its
 * scan progress fragment.
 */
package app.ui;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final ScanProgressFragment target;

    public DelegatingClickListener(final ScanProgressFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        ScanProgressFragment.startScanProcessing(target);
    }
}
