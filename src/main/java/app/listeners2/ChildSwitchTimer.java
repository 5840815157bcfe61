/*
 * Countdown timer that acts only when it finishes. If the activity's scan is still in progress, it
 * switches the preview text flipper to childIndex, copies that child's text into the top status
 * line, and asks the activity for the next progress step.
 */
package app.listeners2;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.soltator.activities.WineListScanActivity;

public final class ChildSwitchTimer extends CountDownTimer {
	public final WineListScanActivity activity;
	public final int childIndex;
	public final int mode;

	public ChildSwitchTimer(WineListScanActivity activity, long millisInFuture, long countDownInterval, int childIndex) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.childIndex = childIndex;
		this.mode = 1;
	}

	@Override
	public final void onFinish() {

		if (this.mode != 1) {
			return;
		}

		if (this.activity.scanInProgress) {
			this.activity.previewTextFlipper.setDisplayedChild(childIndex);

			// A failure while casting or reading the child is only logged, so scheduleProgressStep
			// still runs.
			try {
				this.activity.topStatusText.setText(((TextView) this.activity.previewTextFlipper.getChildAt(childIndex)).getText());
			} catch (Exception ex) {
				Log.e("ScanningWineListImageActivity", "Exception : ", ex);
			}

			this.activity.scheduleProgressStep();
		}

	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
