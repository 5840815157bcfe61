/*
 * Creates a FrameMetricsTracker for the window with dispatchStateChanges as its FrameData handler,
 * and starts states as an empty list.
 */
package app.ui2

import android.view.Window
import perfmetrics.FrameMetricsTracker
import androidx.metrics.performance.FrameData as FrameState
import java.util.ArrayList

class MetricsDelegate(window: Window,
                      private val listener: Listener?) {
    val metricsHolder: FrameMetricsTracker
    var states: ArrayList<FrameState>

    init {
        metricsHolder = FrameMetricsTracker(window, ::dispatchStateChanges)
        states = ArrayList()
    }

    private fun dispatchStateChanges(frameState: FrameState) {
    }

    interface Listener {

    }
}
