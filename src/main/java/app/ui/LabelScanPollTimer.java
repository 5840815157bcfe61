/*
 * Counts down once and ignores every tick. When it finishes it shows one child of the preview text
 * flipper and picks the next scan step from the label scan's upload status.
 */
package app.ui;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class LabelScanPollTimer extends CountDownTimer {
    public final ScanProgressFragment owner;
    public final int childIndex;

    public LabelScanPollTimer(final ScanProgressFragment owner, final long millisInFuture, final long countDownInterval, final int childIndex) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.childIndex = childIndex;
    }

    @Override
    public final void onFinish() {
        owner.previewTextFlipper.setDisplayedChild(childIndex);
        final UserVintage userVintage = owner.userVintage;
        LabelScan labelScan = null;
        if (userVintage != null) {
            labelScan = userVintage.getLabelScan();
        }
        // The upload counts as done only on Completed. A missing user vintage, a missing label
        // scan or any other status leads to the analyze step.
        if (labelScan != null && UploadStatus.Completed == labelScan.getUpload_status()) {
            owner.scheduleUploadStep();
        } else {
            owner.scheduleAnalyzeStep();
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }
}
