/*
 * Dialog click handler that finishes the capture-camera activity whichever button was pressed,
 * since the button index argument is ignored.
 */
package app.listeners2;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
  public final CaptureCameraActivity activity;

  public FinishOnClickListener(CaptureCameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
    activity.finish();
  }
}
