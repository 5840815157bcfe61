package perfmetrics;

import android.view.Window;

import androidx.metrics.performance.FrameData;
import androidx.metrics.performance.JankStats;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tracks the frames of a window with the library's JankStats and hands each frame's data to the
 * listener; frameTimer turns the tracking on and off (off until enabled).
 */
public class FrameMetricsTracker {
    public final FrameTimer frameTimer;

    public FrameMetricsTracker(Window window, Function1<? super FrameData, Unit> listener) {
        JankStats stats = JankStats.createAndTrack(window, listener::invoke);
        stats.setTrackingEnabled(false);
        frameTimer = new FrameTimer(stats);
    }

    public static final class FrameTimer {
        private final JankStats stats;

        FrameTimer(JankStats stats) {
            this.stats = stats;
        }

        public void setEnabled(boolean enabled) {
            stats.setTrackingEnabled(enabled);
        }
    }
}
