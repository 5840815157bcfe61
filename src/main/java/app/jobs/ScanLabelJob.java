/*
 * Turns a deep link into a scan. The constructor reads scan_label_url and scan_mode from the
 * link's query. onRun then saves the cached bitmap for that URL as a capture and posts a wine-list
 * or label scan event. It extends Job directly, so it has neither ApiJob's network requirement nor
 * its retry rule.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;
import app.camera.ImageSaver;
import app.camera.ScanSource;
import app.ui2.BitmapStore;
import com.soltator.jsonModels.Mode;
import events.LabelScanEvent;
import events.WineListScanEvent;

import java.io.File;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.birbit.android.jobqueue.Job;

public final class ScanLabelJob extends Job {

	public static final String TAG = ScanLabelJob.class.getSimpleName();
	public Uri labelUrl;
	public ScanSource scanMode = ScanSource.SINGLE;

	public ScanLabelJob(Uri link) {
		super(new Params(1));
		if (link != null) {
			try {
				this.labelUrl = Uri.parse(link.getQueryParameter("scan_label_url"));
				// If scan_mode is absent, valueOf(null) throws. labelUrl is already set and
				// scanMode stays SINGLE, so the run still proceeds as a single-label scan.
				this.scanMode = ScanSource.valueOf(link.getQueryParameter("scan_mode"));
				Objects.toString(labelUrl);
				Objects.toString(scanMode);
				link.toString();
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
	}


	@Override public final void onCancel(int currentRunCount, Throwable throwable) {
		Log.e(TAG, "cancelled");
	}

	@Override public final void onRun() throws Throwable {
		if (isCancelled()) {
			return;
		}

		if (labelUrl != null && scanMode != null) {

			try {
				Thread.sleep(2000);
			} catch (InterruptedException ignored) {
			}
			// Exceptions from loading or saving are logged and swallowed, so the job completes
			// without posting any event.
			try {
				File bitmapFile = BitmapStore.getCachedFile(labelUrl);

				ImageSaver.saveCapture(bitmapFile, scanMode, Mode.LISTED);
				if (ScanSource.WINE_LIST.equals(scanMode)) {
					EventBus.getDefault().post(new WineListScanEvent(bitmapFile, true, false));
				} else {
					EventBus.getDefault().post(new LabelScanEvent(bitmapFile, true, false));
				}

			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}

	}

	@Override public final void onAdded() {
	}

	@Override public final RetryConstraint shouldReRunOnThrowable(Throwable throwable,
			int runCount,
			int maxRunCount) {
		return null;
	}
}
