/*
 * Collects per-frame rendering durations from a window's frame-metrics callback into histograms of
 * whole milliseconds. Each bit of enabledMetrics selects one FrameMetrics duration and the
 * SparseIntArray slot it is counted in, with bit k going to slot k. The listener only counts into
 * slots whose array is non-null. The constructor creates none, so nothing is recorded until arrays
 * are assigned.
 */
package app.compat;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FrameMetricsTracker
{
	public final FrameCounter counter;

	public FrameMetricsTracker()
	{
		this.counter = new FrameCounter();
	}

	public static final class FrameCounter extends FrameMetricsBase
	{
		public Window.OnFrameMetricsAvailableListener listener;
		public SparseIntArray[] sparseArrays;
		public final ArrayList<WeakReference<Activity>> activities;
		public int enabledMetrics;
		public static Handler handler;
		public static HandlerThread handlerThread;

		public FrameCounter()
		{
			this.sparseArrays = new SparseIntArray[9];
			this.activities = new ArrayList<WeakReference<Activity>>();
			this.listener = new Window.OnFrameMetricsAvailableListener()
			{
				@Override
				public final void onFrameMetricsAvailable(final Window window, final FrameMetrics frameMetrics, final int n)
				{
					// Bit 0x1, the default, maps to the FrameMetrics total duration. The other
					// bits map to the individual stage durations such as input, layout, draw and
					// sync.
					if ((enabledMetrics & 0x1) != 0x0)
						recordBucket(sparseArrays[0], frameMetrics.getMetric(8));
					if ((enabledMetrics & 0x2) != 0x0)
						recordBucket(sparseArrays[1], frameMetrics.getMetric(1));
					if ((enabledMetrics & 0x4) != 0x0)
						recordBucket(sparseArrays[2], frameMetrics.getMetric(3));
					if ((enabledMetrics & 0x8) != 0x0)
						recordBucket(sparseArrays[3], frameMetrics.getMetric(4));
					if ((enabledMetrics & 0x10) != 0x0)
						recordBucket(sparseArrays[4], frameMetrics.getMetric(5));
					if ((enabledMetrics & 0x40) != 0x0)
						recordBucket(sparseArrays[6], frameMetrics.getMetric(7));
					if ((enabledMetrics & 0x20) != 0x0)
						recordBucket(sparseArrays[5], frameMetrics.getMetric(6));
					if ((enabledMetrics & 0x80) != 0x0)
						recordBucket(sparseArrays[7], frameMetrics.getMetric(0));
					if ((enabledMetrics & 0x100) != 0x0)
						recordBucket(sparseArrays[8], frameMetrics.getMetric(2));
				}
			};
			this.enabledMetrics = 1;
		}

		/** Counts one frame in the bucket of its duration rounded to whole milliseconds; negative durations are skipped. */
		public static void recordBucket(final SparseIntArray sparseIntArray, final long n)
		{
			if (sparseIntArray != null)
			{
				// Adding half a million nanoseconds rounds to the nearest millisecond: 16,600,000
				// ns gives 17,100,000 / 1,000,000 = 17, so the frame counts in bucket 17.
				final int val = (int)((500000L + n) / 1000000L);
				if (n >= 0L)
					sparseIntArray.put(val, sparseIntArray.get(val) + 1);
			}
		}
	}

	public static class FrameMetricsBase
	{
	}
}
